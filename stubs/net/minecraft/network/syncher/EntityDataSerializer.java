// Stand-in for the host (Minecraft/Forge): the value kind of a synched entry.
package net.minecraft.network.syncher;

public interface EntityDataSerializer<T> {
}
