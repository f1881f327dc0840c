// Stand-in for the host (Minecraft/Forge): a fluid kind (only its tags matter here).
package net.minecraft.world.level.material;

public class Fluid {
}
