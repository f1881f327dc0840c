// Stand-in for the host (Minecraft/Forge): picks a random open spot within range that lies away from a position.
package net.minecraft.world.entity.ai.util;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.phys.Vec3;

public final class DefaultRandomPos {
    private DefaultRandomPos() {
    }

    public static Vec3 m_148407_(PathfinderMob mob, int horizontal, int vertical, Vec3 avoid) {
        RandomSource random = mob.m_217043_();
        Vec3 away = mob.m_20182_().m_82546_(avoid);
        for (int attempt = 0; attempt < 10; attempt++) {
            int dx = random.m_188503_(2 * horizontal + 1) - horizontal;
            int dy = random.m_188503_(2 * vertical + 1) - vertical;
            int dz = random.m_188503_(2 * horizontal + 1) - horizontal;
            if (dx * away.f_82479_ + dz * away.f_82481_ < 0) continue;
            BlockPos pos = BlockPos.m_274561_(mob.m_20185_() + dx, mob.m_20186_() + dy, mob.m_20189_() + dz);
            // A spot passes here if its own block does not block motion; the game's version also
            // checks what lies below the spot and the path cost of getting there.
            if (!mob.m_9236_().m_8055_(pos).m_60734_().blocksMotion()) return new Vec3(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5);
        }
        return null;
    }
}
