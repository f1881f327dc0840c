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
 * The riot flag is kept in synched entity data and in the persistent tag, and the tag is the
 * authority on join. The other roles clear riot when they are set, so setting riot clears nothing.
 */
@Mod.EventBusSubscriber(modid = "zombies_are_runners", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class RiotZombie {
    private static final String RIOT_KEY = "zombie_pursuit.riot";

    public static final EntityDataAccessor<Boolean> RIOT_DATA =
            SynchedEntityData.m_135353_(Zombie.class, EntityDataSerializers.f_135035_);

    private RiotZombie() {
    }

    public static boolean isRegularZombie(Zombie zombie) {
        return zombie.m_6095_() == EntityType.f_20501_;
    }

    public static boolean isRiot(Zombie zombie) {
        if (!isRegularZombie(zombie)) return false;
        ensureData(zombie);
        if (zombie.m_20088_().m_135370_(RIOT_DATA)) return true;
        return zombie.getPersistentData().m_128471_(RIOT_KEY);
    }

    public static void setRiot(Zombie zombie, boolean riot) {
        if (!isRegularZombie(zombie)) return;
        ensureData(zombie);
        zombie.m_20088_().m_135381_(RIOT_DATA, riot);
        zombie.getPersistentData().m_128379_(RIOT_KEY, riot);
    }

    public static void ensureData(Zombie zombie) {
        SynchedEntityData data = zombie.m_20088_();
        if (!data.m_285897_(RIOT_DATA)) {
            data.m_135372_(RIOT_DATA, false);
        }
    }

    @SubscribeEvent
    public static void onEntityJoin(EntityJoinLevelEvent event) {
        if (!(event.getEntity() instanceof Zombie zombie)) return;
        if (!isRegularZombie(zombie)) return;
        ensureData(zombie);

        boolean persisted = zombie.getPersistentData().m_128471_(RIOT_KEY);
        if (zombie.m_20088_().m_135370_(RIOT_DATA) != persisted) {
            zombie.m_20088_().m_135381_(RIOT_DATA, persisted);
        }
    }

    /**
     * HIGH priority rolls riot before the other roles, which clear it when they roll true. A key
     * already present is applied again instead of rolling anew.
     */
    @SubscribeEvent(priority = EventPriority.HIGH)
    public static void onFinalizeSpawn(MobSpawnEvent.FinalizeSpawn event) {
        if (!(event.getEntity() instanceof Zombie zombie)) return;
        if (!isRegularZombie(zombie)) return;
        if (zombie.m_9236_().m_5776_()) return;
        if (!ZombiePursuitConfig.ENABLE_RIOT_ZOMBIE.get()) return;

        CompoundTag persistent = zombie.getPersistentData();
        if (persistent.m_128441_(RIOT_KEY)) {
            setRiot(zombie, persistent.m_128471_(RIOT_KEY));
            return;
        }

        boolean riot = zombie.m_217043_().m_188500_() < ZombiePursuitConfig.RIOT_ZOMBIE_SPAWN_CHANCE.get();
        setRiot(zombie, riot);
    }
}
