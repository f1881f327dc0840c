/*
 * Keeps the zombies that pass isImmune on their own target when pipe bomb and bile lures from the
 * left_for_throwables namespace would draw them off. On each tick a HIGHEST-priority handler
 * records the target and, every few ticks, whether a lure is nearby. A LOW-priority handler then
 * compares the target: it restores the target if it was dropped near a lure or switched to a
 * bile-covered entity, and cancels a path that ends at the lure. Per-zombie state lives in STATES
 * keyed by UUID. That bile targeting goal is stripped when the zombie joins and again every ten
 * ticks.
 */
package com.example.zombiepursuit;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.AreaEffectCloud;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.EntityLeaveLevelEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

@Mod.EventBusSubscriber(
    modid = "zombies_are_runners",
    bus = Mod.EventBusSubscriber.Bus.FORGE
)
public final class LureImmunity {

    private static final String THROWABLES = "left_for_throwables";
    private static final ResourceLocation PIPE_BOMB_ID =
            new ResourceLocation(THROWABLES, "pipe_bomb");
    private static final ResourceLocation BILE_EFFECT_ID =
            new ResourceLocation(THROWABLES, "bile_splatted");
    private static final String BILE_CLOUD_MARKER = THROWABLES + ":bile_lure";
    private static final String BILE_GOAL_CLASS =
            "com.skeletronchic.weapons_and_death.ai.BilePriorityTargetGoal";

    /** Search radius for pipe bomb lures. */
    private static final double BOMB_RANGE = 30.0;
    /** Max distance to a bile cloud lure. */
    private static final double CLOUD_RANGE = 20.0;
    /**
     * Lure presence is rescanned at most once every 4 ticks; between scans afterThrowables relies
     * on the cached lureNearby.
     */
    private static final int SCAN_INTERVAL = 4;

    private LureImmunity() {}

    public static boolean isImmune(Zombie zombie) {
        return JimmyGibbsZombie.isJimmy(zombie) || FallenSurvivorZombie.isFallen(zombie);
    }

    private static final class LureState {
        LivingEntity savedTarget;
        boolean lureNearby;
        /**
         * Starting at -100 means a new zombie's first tick always scans, since its age minus -100
         * already exceeds SCAN_INTERVAL.
         */
        int lastScanTick = -100;
    }

    /**
     * Entries are created only for immune zombies, but onLeave removes the entry for any zombie
     * leaving the level.
     */
    private static final Map<UUID, LureState> STATES = new ConcurrentHashMap<>();

    @SubscribeEvent
    public static void onLeave(EntityLeaveLevelEvent event) {
        if (event.getEntity() instanceof Zombie) {
            STATES.remove(event.getEntity().m_20148_());
        }
    }

