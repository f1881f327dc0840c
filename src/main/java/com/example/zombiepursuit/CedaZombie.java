/*
 * Marks zombies whose type matches EntityType.f_20501_ as a suit-wearing variant. The flag and a
 * skin index are kept twice: in synced entity data for clients, and in the persistent tag for
 * saving. Finalizing a spawn rolls the variant against a config chance, and joining a level copies
 * the persistent values back into synced data. Tick, attack and hurt handlers shield the variant
 * from fire until an exposure counter reaches its limit, and a death handler plays a deflate
 * sound.
 */
package com.example.zombiepursuit;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CampfireBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.living.MobSpawnEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "zombies_are_runners", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class CedaZombie {
    /**
     * Keys in the zombie's persistent tag; the tag is the saved copy of the variant flag, exposure
     * counter and skin.
     */
    private static final String CEDA_KEY = "zombie_pursuit.ceda";
    private static final String FIRE_EXPOSE_KEY = "zombie_pursuit.ceda_fire_ticks";
    private static final String SKIN_KEY = "zombie_pursuit.ceda_skin";

    // Consecutive ticks of fire exposure the suit withstands before it stops protecting.
    private static final int FIRE_SAFE_TICKS = 20 * 60;

    /**
     * Skin indices are reduced with floorMod into 0..3 wherever they are read or written.
     */
    public static final int SKIN_COUNT = 4;

    /**
     * Synced mirror of CEDA_KEY; ensureData defines it lazily, so every reader calls ensureData
     * first.
     */
    public static final EntityDataAccessor<Boolean> CEDA_DATA =
            SynchedEntityData.m_135353_(Zombie.class, EntityDataSerializers.f_135035_);
    public static final EntityDataAccessor<Integer> CEDA_SKIN_DATA =
            SynchedEntityData.m_135353_(Zombie.class, EntityDataSerializers.f_135028_);

    private CedaZombie() {
    }

    /**
     * Compares the type by reference, so every public method here ignores zombies of any other
     * entity type.
     */
    public static boolean isRegularZombie(Zombie zombie) {
        return zombie.m_6095_() == EntityType.f_20501_;
    }

    /**
     * Either store can make this true: the synced flag is checked first, then the persistent flag.
     */
    public static boolean isCeda(Zombie zombie) {
        if (!isRegularZombie(zombie)) {
            return false;
        }

        ensureData(zombie);
        if (zombie.m_20088_().m_135370_(CEDA_DATA)) {
            return true;
        }

        return zombie.getPersistentData().m_128471_(CEDA_KEY);
    }

    /**
     * Writes the flag to both stores so client view and saved state agree; non-matching types are
     * left untouched.
     */
    public static void setCeda(Zombie zombie, boolean ceda) {
        if (!isRegularZombie(zombie)) {
            return;
        }
        ensureData(zombie);

        // The two variants are kept exclusive: enabling this one turns the riot variant off.
        if (ceda && RiotZombie.isRiot(zombie)) {
            RiotZombie.setRiot(zombie, false);
        }

        zombie.m_20088_().m_135381_(CEDA_DATA, ceda);
        zombie.getPersistentData().m_128379_(CEDA_KEY, ceda);

        if (ceda) {
            int skin;
            if (zombie.getPersistentData().m_128441_(SKIN_KEY)) {
                skin = zombie.getPersistentData().m_128451_(SKIN_KEY);
            } else {
                skin = zombie.m_217043_().m_188503_(SKIN_COUNT);
                zombie.getPersistentData().m_128405_(SKIN_KEY, skin);
            }
            // Normalizes a stored skin that is out of range, e.g. 6 becomes 2 and -1 becomes 3.
            skin = Math.floorMod(skin, SKIN_COUNT);
            zombie.m_20088_().m_135381_(CEDA_SKIN_DATA, skin);
            zombie.getPersistentData().m_128405_(SKIN_KEY, skin);
        } else {
            zombie.getPersistentData().m_128473_(FIRE_EXPOSE_KEY);
            zombie.getPersistentData().m_128473_(SKIN_KEY);

            zombie.m_20088_().m_135381_(CEDA_SKIN_DATA, 0);
        }
    }

    /**
     * A synced value of 0 can be the default as well as a real skin, so it falls back to the
     * persistent skin; e.g. synced 0 with a stored 2 returns 2.
     */
    public static int getSkin(Zombie zombie) {
        if (!isCeda(zombie)) {
            return 0;
        }

        ensureData(zombie);
        int skin = zombie.m_20088_().m_135370_(CEDA_SKIN_DATA);

        if (skin == 0 && zombie.getPersistentData().m_128441_(SKIN_KEY)) {
            skin = zombie.getPersistentData().m_128451_(SKIN_KEY);
        }

        return Math.floorMod(skin, SKIN_COUNT);
    }

    /**
     * Defines each accessor with defaults false and 0 only when the data lacks it, so repeated
     * calls don't redefine anything.
     */
    public static void ensureData(Zombie zombie) {
        SynchedEntityData data = zombie.m_20088_();
        if (!data.m_285897_(CEDA_DATA)) {
            data.m_135372_(CEDA_DATA, false);
        }
        if (!data.m_285897_(CEDA_SKIN_DATA)) {
            data.m_135372_(CEDA_SKIN_DATA, 0);
        }
    }

    /**
     * Protection lasts while the consecutive-exposure count stays below 1200; the count reaching
     * 1200 ends it until one unexposed tick resets it.
     */
    private static boolean isSuitIntact(Zombie zombie) {
        return isCeda(zombie) && zombie.getPersistentData().m_128451_(FIRE_EXPOSE_KEY) < FIRE_SAFE_TICKS;
    }

    /**
     * The persistent tag is treated as authoritative when a zombie enters a level, so reloaded
     * zombies get their synced flag and skin restored; values are written only when they differ.
     */
    @SubscribeEvent
    public static void onEntityJoin(EntityJoinLevelEvent event) {
        if (!(event.getEntity() instanceof Zombie zombie)) {
            return;
        }
        if (!isRegularZombie(zombie)) {
            return;
        }
        ensureData(zombie);

        boolean fromNbt = zombie.getPersistentData().m_128471_(CEDA_KEY);
        if (zombie.m_20088_().m_135370_(CEDA_DATA) != fromNbt) {
            zombie.m_20088_().m_135381_(CEDA_DATA, fromNbt);
        }
        if (fromNbt) {
            int skin = zombie.getPersistentData().m_128451_(SKIN_KEY);
            skin = Math.floorMod(skin, SKIN_COUNT);
            if (zombie.m_20088_().m_135370_(CEDA_SKIN_DATA) != skin) {
                zombie.m_20088_().m_135381_(CEDA_SKIN_DATA, skin);
            }
        }
    }

    /**
     * The config switch is checked only here, so turning it off stops new marks while
     * already-marked zombies keep their protection.
     */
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
        if (!ZombiePursuitConfig.ENABLE_CEDA_ZOMBIE.get()) {
            return;
        }

        CompoundTag state = zombie.getPersistentData();
        // A tag that already carries the key is reapplied instead of rerolled.
        if (state.m_128441_(CEDA_KEY)) {
            setCeda(zombie, state.m_128471_(CEDA_KEY));
            return;
        }

        // With a spawn chance of 0.1, a roll of 0.05 marks the zombie and a roll of 0.3 does not.
        boolean ceda = zombie.m_217043_().m_188500_() < ZombiePursuitConfig.CEDA_ZOMBIE_SPAWN_CHANCE.get();
        setCeda(zombie, ceda);
    }

    /**
     * Counts consecutive exposed ticks in the persistent tag and resets to 0 on any unexposed
     * tick.
     */
    @SubscribeEvent
    public static void onTick(LivingEvent.LivingTickEvent event) {
        if (!(event.getEntity() instanceof Zombie zombie)) {
            return;
        }
        if (zombie.m_9236_().m_5776_()) {
            return;
        }

        if (!isCeda(zombie)) {
            return;
        }

        CompoundTag data = zombie.getPersistentData();
        boolean exposed = zombie.m_6060_()
                || zombie.m_20094_() > 0
                || zombie.m_20077_()
                || isInFireBlock(zombie);

        if (exposed) {
            data.m_128405_(FIRE_EXPOSE_KEY, data.m_128451_(FIRE_EXPOSE_KEY) + 1);
        } else {
            data.m_128405_(FIRE_EXPOSE_KEY, 0);
        }

        // Checked after the counter update, so the protective calls already stop on the tick the
        // count reaches FIRE_SAFE_TICKS.
        if (isSuitIntact(zombie)) {
            zombie.m_20095_();
            zombie.m_7311_(0);
        }
    }

    /**
     * Samples three blocks: the feet position, the block half a unit above the entity's position,
     * and the block above the feet.
     */
    private static boolean isInFireBlock(Zombie zombie) {
        BlockPos feet = zombie.m_20183_();
        BlockPos body = BlockPos.m_274561_(zombie.m_20185_(), zombie.m_20186_() + 0.5D, zombie.m_20189_());

        return isFireOrLava(zombie.m_9236_().m_8055_(feet))
                || isFireOrLava(zombie.m_9236_().m_8055_(body))
                || isFireOrLava(zombie.m_9236_().m_8055_(feet.m_7494_()));
    }

    private static boolean isFireOrLava(BlockState state) {
        if (state.m_60713_(Blocks.f_50083_) || state.m_60713_(Blocks.f_50084_) || state.m_60713_(Blocks.f_49991_)) {
            return true;
        }
        // The campfire property is checked for presence before its value is read.
        if (state.m_60734_() instanceof CampfireBlock
                && state.m_61138_(CampfireBlock.f_51227_)
                && state.m_61143_(CampfireBlock.f_51227_)) {
            return true;
        }
        return state.m_60819_().m_205070_(FluidTags.f_13132_);
    }

    /**
     * Highest priority lets the cancel happen before normal-priority listeners see fire damage.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onAttack(LivingAttackEvent event) {
        if (!(event.getEntity() instanceof Zombie zombie)) {
            return;
        }
        if (zombie.m_9236_().m_5776_()) {
            return;
        }
        if (!isFireDamage(event.getSource())) {
            return;
        }
        if (isSuitIntact(zombie)) {
            event.setCanceled(true);
            zombie.m_20095_();
            zombie.m_7311_(0);
        }
    }

    /**
     * A second guard for fire damage that reaches the hurt stage; the amount is also zeroed in
     * case a later listener acts on it.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onHurt(LivingHurtEvent event) {
        if (!(event.getEntity() instanceof Zombie zombie)) {
            return;
        }
        if (zombie.m_9236_().m_5776_()) {
            return;
        }
        if (!isFireDamage(event.getSource())) {
            return;
        }
        if (isSuitIntact(zombie)) {
            event.setCanceled(true);
            event.setAmount(0.0F);
            zombie.m_20095_();
            zombie.m_7311_(0);
        }
    }

    /**
     * The damage-type tag is tried first; the substring match on the lowercased id is a fallback,
     * e.g. "onFire" becomes "onfire" and matches, and "hotFloor" matches "hotfloor".
     */
    private static boolean isFireDamage(DamageSource source) {
        if (source.m_269533_(DamageTypeTags.f_268745_)) {
            return true;
        }

        String id = source.m_19385_();
        if (id == null) {
            return false;
        }

        String lower = id.toLowerCase();

        return lower.contains("onfire")
                || lower.contains("in_fire")
                || lower.contains("in_lava")
                || lower.contains("lava")
                || lower.contains("hotfloor")
                || lower.contains("hot_floor");
    }


    /**
     * Low priority with a cancel check, so the sound plays only if earlier listeners let the death
     * stand.
     */
    @SubscribeEvent(priority = EventPriority.LOW)
    public static void onDeath(LivingDeathEvent event) {
        if (!(event.getEntity() instanceof Zombie zombie)) {
            return;
        }
        if (zombie.m_9236_().m_5776_()) {
            return;
        }
        if (!isCeda(zombie)) {
            return;
        }
        if (event.isCanceled()) {
            return;
        }

        zombie.m_9236_().m_6263_(
                null,
                zombie.m_20185_(),
                zombie.m_20186_(),
                zombie.m_20189_(),
                ZombiePursuitSounds.CEDA_DEFLATE.get(),
                SoundSource.PLAYERS,
                0.85F,
                1.0F
        );
    }
}
