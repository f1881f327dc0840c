package com.example.zombiepursuit;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.PacketDistributor;

/**
 * Zombies chase at CHASE_SPEED while they have a live target and walk at CALM_SPEED otherwise.
 * The chasing flag is kept in synched entity data and in the persistent tag. Each player's horde
 * tier is worked out at the end of the level tick and sent every tick, since HordeMusicClient.setState
 * re-reads the biome track and restarts an ended loop only when it is called.
 */
@Mod.EventBusSubscriber(modid = "zombies_are_runners", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class ZombiePursuitEvents {
    private static final String CHASING_KEY = "zombie_pursuit.chasing";

    // A horde is as many zombies on one player as ClownZombie needs before it plays its music.
    private static final int HORDE_SIZE = 11;
    // Same range as the clown music broadcast.
    private static final double HORDE_RANGE = 128.0D;

    public static final EntityDataAccessor<Boolean> CHASING_DATA =
            SynchedEntityData.m_135353_(Zombie.class, EntityDataSerializers.f_135035_);

    private ZombiePursuitEvents() {
    }

    public static boolean isChasing(Zombie zombie) {
        ensureData(zombie);
        if (zombie.m_20088_().m_135370_(CHASING_DATA)) return true;
        return zombie.getPersistentData().m_128471_(CHASING_KEY);
    }

    public static void setChasing(Zombie zombie, boolean chasing) {
        ensureData(zombie);
        zombie.m_20088_().m_135381_(CHASING_DATA, chasing);
        zombie.getPersistentData().m_128379_(CHASING_KEY, chasing);
    }

    public static void ensureData(Zombie zombie) {
        SynchedEntityData data = zombie.m_20088_();
        if (!data.m_285897_(CHASING_DATA)) {
            data.m_135372_(CHASING_DATA, false);
        }
    }

    private static void applySpeed(Zombie zombie, double speed) {
        AttributeInstance movement = zombie.m_21051_(Attributes.f_22279_);

        // As in ClownZombie.applyFastSpeed, the base value is written only when it differs.
        if (movement != null && movement.m_22115_() != speed) {
            movement.m_22100_(speed);
        }
    }

    /**
     * NORMAL priority runs between the HIGH and LOW handlers of FallenSurvivorZombie, so a fleeing
     * survivor chases its decoy here.
     */
    @SubscribeEvent
    public static void onTick(LivingEvent.LivingTickEvent event) {
        if (!(event.getEntity() instanceof Zombie zombie)) return;
        if (zombie.m_9236_().m_5776_() || !zombie.m_6084_()) return;
        if (!ZombiePursuitConfig.ENABLE_MOD.get()) return;

        LivingEntity target = zombie.m_5448_();
        boolean chasing = target != null && target.m_6084_();
        if (isChasing(zombie) != chasing) {
            setChasing(zombie, chasing);
        }
        applySpeed(zombie, chasing ? ZombiePursuitConfig.CHASE_SPEED.get() : ZombiePursuitConfig.CALM_SPEED.get());
    }

    @SubscribeEvent
    public static void onLevelTick(TickEvent.LevelTickEvent event) {
        if (event.phase != TickEvent.Phase.END || !(event.level instanceof ServerLevel level)) return;

        for (ServerPlayer player : level.m_6907_()) {
            int tier = ZombiePursuitConfig.ENABLE_MOD.get() ? hordeTier(level, player) : 0;
            ZombiePursuitNetwork.CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), new HordeMusicPacket(tier));
        }
    }

    /**
     * 0 with no chasing zombie on the player, 1 with a few, 2 with HORDE_SIZE or more.
     */
    private static int hordeTier(ServerLevel level, ServerPlayer player) {
        int chasers = level.m_6443_(Zombie.class, player.m_20191_().m_82400_(HORDE_RANGE),
                z -> z.m_6084_() && z.m_5448_() == player && isChasing(z)).size();
        if (chasers >= HORDE_SIZE) return 2;
        return chasers > 0 ? 1 : 0;
    }
}
