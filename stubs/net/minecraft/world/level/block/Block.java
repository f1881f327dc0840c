// Stand-in for the host (Minecraft/Forge): a block kind: whether it stops movement, can be climbed or burns what stands in it, and its fluid.
package net.minecraft.world.level.block;

import java.util.Map;
import java.util.Set;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.FluidState;

public class Block {
    private static final FluidState NO_FLUID = new FluidState(Set.of());
    private final boolean solid;
    private final boolean climbable;
    private final boolean burning;
    private final FluidState fluid;
    private final BlockState defaultState;

    /**
     * Takes plain flags where the game's blocks take a properties object, and a null fluid means
     * the block holds no fluid.
     */
    public Block(boolean solid, boolean climbable, boolean burning, FluidState fluid, Map<Property<?>, Comparable<?>> defaults) {
        this.solid = solid;
        this.climbable = climbable;
        this.burning = burning;
        this.fluid = fluid == null ? NO_FLUID : fluid;
        this.defaultState = new BlockState(this, defaults);
    }

    public Block(boolean solid, boolean climbable, boolean burning, FluidState fluid) {
        this(solid, climbable, burning, fluid, Map.of());
    }

    public final BlockState m_49966_() {
        return defaultState;
    }

    public boolean blocksMotion() {
        return solid;
    }

    public boolean isClimbable() {
        return climbable;
    }

    public boolean burns() {
        return burning;
    }

    public FluidState fluidState() {
        return fluid;
    }
}
