// Stand-in for the host (Minecraft/Forge): an item kind.
package net.minecraft.world.item;

public class Item {
}
