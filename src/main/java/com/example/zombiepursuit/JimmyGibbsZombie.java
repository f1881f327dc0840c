/*
 * Gives plain zombies a rare Jimmy Gibbs role, stored both in synched entity data and in the
 * persistent tag. At spawn a key already in the tag is applied again, a zombie that carries any
 * other role is skipped, and otherwise a random draw is compared with the configured chance. On
 * join the synched value is overwritten from the tag, which is how the role survives a save and
 * load.
 */
package com.example.zombiepursuit;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.living.MobSpawnEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * The Jimmy Gibbs flag is kept in synched entity data and in the persistent tag, and the tag is
 * the authority on join. A Jimmy is immune to lures (see LureImmunity).
 */
@Mod.EventBusSubscriber(modid = "zombies_are_runners", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class JimmyGibbsZombie {
    /**
     * The persistent tag key; a zombie without it has never been rolled.
     */
    private static final String JIMMY_KEY = "zombie_pursuit.jimmy_gibbs";

    /**
     * Registered against Zombie, so every zombie can hold the entry, though only the exact plain
     * type ever uses it.
     */
    public static final EntityDataAccessor<Boolean> JIMMY_DATA =
            SynchedEntityData.m_135353_(Zombie.class, EntityDataSerializers.f_135035_);

    private JimmyGibbsZombie() {
    }

    /**
     * Compares the entity type by identity, so only that single type counts.
     */
    public static boolean isRegularZombie(Zombie zombie) {
        return zombie.m_6095_() == EntityType.f_20501_;
    }

    public static boolean isJimmy(Zombie zombie) {
        if (!isRegularZombie(zombie)) return false;
        ensureData(zombie);
        // A true in either store makes the zombie a Jimmy.
        if (zombie.m_20088_().m_135370_(JIMMY_DATA)) return true;
        return zombie.getPersistentData().m_128471_(JIMMY_KEY);
    }

    public static void setJimmy(Zombie zombie, boolean jimmy) {
        if (!isRegularZombie(zombie)) return;
        ensureData(zombie);
        zombie.m_20088_().m_135381_(JIMMY_DATA, jimmy);
        zombie.getPersistentData().m_128379_(JIMMY_KEY, jimmy);
    }

    public static void ensureData(Zombie zombie) {
        SynchedEntityData data = zombie.m_20088_();
        // Defines the entry with false only when it is absent, so the reads and writes above
        // always find it; calling it again does nothing.
        if (!data.m_285897_(JIMMY_DATA)) {
            data.m_135372_(JIMMY_DATA, false);
        }
    }

    @SubscribeEvent
    public static void onEntityJoin(EntityJoinLevelEvent event) {
        if (!(event.getEntity() instanceof Zombie zombie)) return;
        if (!isRegularZombie(zombie)) return;
        ensureData(zombie);

        boolean persisted = zombie.getPersistentData().m_128471_(JIMMY_KEY);
        // The synched value is written only when it differs from the tag.
        if (zombie.m_20088_().m_135370_(JIMMY_DATA) != persisted) {
            zombie.m_20088_().m_135381_(JIMMY_DATA, persisted);
        }
    }

    /**
     * LOWEST priority, so the other roles have rolled first; a zombie that carries one of them is
     * never rolled. A key already present is applied again instead of rolling anew.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onFinalizeSpawn(MobSpawnEvent.FinalizeSpawn event) {
        if (!(event.getEntity() instanceof Zombie zombie)) return;
        if (!isRegularZombie(zombie)) return;
        if (zombie.m_9236_().m_5776_()) return;
        if (!ZombiePursuitConfig.ENABLE_JIMMY_GIBBS_ZOMBIE.get()) return;

        CompoundTag persistent = zombie.getPersistentData();
        if (persistent.m_128441_(JIMMY_KEY)) {
            setJimmy(zombie, persistent.m_128471_(JIMMY_KEY));
            return;
        }

        // Runs after the other role handlers at LOWEST priority, so a zombie that already carries
        // any of the five other roles is never made a Jimmy.
        if (RiotZombie.isRiot(zombie) || CedaZombie.isCeda(zombie) || ClownZombie.isClown(zombie)
                || WorkerZombie.isWorker(zombie) || FallenSurvivorZombie.isFallen(zombie)) {
            return;
        }

        // With the default 0.01, about one zombie in a hundred that reaches this point becomes a
        // Jimmy.
        boolean jimmy = zombie.m_217043_().m_188500_() < ZombiePursuitConfig.JIMMY_GIBBS_ZOMBIE_SPAWN_CHANCE.get();
        setJimmy(zombie, jimmy);
    }
}
