package com.example.zombiepursuit;

import net.minecraft.world.entity.monster.Zombie;

/**
 * A zombie is climbing while it stands in a climbable block such as a ladder.
 */
public final class ZombieClimbing {
    private ZombieClimbing() {
    }

    public static boolean isClimbing(Zombie zombie) {
        return zombie.m_6147_();
    }
}
