// Stand-in for the host (Minecraft/Forge): an effect kind.
package net.minecraft.world.effect;

public class MobEffect {
}
