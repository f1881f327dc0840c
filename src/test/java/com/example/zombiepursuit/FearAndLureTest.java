/*
 * Tests two roles in a live level made by Host. In the first, a Jimmy Gibbs zombie keeps its
 * target while a NORMAL-priority listener near a bile lure cloud clears the target of every zombie
 * in the level. In the second, a fallen survivor spawns with an attribute value of 30, keeps no
 * target, waits on a ladder, moves away from the player once off it, and drops two
 * left_for_throwables items when killed.
 */
package com.example.zombiepursuit;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.function.Consumer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.Test;

class FearAndLureTest {
    @Test
    void jimmyKeepsItsTargetAgainstALureThatClearsOthers() {
        ServerLevel level = Host.level();
        ServerPlayer player = Host.player(level, 0, false);
        Zombie jimmy = Host.spawn(level, 10);
        Zombie plain = Host.spawn(level, 12);
        // Only jimmy gets the flag, so the two zombies differ in that alone and the final asserts
        // show what the flag does.
        JimmyGibbsZombie.setJimmy(jimmy, true);
        net.minecraft.world.entity.AreaEffectCloud cloud = new net.minecraft.world.entity.AreaEffectCloud(level, 11, 64, 0);
        // The cloud carries the persistent boolean left_for_throwables:bile_lure and sits at x 11,
        // between the zombies at 10 and 12.
        cloud.getPersistentData().m_128379_("left_for_throwables:bile_lure", true);
        level.m_7967_(cloud);
        // What a throwables mod does at NORMAL priority: lured zombies drop their target.
        Consumer<LivingEvent.LivingTickEvent> lure = e -> {
            // The level check keeps the listener away from zombies in any other level that exists
            // while it is registered.
            if (e.getEntity() instanceof Zombie z && z.m_9236_() == level) z.m_6710_(null);
        };
        MinecraftForge.EVENT_BUS.addListener(LivingEvent.LivingTickEvent.class, lure);
        // The finally unregisters the listener even if a tick throws; left on the global
        // EVENT_BUS, it would clear targets in later tests.
        try {
            jimmy.m_6710_(player);
            plain.m_6710_(player);
            // One tick runs the listener and the mod's handlers together; afterwards jimmy must
            // still hold the player while plain holds null.
            Host.tick(level, 1);
        } finally {
            MinecraftForge.EVENT_BUS.unregister(lure);
        }
        assertEquals(player, jimmy.m_5448_());
        assertNull(plain.m_5448_());
    }

    @Test
    void fallenSurvivorSpawnsStrongFleesAndRefusesTargets() {
        ServerLevel level = Host.level();
        ServerPlayer player = Host.player(level, 0, false);
        // A chance of 1.0 makes the next spawn a fallen survivor, and 0.0 makes its aggressive
        // roll always fail. The finally restores 0.0 and 0.5 so later spawns in the same run are
        // unaffected.
        ZombiePursuitConfig.FALLEN_SURVIVOR_SPAWN_CHANCE.set(1.0D);
        ZombiePursuitConfig.FALLEN_SURVIVOR_AGGRESSIVE_CHANCE.set(0.0D);
        Zombie fallen;
        try {
            fallen = Host.spawn(level, 4);
            fallen.m_6710_(player);
            Host.tick(level, 2);
        } finally {
            ZombiePursuitConfig.FALLEN_SURVIVOR_SPAWN_CHANCE.set(0.0D);
            ZombiePursuitConfig.FALLEN_SURVIVOR_AGGRESSIVE_CHANCE.set(0.5D);
        }
        assertTrue(FallenSurvivorZombie.isFallen(fallen));
        assertEquals(30.0D, fallen.m_21051_(Attributes.f_22276_).m_22115_());
        assertTrue(FallenSurvivorZombie.isFleeing(fallen));
        // A second m_6710_ after spawning is still refused: m_5448_ reads back null.
        fallen.m_6710_(player);
        assertNull(fallen.m_5448_());

        // On a ladder the flee goal waits; off it the zombie runs away from the player.
        level.m_46597_(fallen.m_20183_(), Blocks.LADDER.m_49966_(), 3);
        fallen.m_21573_().m_26573_();
        // x is the position before the ladder wait. With the player at 0 and a start near 4, the
        // final check needs the m_20280_ value to exceed about 16, which is the start gap times
        // itself.
        double x = fallen.m_20185_();
        Host.tick(level, 12);
        // After 12 ticks on the ladder this check must hold; replacing the block with f_50016_
        // then lets the zombie move again.
        assertTrue(fallen.m_21573_().m_26571_());
        level.m_46597_(fallen.m_20183_(), Blocks.f_50016_.m_49966_(), 3);
        Host.tick(level, 5);
        assertTrue(fallen.m_20280_(player) > (x - player.m_20185_()) * (x - player.m_20185_()));

        // The containsKey check lets the items exist without registering the same key twice. The
        // death drop finds the items by these ids.
        for (String id : List.of("pipe_bomb", "molotov")) {
            ResourceLocation key = new ResourceLocation("left_for_throwables", id);
            if (!ForgeRegistries.ITEMS.containsKey(key)) ForgeRegistries.ITEMS.register(key, new Item());
        }
        // 100 damage is far above the 30 set at spawn, so the zombie dies. The items around it
        // must be exactly pipe_bomb then molotov, in that order.
        fallen.m_6469_(new DamageSource("player", player), 100.0F);
        assertEquals(List.of("pipe_bomb", "molotov"), level.m_45976_(ItemEntity.class, fallen.m_20191_().m_82400_(2)).stream()
                .map(item -> ForgeRegistries.ITEMS.getKey(item.m_32055_().m_41720_()).path()).toList());
    }
}
