/*
 * Checks that one zombie's f_22279_ attribute follows its target. The value is CHASE_SPEED one
 * tick after a target is set and CALM_SPEED one tick after it is cleared. The chase must also
 * leave exactly one sound playing on the local client.
 */
package com.example.zombiepursuit;

import static org.junit.jupiter.api.Assertions.assertEquals;

import net.minecraft.client.Minecraft;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Zombie;
import org.junit.jupiter.api.Test;

class PursuitTest {
    @Test
    void zombiesRunWhileChasingAndTheHordeTierReachesTheClient() {
        ServerLevel level = Host.level();
        ServerPlayer player = Host.player(level, 0, true);
        Zombie zombie = Host.spawn(level, 20);
        zombie.m_6710_(player);
        Host.tick(level, 1);
        assertEquals(ZombiePursuitConfig.CHASE_SPEED.get(), zombie.m_21051_(Attributes.f_22279_).m_22115_());
        // A single chaser is enough for one client sound to be playing after one tick.
        assertEquals(1, Minecraft.m_91087_().m_91106_().playing().size());

        zombie.m_6710_(null);
        Host.tick(level, 1);
        assertEquals(ZombiePursuitConfig.CALM_SPEED.get(), zombie.m_21051_(Attributes.f_22279_).m_22115_());
    }
}
