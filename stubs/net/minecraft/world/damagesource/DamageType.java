// Stand-in for the host (Minecraft/Forge): a damage type.
package net.minecraft.world.damagesource;

public record DamageType(String msgId) {
}
