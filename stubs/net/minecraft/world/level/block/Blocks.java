// Stand-in for the host (Minecraft/Forge): the blocks the mod and its tries use. Fire is tested by the mod by block; the host burns what stands in a burning block.
package net.minecraft.world.level.block;

import java.util.Set;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.level.material.FluidState;

public final class Blocks {
    public static final Block f_50016_ = new Block(false, false, false, null);
    public static final Block f_50083_ = new Block(false, false, true, null);
    public static final Block f_50084_ = new Block(false, false, true, null);
    public static final Block f_49991_ = new Block(false, false, true, new FluidState(Set.of(FluidTags.f_13132_)));
    public static final Block LADDER = new Block(false, true, false, null);
    public static final Block CAMPFIRE = new CampfireBlock();

    private Blocks() {
    }
}
