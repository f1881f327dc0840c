// Stand-in for the host (Minecraft/Forge): a navigation that walks its mob straight toward the end of its path each tick until there or stopped; a path into a motion-blocking block is refused.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.pathfinder.Path;

public class PathNavigation {
    private final Mob mob;
    private Path path;
    private double speedModifier;

    public PathNavigation(Mob mob) {
        this.mob = mob;
    }

    public Path m_26524_(double x, double y, double z, int accuracy) {
        BlockPos target = BlockPos.m_274561_(x, y, z);
        return mob.m_9236_().m_8055_(target).m_60734_().blocksMotion() ? null : new Path(target);
    }

    public boolean m_26536_(Path path, double speedModifier) {
        this.path = path;
        this.speedModifier = speedModifier;
        return path != null;
    }

    public boolean m_26519_(double x, double y, double z, double speedModifier) {
        return m_26536_(m_26524_(x, y, z, 1), speedModifier);
    }

    public boolean m_5624_(Entity entity, double speedModifier) {
        return m_26519_(entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), speedModifier);
    }

    public void m_26573_() { path = null; }
    public boolean m_26571_() { return path == null; }

    public BlockPos m_26567_() {
        return path == null ? null : path.m_77406_();
    }

    public void m_7638_() {
        if (path != null && mob.stepToward(path.m_77406_().m_123341_() + 0.5, path.m_77406_().m_123343_() + 0.5, speedModifier)) path = null;
    }
}
