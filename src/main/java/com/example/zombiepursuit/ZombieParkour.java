package com.example.zombiepursuit;

import net.minecraft.world.entity.monster.Zombie;

/**
 * A zombie is mid-jump while it is off the ground and still rising.
 */
public final class ZombieParkour {
    private ZombieParkour() {
    }

    public static boolean isJumping(Zombie zombie) {
        return !zombie.m_20096_() && zombie.m_20184_().f_82480_ > 0.0D;
    }
}
