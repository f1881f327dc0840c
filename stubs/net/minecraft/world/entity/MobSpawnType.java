// Stand-in for the host (Minecraft/Forge): why a mob spawned.
package net.minecraft.world.entity;

public enum MobSpawnType { NATURAL, SPAWN_EGG, COMMAND }