    /**
     * HIGHEST priority runs before lower-priority handlers of this event, so savedTarget holds the
     * target as it was before they act.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void beforeThrowables(LivingEvent.LivingTickEvent event) {
        if (!(event.getEntity() instanceof Zombie zombie)) return;
        if (zombie.m_9236_().m_5776_() || !zombie.m_6084_()) return;
        if (!isImmune(zombie)) return;

        LureState state = STATES.computeIfAbsent(zombie.m_20148_(), id -> new LureState());
        state.savedTarget = zombie.m_5448_();

        if (zombie.f_19797_ - state.lastScanTick >= SCAN_INTERVAL) {
            state.lastScanTick = zombie.f_19797_;
            state.lureNearby = findLure(zombie) != null;
        }

        // Periodically strip the add-on's bile targeting goal.
        if (zombie.f_19797_ % 10 == 0) {
            removeBileGoal(zombie);
        }
    }

    /**
     * LOW priority runs after handlers of higher priority, so comparing with savedTarget reveals
     * what they changed on this tick.
     */
    @SubscribeEvent(priority = EventPriority.LOW)
    public static void afterThrowables(LivingEvent.LivingTickEvent event) {
        if (!(event.getEntity() instanceof Zombie zombie)) return;
        if (zombie.m_9236_().m_5776_() || !zombie.m_6084_()) return;
        if (!isImmune(zombie)) return;

        LureState state = STATES.get(zombie.m_20148_());
        if (state == null) return;
        LivingEntity saved = state.savedTarget;
        // Clearing savedTarget keeps a later tick from restoring a stale target if the early
        // handler did not record one.
        state.savedTarget = null;

        // Was our target dropped near a lure, or switched to a bile-covered entity?
        LivingEntity current = zombie.m_5448_();
        boolean overridden = false;
        // If the target was switched to a bile-covered cow, the zombie goes back to the saved
        // player, or to no target if the player has died. A target dropped to null is restored
        // only if the last scan found a lure.
        if (current != saved) {
            if (current != null && hasBile(current)) {
                zombie.m_6710_(saved != null && saved.m_6084_() ? saved : null);
                overridden = true;
            } else if (current == null && saved != null && saved.m_6084_() && state.lureNearby) {
                zombie.m_6710_(saved);
                overridden = true;
            }
        }

        if (!state.lureNearby && !overridden) return;

        // If the current path ends near the lure, stop and path to the real target instead.
        Entity lure = state.lureNearby ? findLure(zombie) : null;
        PathNavigation nav = zombie.m_21573_();
        if (lure == null || nav.m_26571_()) return;
        BlockPos goal = nav.m_26567_();
        // The path is abandoned when its end lies within a squared distance of 9, that is 3
        // blocks, of the lure; a new path toward the live target at speed 1.0 replaces it.
        if (goal != null && goal.m_123331_(lure.m_20183_()) <= 9.0) {
            nav.m_26573_();
            LivingEntity target = zombie.m_5448_();
            if (target != null && target.m_6084_()) {
                nav.m_5624_(target, 1.0);
            }
        }
    }

    private static boolean hasBile(LivingEntity entity) {
        // If no effect is registered under this id, the check returns false without looking at the
        // entity.
        if (!ForgeRegistries.MOB_EFFECTS.containsKey(BILE_EFFECT_ID)) return false;
        MobEffect effect = ForgeRegistries.MOB_EFFECTS.getValue(BILE_EFFECT_ID);
        return effect != null && entity.m_21023_(effect);
    }

    /**
     * The query box reaches BOMB_RANGE along each axis, so the filter rechecks true distance.
     * Bombs count within 30 blocks; bile clouds count within 20 and only when they carry the
     * marker. The nearest match is returned, or null if nothing matches.
     */
    private static Entity findLure(Zombie zombie) {
        Entity best = null;
        double bestDist = Double.MAX_VALUE;
        AABB box = zombie.m_20191_().m_82400_(BOMB_RANGE);
        for (Entity entity : zombie.m_9236_().m_6249_(zombie, box, e -> {
            if (!e.m_6084_()) return false;
            if (e instanceof AreaEffectCloud cloud) {
                return cloud.getPersistentData().m_128471_(BILE_CLOUD_MARKER)
                        && cloud.m_20280_(zombie) <= CLOUD_RANGE * CLOUD_RANGE;
            }
            return PIPE_BOMB_ID.equals(ForgeRegistries.ENTITY_TYPES.getKey(e.m_6095_()))
                    && e.m_20280_(zombie) <= BOMB_RANGE * BOMB_RANGE;
        })) {
            double dist = entity.m_20280_(zombie);
            if (dist < bestDist) {
                bestDist = dist;
                best = entity;
            }
        }
        return best;
    }

    private static void removeBileGoal(Zombie zombie) {
        // Goals are collected first and removed afterwards, so the set being walked isn't changed
        // mid-iteration; matching by class name needs no compile-time reference to that class.
        List<Goal> stale = new ArrayList<>();
        zombie.f_21346_.m_148105_().forEach(wrapped -> {
            if (BILE_GOAL_CLASS.equals(wrapped.m_26015_().getClass().getName())) {
                stale.add(wrapped.m_26015_());
            }
        });
        stale.forEach(zombie.f_21346_::m_25363_);
    }

    /**
     * LOWEST priority runs after other join handlers, so a goal they add can still be removed
     * here.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onJoin(EntityJoinLevelEvent event) {
        if (event.getEntity() instanceof Zombie zombie && !zombie.m_9236_().m_5776_() && isImmune(zombie)) {
            removeBileGoal(zombie);
        }
    }
}
