/*
 * Marks plain zombies as workers and makes each worker halt its pathfinding while a pipe bomb is
 * near. The flag is kept in two places: a synced data entry and the persistent NBT tag. setWorker
 * writes both, and onEntityJoin copies the NBT value into the synced entry. On spawn a zombie with
 * no other special role becomes a worker by configured chance. Becoming a worker clears the riot,
 * CEDA and clown roles.
 */
package com.example.zombiepursuit;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.MobSpawnEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

@Mod.EventBusSubscriber(
    modid = "zombies_are_runners",
    bus = Mod.EventBusSubscriber.Bus.FORGE
)
public final class WorkerZombie {

    private static final String WORKER_KEY = "zombie_pursuit.worker";
    private static final ResourceLocation PIPE_BOMB_ID =
            new ResourceLocation("left_for_throwables", "pipe_bomb");

    private WorkerZombie() {}

    /**
     * The accessor is created for the Zombie class; ensureData adds the entry with false to any
     * zombie that lacks it before it is read or written.
     */
    public static final EntityDataAccessor<Boolean> WORKER_DATA =
            SynchedEntityData.m_135353_(Zombie.class, EntityDataSerializers.f_135035_);

    // ------------------------------------------------------------------
    // State
    // ------------------------------------------------------------------

    public static boolean isRegularZombie(Zombie zombie) {
        // Only entities of exactly this one EntityType pass; other entity types that are Zombie
        // instances return false everywhere in this class.
        return zombie.m_6095_() == EntityType.f_20501_;
    }

    public static boolean isWorker(Zombie zombie) {
        if (!isRegularZombie(zombie)) return false;
        ensureData(zombie);
        // Either store being true counts, so a worker is recognised even before onEntityJoin has
        // copied the NBT flag into the synced entry.
        if (zombie.m_20088_().m_135370_(WORKER_DATA)) return true;
        return zombie.getPersistentData().m_128471_(WORKER_KEY);
    }

    public static void setWorker(Zombie zombie, boolean worker) {
        if (!isRegularZombie(zombie)) return;
        ensureData(zombie);

        if (worker) {
            // Special roles are mutually exclusive.
            if (RiotZombie.isRiot(zombie)) RiotZombie.setRiot(zombie, false);
            if (CedaZombie.isCeda(zombie)) CedaZombie.setCeda(zombie, false);
            if (ClownZombie.isClown(zombie)) ClownZombie.setClown(zombie, false);
        }

        // Both stores are written so they agree; passing false clears only this role and leaves
        // the others untouched.
        zombie.m_20088_().m_135381_(WORKER_DATA, worker);
        zombie.getPersistentData().m_128379_(WORKER_KEY, worker);
    }

    public static void ensureData(Zombie zombie) {
        SynchedEntityData data = zombie.m_20088_();
        if (!data.m_285897_(WORKER_DATA)) {
            data.m_135372_(WORKER_DATA, false);
        }
    }

    // ------------------------------------------------------------------
    // Events
    // ------------------------------------------------------------------

    @SubscribeEvent
    public static void onEntityJoin(EntityJoinLevelEvent event) {
        if (!(event.getEntity() instanceof Zombie zombie)) return;
        if (!isRegularZombie(zombie)) return;
        ensureData(zombie);

        // On join the NBT value wins; a missing key reads as false, so the synced flag is reset to
        // match.
        boolean persisted = zombie.getPersistentData().m_128471_(WORKER_KEY);
        if (zombie.m_20088_().m_135370_(WORKER_DATA) != persisted) {
            zombie.m_20088_().m_135381_(WORKER_DATA, persisted);
        }
    }

    @SubscribeEvent
    public static void onFinalizeSpawn(MobSpawnEvent.FinalizeSpawn event) {
        if (!(event.getEntity() instanceof Zombie zombie)) return;
        if (!isRegularZombie(zombie)) return;
        if (zombie.m_9236_().m_5776_()) return;
        if (!ZombiePursuitConfig.ENABLE_WORKER_ZOMBIE.get()) return;

        CompoundTag persistent = zombie.getPersistentData();
        // An existing key, whether true or false, is reapplied through setWorker, which also
        // clears conflicting roles when it is true, and no new roll happens.
        if (persistent.m_128441_(WORKER_KEY)) {
            setWorker(zombie, persistent.m_128471_(WORKER_KEY));
            return;
        }

        // Zombies that already hold another role skip the roll.
        if (ClownZombie.isClown(zombie) || RiotZombie.isRiot(zombie) || CedaZombie.isCeda(zombie)) {
            return;
        }

        // With a chance of 0.1, a roll of 0.07 makes a worker while 0.12 stores false; either way
        // the key is written.
        boolean worker = zombie.m_217043_().m_188500_()
                < ZombiePursuitConfig.WORKER_ZOMBIE_SPAWN_CHANCE.get();
        setWorker(zombie, worker);
    }

    /**
     * LOWEST priority runs after higher-priority tick handlers, so a path they start on this tick
     * is stopped here.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onWorkerTick(LivingEvent.LivingTickEvent event) {
        if (!(event.getEntity() instanceof Zombie zombie)) return;
        if (zombie.m_9236_().m_5776_()) return;
        if (!isWorker(zombie)) return;

        // Stop pathing while a pipe bomb is nearby.
        boolean bombNearby = !zombie.m_9236_().m_6249_(
                zombie, zombie.m_20191_().m_82400_(30.0), WorkerZombie::isPipeBomb).isEmpty();
        if (bombNearby) {
            PathNavigation nav = zombie.m_21573_();
            if (!nav.m_26571_()) {
                nav.m_26573_();
            }
        }
    }

    /**
     * Matching by registry id avoids referring to any class from the left_for_throwables
     * namespace.
     */
    private static boolean isPipeBomb(Entity entity) {
        ResourceLocation id = ForgeRegistries.ENTITY_TYPES.getKey(entity.m_6095_());
        return PIPE_BOMB_ID.equals(id);
    }
}
