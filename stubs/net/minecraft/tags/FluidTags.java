// Stand-in for the host (Minecraft/Forge): fluid tags.
package net.minecraft.tags;

import net.minecraft.world.level.material.Fluid;

public final class FluidTags {
    public static final TagKey<Fluid> f_13132_ = TagKey.of("fluid", "minecraft", "lava");

    private FluidTags() {
    }
}
