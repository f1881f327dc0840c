// Stand-in for the host (Minecraft/Forge): config kinds.
package net.minecraftforge.fml.config;

public final class ModConfig {
    public enum Type { COMMON, CLIENT, SERVER }

    private ModConfig() {
    }
}
