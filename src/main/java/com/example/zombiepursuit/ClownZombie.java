/*
 * Marks some zombies as clowns, keeps that mark and a skin index both in the zombie's persistent
 * tag and in two synced data entries, and drives their behaviour from Forge events. Spawn
 * finalization rolls the mark once in tagged biomes, and joining a level copies the persisted mark
 * back into the synced entry. Each server tick on a clown plays paced step sounds, starts or stops
 * a theme for nearby players and pulls idle mobs toward the clown. Pulled zombies carry an attract
 * flag that later ticks use to keep their chase speed until they gain a target of their own. The
 * clown's death, or losing its chase, clears that flag around it.
 */
package com.example.zombiepursuit;

import java.util.List;

import net.minecraft.core.Holder;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BiomeTags;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.biome.Biome;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.living.MobSpawnEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.PacketDistributor;

@Mod.EventBusSubscriber(modid = "zombies_are_runners", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class ClownZombie {
    /**
     * Keys in the zombie's persistent tag; they are saved with the entity and decide the synced
     * entries on join.
     */
    private static final String CLOWN_KEY = "zombie_pursuit.clown";
    private static final String STEP_CD_KEY = "zombie_pursuit.clown_step_cd";
    private static final String MUSIC_KEY = "zombie_pursuit.clown_music";
    private static final String ATTRACT_KEY = "zombie_pursuit.clown_attract";
    private static final String SKIN_KEY = "zombie_pursuit.clown_skin";

    /**
     * Stored skin values pass through floorMod into 0..SKIN_COUNT-1, so a stored 5 reads as 1 and
     * a stored -1 reads as 1.
     */
    public static final int SKIN_COUNT = 2;

    private static final double PATH_SPEED = 1.25;
    /**
     * Compared squared (7.5625), so pulled mobs within 2.75 blocks of the clown stop navigating
     * instead of crowding onto it.
     */
    private static final double STOP_DISTANCE = 2.75;
    /**
     * The pack count has no self-exclusion, so the clown itself counts when it targets that
     * player.
     */
    private static final int MUSIC_PACK_SIZE = 11;

    /**
     * Accessors keyed to the Zombie class; ensureData adds them with defaults to any zombie that
     * lacks them.
     */
    public static final EntityDataAccessor<Boolean> CLOWN_DATA =
            SynchedEntityData.m_135353_(Zombie.class, EntityDataSerializers.f_135035_);

    public static final EntityDataAccessor<Integer> CLOWN_SKIN_DATA =
            SynchedEntityData.m_135353_(Zombie.class, EntityDataSerializers.f_135028_);

    private ClownZombie() {
    }

    /**
     * Compares the exact entity type with one constant, so zombie types other than that one never
     * become clowns.
     */
    public static boolean isRegularZombie(Zombie zombie) {
        return zombie.m_6095_() == EntityType.f_20501_;
    }

    public static boolean isClown(Zombie zombie) {
        if (!isRegularZombie(zombie)) {
            return false;
        }

        ensureData(zombie);

        if (zombie.m_20088_().m_135370_(CLOWN_DATA)) {
            return true;
        }

        // When the synced flag is unset, the persisted flag decides.
        return zombie.getPersistentData().m_128471_(CLOWN_KEY);
    }

    /**
     * Reads the persistent tag with no type check, so any zombie can carry the attract flag.
     */
    public static boolean isAttracted(Zombie zombie) {
        return zombie.getPersistentData().m_128471_(ATTRACT_KEY);
    }

    /**
     * Turning the mark on first clears the riot and Ceda marks, so at most one of them holds; the
     * flag goes to both the synced entry and the tag, and turning it off also drops the music and
     * skin state and resets the synced skin to 0.
     */
    public static void setClown(Zombie zombie, boolean clown) {
        if (!isRegularZombie(zombie)) {
            return;
        }

        ensureData(zombie);

        if (clown) {
            if (RiotZombie.isRiot(zombie)) {
                RiotZombie.setRiot(zombie, false);
            }
            if (CedaZombie.isCeda(zombie)) {
                CedaZombie.setCeda(zombie, false);
            }
        }

        zombie.m_20088_().m_135381_(CLOWN_DATA, clown);
        zombie.getPersistentData().m_128379_(CLOWN_KEY, clown);

        if (clown) {
            ensureSkin(zombie);
        } else {
            zombie.getPersistentData().m_128473_(MUSIC_KEY);
            zombie.getPersistentData().m_128473_(SKIN_KEY);
            zombie.m_20088_().m_135381_(CLOWN_SKIN_DATA, 0);
        }
    }

    /**
     * The persisted skin wins when present; otherwise the synced value is used, so a zombie
     * without the tag entry still reports a skin, and non-clowns always read 0.
     */
    public static int getSkin(Zombie zombie) {
        if (!isClown(zombie)) {
            return 0;
        }

        ensureData(zombie);

        if (zombie.getPersistentData().m_128441_(SKIN_KEY)) {
            return Math.floorMod(zombie.getPersistentData().m_128451_(SKIN_KEY), SKIN_COUNT);
        }

        return Math.floorMod(zombie.m_20088_().m_135370_(CLOWN_SKIN_DATA), SKIN_COUNT);
    }

    /**
     * Picks a random skin once and stores it in the tag, so later calls reuse it; the synced entry
     * is written only when it differs from that value.
     */
    private static void ensureSkin(Zombie zombie) {
        ensureData(zombie);

        if (!isClown(zombie)) {
            return;
        }

        CompoundTag data = zombie.getPersistentData();
        int skin;

        if (data.m_128441_(SKIN_KEY)) {
            skin = Math.floorMod(data.m_128451_(SKIN_KEY), SKIN_COUNT);
        } else {
            skin = zombie.m_217043_().m_188503_(SKIN_COUNT);
            data.m_128405_(SKIN_KEY, skin);
        }

        if (zombie.m_20088_().m_135370_(CLOWN_SKIN_DATA) != skin) {
            zombie.m_20088_().m_135381_(CLOWN_SKIN_DATA, skin);
        }
    }

    /**
     * Must run before any read or write of the two entries; missing ones are defined as false and
     * 0.
     */
    public static void ensureData(Zombie zombie) {
        SynchedEntityData data = zombie.m_20088_();

        if (!data.m_285897_(CLOWN_DATA)) {
            data.m_135372_(CLOWN_DATA, false);
        }

        if (!data.m_285897_(CLOWN_SKIN_DATA)) {
            data.m_135372_(CLOWN_SKIN_DATA, 0);
        }
    }

    /**
     * Sets the base movement value to the configured chase speed, skipping mobs without the
     * attribute and skipping the write when it already matches.
     */
    private static void applyFastSpeed(Mob mob) {
        double chase = ZombiePursuitConfig.CHASE_SPEED.get();
        AttributeInstance movement = mob.m_21051_(Attributes.f_22279_);

        if (movement != null && movement.m_22115_() != chase) {
            movement.m_22100_(chase);
        }
    }

    @SubscribeEvent
    public static void onEntityJoin(EntityJoinLevelEvent event) {
        if (!(event.getEntity() instanceof Zombie zombie)) {
            return;
        }

        if (!isRegularZombie(zombie)) {
            return;
        }

        ensureData(zombie);

        // No player in this level has been sent the theme by this zombie yet, so a music flag
        // saved mid-chase is dropped and the next start is sent again.
        zombie.getPersistentData().m_128473_(MUSIC_KEY);

        // The persisted flag overrides whatever the synced entry holds, so a reloaded clown
        // regains its mark and its stored skin.
        boolean fromNbt = zombie.getPersistentData().m_128471_(CLOWN_KEY);

        if (zombie.m_20088_().m_135370_(CLOWN_DATA) != fromNbt) {
            zombie.m_20088_().m_135381_(CLOWN_DATA, fromNbt);
        }

        if (fromNbt || zombie.m_20088_().m_135370_(CLOWN_DATA)) {
            ensureSkin(zombie);
        }
    }

    @SubscribeEvent
    public static void onFinalizeSpawn(MobSpawnEvent.FinalizeSpawn event) {
        if (!(event.getEntity() instanceof Zombie zombie)) {
            return;
        }

        if (!isRegularZombie(zombie)) {
            return;
        }

        if (zombie.m_9236_().m_5776_()) {
            return;
        }

        if (!ZombiePursuitConfig.ENABLE_CLOWN_ZOMBIE.get()) {
            return;
        }

        CompoundTag state = zombie.getPersistentData();

        // An existing persisted choice is re-applied as-is, so the chance roll happens at most
        // once per zombie.
        if (state.m_128441_(CLOWN_KEY)) {
            setClown(zombie, state.m_128471_(CLOWN_KEY));
            return;
        }

        // Only biomes with this tag can produce clowns; elsewhere the zombie gets no stored mark
        // and may roll on a later spawn.
        Holder<Biome> biome = zombie.m_9236_().m_204166_(zombie.m_20183_());

        if (!biome.m_203656_(BiomeTags.f_207609_)) {
            return;
        }

        // Example: with a chance of 0.05, a roll of 0.03 makes a clown, while 0.07 stores an
        // explicit false that blocks any later roll.
        boolean clown = zombie.m_217043_().m_188500_() < ZombiePursuitConfig.CLOWN_ZOMBIE_SPAWN_CHANCE.get();
        setClown(zombie, clown);
    }

    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onTick(LivingEvent.LivingTickEvent event) {
        if (!(event.getEntity() instanceof Zombie zombie)) {
            return;
        }

        if (zombie.m_9236_().m_5776_() || !zombie.m_6084_()) {
            return;
        }

        if (isClown(zombie)) {
            tickSteps(zombie);
            tickClown(zombie);
            return;
        }

        // For a pulled zombie, a living player target passing the same two exclusions used in
        // tickClown, or any other live target, ends the pull; otherwise chase speed is reapplied
        // every tick.
        if (!isAttracted(zombie)) {
            return;
        }

        LivingEntity target = zombie.m_5448_();

        if (target instanceof Player player && player.m_6084_() && !player.m_5833_() && !player.m_7500_()) {
            zombie.getPersistentData().m_128473_(ATTRACT_KEY);
            return;
        }

        if (target != null && target.m_6084_()) {
            zombie.getPersistentData().m_128473_(ATTRACT_KEY);
            return;
        }

        applyFastSpeed(zombie);
    }

    /**
     * A countdown in the tag paces the sound: while it is 0 and either the ground check or the
     * motion threshold fails, nothing plays and it retries next tick; after a sound it resets to 6
     * ticks when chasing or 10 otherwise.
     */
    private static void tickSteps(Zombie zombie) {
        CompoundTag data = zombie.getPersistentData();
        int cd = data.m_128451_(STEP_CD_KEY);

        if (cd > 0) {
            data.m_128405_(STEP_CD_KEY, cd - 1);
            return;
        }

        if (!zombie.m_20096_()) {
            return;
        }

        if (zombie.m_20184_().m_165925_() < 0.003D) {
            return;
        }

        zombie.m_9236_().m_6263_(
                null,
                zombie.m_20185_(),
                zombie.m_20186_(),
                zombie.m_20189_(),
                ZombiePursuitSounds.CLOWN_STEP.get(),
                SoundSource.HOSTILE,
                0.30F,
                0.95F + zombie.m_217043_().m_188501_() * 0.10F
        );

        data.m_128405_(STEP_CD_KEY, ZombiePursuitEvents.isChasing(zombie) ? 6 : 10);
    }

    private static void tickClown(Zombie zombie) {
        if (!(zombie.m_9236_() instanceof ServerLevel level)) {
            return;
        }

        ensureSkin(zombie);

        boolean chasingLiveTarget = ZombiePursuitEvents.isChasing(zombie)
                && zombie.m_5448_() != null
                && zombie.m_5448_().m_6084_();

        // Without a live chased target the theme stops and every zombie near the clown loses its
        // attract flag.
        if (!chasingLiveTarget) {
            stopMusic(zombie);
            clearAttract(level, zombie);
            return;
        }

        double radius = ZombiePursuitConfig.CLOWN_GATHER_RADIUS.get();

        double cx = zombie.m_20185_();
        double cy = zombie.m_20186_();
        double cz = zombie.m_20189_();

        var box = zombie.m_20191_().m_82400_(radius);
        List<Mob> undead = level.m_6443_(
                Mob.class,
                box,
                mob -> mob.m_6084_()
                        && mob != zombie
                        && mob.m_6336_() == MobType.f_21641_
        );

        // Counts living zombies in the box whose target is the same player; example: 11 starts the
        // theme, 10 stops it on that tick.
        int packOnPlayer = 0;
        LivingEntity clownTarget = zombie.m_5448_();

        if (clownTarget instanceof Player playerTarget && playerTarget.m_6084_() && !playerTarget.m_5833_()) {
            List<Zombie> pack = level.m_6443_(Zombie.class, box, z -> z.m_6084_());

            for (Zombie z : pack) {
                if (z.m_5448_() == playerTarget) {
                    packOnPlayer++;
                }
            }
        }

        if (packOnPlayer >= MUSIC_PACK_SIZE) {
            startMusic(zombie);
        } else {
            stopMusic(zombie);
        }

        // Other clowns, workers and fleeing survivor zombies are skipped; mobs on a qualifying
        // player lose the attract flag, and mobs with any other live target are left alone.
        for (Mob mob : undead) {
            if (mob instanceof Zombie other && (isClown(other) || WorkerZombie.isWorker(other) || FallenSurvivorZombie.isFleeing(other))) {
                continue;
            }

            LivingEntity mobTarget = mob.m_5448_();
            boolean hasPlayerTarget = mobTarget instanceof Player p && p.m_6084_() && !p.m_5833_() && !p.m_7500_();

            if (hasPlayerTarget) {
                if (mob instanceof Zombie oz) {
                    oz.getPersistentData().m_128473_(ATTRACT_KEY);
                }
                continue;
            }

            boolean inactive = mobTarget == null || !mobTarget.m_6084_();

            if (!inactive) {
                continue;
            }

            // Only idle mobs get here; zombies are flagged so onTick keeps their speed after the
            // clown moves on, while other mobs are sped up but never flagged.
            if (mob instanceof Zombie other) {
                other.getPersistentData().m_128379_(ATTRACT_KEY, true);
            }

            applyFastSpeed(mob);

            // Example: a mob 2 blocks away (distSq 4, under 7.5625) stops, while one 3 blocks away
            // (9) paths to the clown's position.
            double distSq = mob.m_20275_(cx, cy, cz);

            if (distSq <= STOP_DISTANCE * STOP_DISTANCE) {
                mob.m_21573_().m_26573_();
            } else {
                mob.m_21573_().m_26519_(cx, cy, cz, PATH_SPEED);
            }
        }
    }

    /**
     * Uses a box 8 blocks wider than the gather radius, so zombies that drifted up to 8 blocks
     * past the gather box are cleared too; only the flag is removed, the speed stays as set.
     */
    private static void clearAttract(ServerLevel level, Zombie clown) {
        double radius = ZombiePursuitConfig.CLOWN_GATHER_RADIUS.get() + 8.0D;
        var box = clown.m_20191_().m_82400_(radius);
        List<Zombie> list = level.m_45976_(Zombie.class, box);

        for (Zombie z : list) {
            z.getPersistentData().m_128473_(ATTRACT_KEY);
        }
    }

    /**
     * The persisted music flag makes start and stop edge-triggered, so packets go out only when
     * the state changes, not every tick.
     */
    private static void startMusic(Zombie zombie) {
        CompoundTag data = zombie.getPersistentData();

        if (data.m_128471_(MUSIC_KEY)) {
            return;
        }

        data.m_128379_(MUSIC_KEY, true);
        broadcastMusic(zombie, true);
    }

    private static void stopMusic(Zombie zombie) {
        CompoundTag data = zombie.getPersistentData();

        if (!data.m_128471_(MUSIC_KEY)) {
            return;
        }

        data.m_128379_(MUSIC_KEY, false);
        broadcastMusic(zombie, false);
    }

    /**
     * Sends to each player in this level within 128 blocks (compared squared, 16384) of the clown.
     */
    private static void broadcastMusic(Zombie zombie, boolean playing) {
        if (!(zombie.m_9236_() instanceof ServerLevel level)) {
            return;
        }

        for (ServerPlayer player : level.m_6907_()) {
            if (player.m_20280_(zombie) <= 128.0D * 128.0D) {
                ZombiePursuitNetwork.CHANNEL.send(
                        PacketDistributor.PLAYER.with(() -> player),
                        new ClownMusicPacket(playing)
                );
            }
        }
    }

    @SubscribeEvent
    public static void onHurt(LivingHurtEvent event) {
        if (!(event.getEntity() instanceof Zombie zombie)) {
            return;
        }

        if (zombie.m_9236_().m_5776_() || !isClown(zombie)) {
            return;
        }

        zombie.m_9236_().m_6263_(
                null,
                zombie.m_20185_(),
                zombie.m_20186_(),
                zombie.m_20189_(),
                ZombiePursuitSounds.CLOWN_DAMAGED.get(),
                SoundSource.HOSTILE,
                0.90F,
                1.00F
        );
    }

    @SubscribeEvent(priority = EventPriority.LOW)
    public static void onDeath(LivingDeathEvent event) {
        if (!(event.getEntity() instanceof Zombie zombie)) {
            return;
        }

        if (zombie.m_9236_().m_5776_() || !isClown(zombie)) {
            return;
        }

        stopMusic(zombie);

        if (zombie.m_9236_() instanceof ServerLevel level) {
            clearAttract(level, zombie);
        }
    }
}
