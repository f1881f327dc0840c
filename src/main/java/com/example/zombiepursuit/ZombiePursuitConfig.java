/*
 * Defines the mod's common config on a single builder: a master switch, chase and calm speeds, an
 * on switch and spawn chance for each special zombie, clown and fallen survivor tuning, and horde
 * music volumes. Each value has a default and a clamped range, and SPEC is built only after all of
 * them are defined.
 */
package com.example.zombiepursuit;

import net.minecraftforge.common.ForgeConfigSpec;

/**
 * Common config. Spawn chances are compared against a draw in [0, 1), so 0 never rolls the role
 * and 1 always does.
 */
public final class ZombiePursuitConfig {
    /**
     * Every value below is defined on this one builder in declaration order, and SPEC is built
     * from it last.
     */
    private static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();

    /**
     * When off, the living tick handler stops setting speeds and every player's horde tier is sent
     * as 0.
     */
    public static final ForgeConfigSpec.BooleanValue ENABLE_MOD = BUILDER
            .comment("Zombies run while chasing and walk when calm; fallen survivors fear players.")
            .define("enableMod", true);
    /**
     * Applied as the movement speed base while a zombie has a target that is still alive; the
     * example reads 1.2 with defaults.
     */
    public static final ForgeConfigSpec.DoubleValue CHASE_SPEED = BUILDER
            .comment("Movement speed base of a zombie with a live target.")
            .defineInRange("chaseSpeed", 1.2D, 0.01D, 4.0D);
    /**
     * Applied whenever a zombie has no target or its target is dead.
     */
    public static final ForgeConfigSpec.DoubleValue CALM_SPEED = BUILDER
            .comment("Movement speed base of a zombie without a target.")
            .defineInRange("calmSpeed", 0.5D, 0.01D, 4.0D);

    public static final ForgeConfigSpec.BooleanValue ENABLE_RIOT_ZOMBIE = BUILDER.define("enableRiotZombie", true);
    /**
     * Each role's chance is read only when its enable flag is on; a zombie that already has a
     * stored role keeps it without a new roll.
     */
    public static final ForgeConfigSpec.DoubleValue RIOT_ZOMBIE_SPAWN_CHANCE = BUILDER
            .defineInRange("riotZombieSpawnChance", 0.05D, 0.0D, 1.0D);
    public static final ForgeConfigSpec.BooleanValue ENABLE_CEDA_ZOMBIE = BUILDER.define("enableCedaZombie", true);
    public static final ForgeConfigSpec.DoubleValue CEDA_ZOMBIE_SPAWN_CHANCE = BUILDER
            .defineInRange("cedaZombieSpawnChance", 0.05D, 0.0D, 1.0D);
    public static final ForgeConfigSpec.BooleanValue ENABLE_WORKER_ZOMBIE = BUILDER.define("enableWorkerZombie", true);
    public static final ForgeConfigSpec.DoubleValue WORKER_ZOMBIE_SPAWN_CHANCE = BUILDER
            .defineInRange("workerZombieSpawnChance", 0.05D, 0.0D, 1.0D);
    public static final ForgeConfigSpec.BooleanValue ENABLE_JIMMY_GIBBS_ZOMBIE = BUILDER.define("enableJimmyGibbsZombie", true);
    /**
     * At 0.01 this is a fifth of the other roles' default chances, and Jimmy rolls only on zombies
     * no other role claimed.
     */
    public static final ForgeConfigSpec.DoubleValue JIMMY_GIBBS_ZOMBIE_SPAWN_CHANCE = BUILDER
            .defineInRange("jimmyGibbsZombieSpawnChance", 0.01D, 0.0D, 1.0D);

    public static final ForgeConfigSpec.BooleanValue ENABLE_CLOWN_ZOMBIE = BUILDER
            .comment("Clowns spawn only in taiga biomes.")
            .define("enableClownZombie", true);
    public static final ForgeConfigSpec.DoubleValue CLOWN_ZOMBIE_SPAWN_CHANCE = BUILDER
            .defineInRange("clownZombieSpawnChance", 0.05D, 0.0D, 1.0D);
    /**
     * Clamped to 1 to 64 blocks; the default 16 covers a 33-block-wide area centred on the clown.
     */
    public static final ForgeConfigSpec.DoubleValue CLOWN_GATHER_RADIUS = BUILDER
            .comment("Blocks around a chasing clown from which idle undead are pulled.")
            .defineInRange("clownGatherRadius", 16.0D, 1.0D, 64.0D);

    public static final ForgeConfigSpec.BooleanValue ENABLE_FALLEN_SURVIVOR = BUILDER.define("enableFallenSurvivor", true);
    public static final ForgeConfigSpec.DoubleValue FALLEN_SURVIVOR_SPAWN_CHANCE = BUILDER
            .defineInRange("fallenSurvivorSpawnChance", 0.05D, 0.0D, 1.0D);
    /**
     * Clamped to 0.1 to 10; the default 1.5 gives half again the normal value, which the example
     * shows through the printed max health.
     */
    public static final ForgeConfigSpec.DoubleValue FALLEN_SURVIVOR_HEALTH_MULTIPLIER = BUILDER
            .defineInRange("fallenSurvivorHealthMultiplier", 1.5D, 0.1D, 10.0D);
    /**
     * At 0 a survivor always flees, and at 1 it always fights, since the draw lies in [0, 1).
     */
    public static final ForgeConfigSpec.DoubleValue FALLEN_SURVIVOR_AGGRESSIVE_CHANCE = BUILDER
            .comment("Chance that a fallen survivor fights a player instead of fleeing.")
            .defineInRange("fallenSurvivorAggressiveChance", 0.5D, 0.0D, 1.0D);
    public static final ForgeConfigSpec.DoubleValue FALLEN_SURVIVOR_FLEE_GIVE_UP_DISTANCE = BUILDER
            .defineInRange("fallenSurvivorFleeGiveUpDistance", 32.0D, 1.0D, 128.0D);
    /**
     * Counted in game ticks; the range of 5 to 1200 spans a quarter second to one minute at 20
     * ticks a second.
     */
    public static final ForgeConfigSpec.IntValue FALLEN_SURVIVOR_LOSE_SIGHT_TICKS = BUILDER
            .defineInRange("fallenSurvivorLoseSightTicks", 60, 5, 1200);
    public static final ForgeConfigSpec.DoubleValue FALLEN_SURVIVOR_FLEE_SPEED_MULTIPLIER = BUILDER
            .defineInRange("fallenSurvivorFleeSpeedMultiplier", 1.1D, 0.1D, 4.0D);

    public static final ForgeConfigSpec.BooleanValue ENABLE_HORDE_MUSIC = BUILDER.define("enableHordeMusic", true);
    /**
     * Tier 1 means 1 to 10 zombies chasing the player, and tier 2 means 11 or more.
     */
    public static final ForgeConfigSpec.DoubleValue QUIET_MUSIC_VOLUME = BUILDER
            .comment("Horde music volume while a few zombies chase the player.")
            .defineInRange("quietMusicVolume", 0.4D, 0.0D, 1.0D);
    public static final ForgeConfigSpec.DoubleValue LOUD_MUSIC_VOLUME = BUILDER
            .comment("Horde music volume while a horde chases the player.")
            .defineInRange("loudMusicVolume", 1.0D, 0.0D, 1.0D);

    /**
     * Built last, after every value above has been defined on the builder.
     */
    public static final ForgeConfigSpec SPEC = BUILDER.build();

    private ZombiePursuitConfig() {
    }
}
