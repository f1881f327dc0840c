package com.example.zombiepursuit;

import net.minecraft.world.entity.monster.Zombie;

/**
 * A zombie is busy at a ledge while it is off the ground and pressed against a wall.
 */
public final class ZombieLedgeGrab {
    private ZombieLedgeGrab() {
    }

    public static boolean isBusy(Zombie zombie) {
        return !zombie.m_20096_() && zombie.f_19862_;
    }
}
