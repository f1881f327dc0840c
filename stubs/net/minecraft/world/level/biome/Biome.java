// Stand-in for the host (Minecraft/Forge): a biome (only its tags, held by its Holder, matter here).
package net.minecraft.world.level.biome;

public class Biome {
}
