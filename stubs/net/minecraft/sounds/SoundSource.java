// Stand-in for the host (Minecraft/Forge): sound categories.
package net.minecraft.sounds;

public enum SoundSource { MASTER, HOSTILE, PLAYERS, AMBIENT }
