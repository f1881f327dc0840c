/*
 * Runs the mod end to end outside a game: it loads the mod, registers a throwables mod's pipe bomb
 * and items, sets up a server level with one player and a client, and then drives each feature in
 * turn. All six role spawn chances start at 0, and spawn() raises one of them to 1 for a single
 * roll, so each special zombie is made on purpose. tick() advances the server and the client
 * sounds together, so the horde tier the server sends each tick reaches the music before playing()
 * reads it. Jobs share the level, the player, the spawn cursor x and the horde list, so their
 * order matters.
 */
package com.example.zombiepursuit.example;

import com.example.zombiepursuit.CedaZombie;
import com.example.zombiepursuit.ClownMusicClient;
import com.example.zombiepursuit.ClownZombie;
import com.example.zombiepursuit.FallenSurvivorZombie;
import com.example.zombiepursuit.JimmyGibbsZombie;
import com.example.zombiepursuit.LureImmunity;
import com.example.zombiepursuit.RiotZombie;
import com.example.zombiepursuit.SpecialZombieLayer;
import com.example.zombiepursuit.WorkerZombie;
import com.example.zombiepursuit.ZombiePursuitConfig;
import com.example.zombiepursuit.ZombiePursuitMod;
import com.example.zombiepursuit.ZombiePursuitSounds;
import com.mojang.blaze3d.vertex.PoseStack;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.tags.BiomeTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.AreaEffectCloud;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.Tags;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Does the host's part and no more: loads the mod as Forge would, makes a level with a player on
 * this client, spawns zombies through the mod's spawn events, ticks the level and the client's
 * sounds, and prints what the mod's own code did for each job.
 */
public final class ZombiePursuitExample {
    /**
     * Shared by every helper; set once in main before the first spawn() or tick().
     */
    private static ServerLevel level;
    private static ServerPlayer player;
    /**
     * Spawn cursor. spawn() adds 2 before using it, so the first zombie stands at x 42, the next
     * at 44, and so on; this keeps zombies apart along the x axis.
     */
    private static int x = 40;

    private ZombiePursuitExample() {
    }

    public static void main(String[] args) throws Exception {
        // Must run first, so the mod's event handlers and config exist before anything spawns or
        // ticks.
        ModLoader.loadMod(ZombiePursuitMod.class);
        // What a throwables mod would register: its pipe bomb entity and its two items.
        ForgeRegistries.ENTITY_TYPES.register(new ResourceLocation("left_for_throwables", "pipe_bomb"), new EntityType<>(Entity::new));
        // Registered under the throwables namespace so the fallen survivor's drops have items to
        // resolve to by registry key.
        ForgeRegistries.ITEMS.register(new ResourceLocation("left_for_throwables", "pipe_bomb"), new Item());
        ForgeRegistries.ITEMS.register(new ResourceLocation("left_for_throwables", "molotov"), new Item());
        // With every role chance at 0 a spawn rolls no role, since a draw in [0, 1) is never below
        // 0; this makes spawn(null) a plain zombie.
        for (var chance : List.of(ZombiePursuitConfig.RIOT_ZOMBIE_SPAWN_CHANCE, ZombiePursuitConfig.CEDA_ZOMBIE_SPAWN_CHANCE,
                ZombiePursuitConfig.WORKER_ZOMBIE_SPAWN_CHANCE, ZombiePursuitConfig.CLOWN_ZOMBIE_SPAWN_CHANCE,
                ZombiePursuitConfig.JIMMY_GIBBS_ZOMBIE_SPAWN_CHANCE, ZombiePursuitConfig.FALLEN_SURVIVOR_SPAWN_CHANCE)) {
            chance.set(0.0D);
        }

        level = new ServerLevel();
        player = new ServerPlayer(level);
        // The player stands at the origin; zombies spawn from x 42 onward, and the fallen survivor
        // job later moves one to 4 blocks away.
        player.m_6034_(0, 64, 0);
        level.m_7967_(player);
        // The client side is built by hand so the horde music and the renderer layers have a
        // client level and a local player to work with.
        Minecraft mc = Minecraft.m_91087_();
        mc.f_91073_ = new ClientLevel();
        mc.f_91074_ = new LocalPlayer(mc.f_91073_, player.m_20148_());
        // Confirms setup: the number of registered sounds and the layers the client setup added to
        // the zombie renderer.
        print("start", "sounds " + ZombiePursuitSounds.SOUNDS.getEntries().size() + ", layers on the zombie renderer "
                + mc.m_91290_().f_114362_.get(EntityType.f_20501_).f_115291_.size());

        // Chase and calm speeds; the horde tier reaches the client's music.
        Zombie runner = spawn(null);
        runner.m_6710_(player);
        // One tick lets the mod's living tick handler see the target and write the chase speed;
        // with the default config speed reads 1.2 while chasing and 0.5 when calm.
        tick(1);
        print("chase", "speed " + speed(runner) + ", horde loop " + playing());
        runner.m_6710_(null);
        tick(1);
        print("calm", "speed " + speed(runner));
        // 120 ticks with no chaser, so the server sends tier 0 before the horde job starts.
        tick(120);

        List<Zombie> horde = new ArrayList<>();
        // Eleven zombies, the exact count at which the server's horde tier turns from 1 to 2.
        for (int i = 0; i < 11; i++) horde.add(spawn(null));
        // The biome goes on the client level, where the horde music picks its track.
        mc.f_91073_.setBiome(new Holder.Reference<>(new Biome(), Set.of(Tags.Biomes.IS_DESERT)));
        // Only one of the eleven chases, so the tier is 1 (1 to 10 chasers).
        horde.get(0).m_6710_(player);
        tick(60);
        print("horde tier 1", playing());
        mc.f_91073_.setBiome(new Holder.Reference<>(new Biome(), Set.of(Tags.Biomes.IS_SNOWY)));
        tick(1);
        print("biome changed mid-chase", playing());
        // All eleven now chase: 11 reaches the horde size, so the tier is 2.
        horde.forEach(z -> z.m_6710_(player));
        tick(60);
        print("horde tier 2", playing());
        horde.forEach(z -> z.m_6710_(null));
        tick(120);
        // An empty tag set plus rain checks which track plays when no biome tag applies.
        mc.f_91073_.setBiome(new Holder.Reference<>(new Biome(), Set.of()));
        mc.f_91073_.setRaining(true);
        horde.get(0).m_6710_(player);
        tick(60);
        print("horde in rain", playing());
        // Turned off with all eleven chasing and turned back on two steps later, so the jobs after
        // this one run with horde music enabled.
        ZombiePursuitConfig.ENABLE_HORDE_MUSIC.set(false);
        horde.forEach(z -> z.m_6710_(player));
        tick(1);
        print("horde music disabled", playing());
        ZombiePursuitConfig.ENABLE_HORDE_MUSIC.set(true);
        horde.forEach(z -> z.m_6710_(null));
        tick(1);

        // CEDA: suit holds fire for 1199 exposure ticks, then the zombie burns and deflates.
        Zombie ceda = spawn(ZombiePursuitConfig.CEDA_ZOMBIE_SPAWN_CHANCE);
        // Places a block at the zombie's position for 1199 ticks and records health at that point,
        // then 40 more ticks to compare; the block is replaced afterwards so it cannot affect
        // later jobs.
        level.m_46597_(ceda.m_20183_(), Blocks.f_50083_.m_49966_(), 3);
        tick(1199);
        float health = ceda.m_21223_();
        tick(40);
        level.m_46597_(ceda.m_20183_(), Blocks.f_50016_.m_49966_(), 3);
        print("CEDA", "rolled " + CedaZombie.isCeda(ceda) + ", skin " + texture(ceda) + ", health after 1199 fire ticks " + health
                + ", alive after 1239 " + ceda.m_6084_() + ", deflate sound " + played(ZombiePursuitSounds.CEDA_DEFLATE.get()));

        // Clown: steps while it walks, pulls idle undead while chasing, theme once 11 target the player.
        horde.forEach(z -> z.m_6710_(player));
        // The horde chases again, so the clown job starts with horde music already playing.
        tick(60);
        print("horde before the clown", playing());
        // Clowns roll only in taiga biomes.
        level.setBiome(new Holder.Reference<>(new Biome(), Set.of(BiomeTags.f_207609_)));
        Zombie clown = spawn(ZombiePursuitConfig.CLOWN_ZOMBIE_SPAWN_CHANCE);
        Zombie idle = spawn(null);
        // Moves the whole horde onto the clown's x, so the clown and eleven chasers share one
        // spot.
        horde.forEach(z -> z.m_6034_(clown.m_20185_(), 64, 0));
        clown.m_6710_(player);
        // The host's attack goal would walk the clown toward its target.
        clown.m_21573_().m_5624_(player, 1.0);
        tick(2);
        print("clown", "rolled " + ClownZombie.isClown(clown) + ", skin " + texture(clown) + ", steps " + played(ZombiePursuitSounds.CLOWN_STEP.get())
                + ", idle zombie pulled " + ClownZombie.isAttracted(idle) + " at speed " + speed(idle));
        clown.m_21573_().m_26573_();
        tick(5);
        print("clown music", playing() + " (the horde loop fades out while the clown theme plays)");
        tick(80);
        print("clown music", playing());
        // 100 damage from the player is used as a kill; the 50 and 140 tick waits that follow let
        // the theme fade while the horde keeps chasing.
        clown.m_6469_(new DamageSource("player", player), 100.0F);
        tick(50);
        print("clown killed", "hurt sound " + played(ZombiePursuitSounds.CLOWN_DAMAGED.get()) + ", theme fading " + playing());
        tick(140);
        print("clown killed, horde still chasing", "clown music active " + ClownMusicClient.isActive() + ", " + playing());
        horde.forEach(z -> z.m_6710_(null));
        tick(120);

        // Worker: stops walking near a pipe bomb.
        Zombie worker = spawn(ZombiePursuitConfig.WORKER_ZOMBIE_SPAWN_CHANCE);
        // The bomb is placed at x + 5, five blocks ahead of the worker just spawned at x, and the
        // worker is then sent 20 blocks on, so its path runs past the bomb.
        Entity bomb = ((EntityType<?>) ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation("left_for_throwables", "pipe_bomb")))
                .m_262496_(level, new BlockPos(x + 5, 64, 0), null);
        worker.m_21573_().m_26519_(worker.m_20185_() + 20, 64, 0, 1.0);
        tick(1);
        print("worker", "rolled " + WorkerZombie.isWorker(worker) + ", skin " + texture(worker) + ", stopped by the pipe bomb " + worker.m_21573_().m_26571_());
        bomb.m_146870_();

        // Fallen survivor: strong, fears the player, refuses targets, drops throwables.
        ZombiePursuitConfig.FALLEN_SURVIVOR_AGGRESSIVE_CHANCE.set(0.0D);
        Zombie fallen = spawn(ZombiePursuitConfig.FALLEN_SURVIVOR_SPAWN_CHANCE);
        fallen.m_6034_(4, 64, 0);
        // A target is given before the ticks and again after them, so the printed target shows
        // whether the survivor drops a target it is handed.
        fallen.m_6710_(player);
        tick(2);
        fallen.m_6710_(player);
        print("fallen survivor", "rolled " + FallenSurvivorZombie.isFallen(fallen) + ", skin " + texture(fallen) + ", max health "
                + fallen.m_21051_(Attributes.f_22276_).m_22115_() + ", fleeing " + FallenSurvivorZombie.isFleeing(fallen)
                + ", target " + fallen.m_5448_());
        tick(5);
        // The square root of the squared distance, rounded, gives the whole-block distance after
        // five ticks of fleeing.
        print("fallen survivor", "fled from 4 blocks to " + Math.round(Math.sqrt(fallen.m_20280_(player))));
        fallen.m_6469_(new DamageSource("player", player), 100.0F);
        // Lists the registry keys of items within 2 blocks of the body, which should resolve to
        // the throwables items registered at the start.
        print("fallen survivor", "drops " + level.m_45976_(ItemEntity.class, fallen.m_20191_().m_82400_(2)).stream()
                .map(item -> ForgeRegistries.ITEMS.getKey(item.m_32055_().m_41720_()).toString()).collect(Collectors.joining(", ")));

        // Riot and Jimmy Gibbs keep their roles over save and load.
        for (var chance : List.of(ZombiePursuitConfig.RIOT_ZOMBIE_SPAWN_CHANCE, ZombiePursuitConfig.JIMMY_GIBBS_ZOMBIE_SPAWN_CHANCE)) {
            // The first pass rolls riot and the second rolls Jimmy; each copy is saved to a tag,
            // loaded into a fresh zombie and added to the level, so the join handlers rebuild the
            // flags from the persistent tag.
            Zombie saved = spawn(chance);
            Zombie loaded = EntityType.f_20501_.m_20615_(level);
            loaded.m_20258_(saved.m_20240_(new CompoundTag()));
            level.m_7967_(loaded);
            print("save and load", "riot " + RiotZombie.isRiot(loaded) + ", Jimmy " + JimmyGibbsZombie.isJimmy(loaded) + ", skin " + texture(loaded));
        }

        // Lures: a bile cloud nearby, and a throwables mod clearing lured zombies' targets.
        Zombie jimmy = spawn(ZombiePursuitConfig.JIMMY_GIBBS_ZOMBIE_SPAWN_CHANCE);
        Zombie plain = spawn(null);
        AreaEffectCloud cloud = new AreaEffectCloud(level, jimmy.m_20185_() + 1, 64, 0);
        cloud.getPersistentData().m_128379_("left_for_throwables:bile_lure", true);
        level.m_7967_(cloud);
        // Stands in for a throwables mod: it drops the target of every zombie on each living tick
        // while it is registered.
        java.util.function.Consumer<LivingEvent.LivingTickEvent> lure = e -> {
            if (e.getEntity() instanceof Zombie z) z.m_6710_(null);
        };
        MinecraftForge.EVENT_BUS.addListener(LivingEvent.LivingTickEvent.class, lure);
        jimmy.m_6710_(player);
        plain.m_6710_(player);
        // One tick with the listener in place; only a zombie immune to lures should still have the
        // player as its target afterwards.
        tick(1);
        MinecraftForge.EVENT_BUS.unregister(lure);
        print("lure", "Jimmy immune " + LureImmunity.isImmune(jimmy) + " keeps " + (jimmy.m_5448_() == player)
                + ", plain zombie keeps " + (plain.m_5448_() == player));
    }

    /** Spawns a plain zombie 2 blocks past the last one; a given chance is raised to 1 for this roll. */
    private static Zombie spawn(ForgeConfigSpec.ConfigValue<Double> chance) {
        // Raised only for this one spawn and set back to 0 straight after, so the next spawn(null)
        // stays plain.
        if (chance != null) chance.set(1.0D);
        Zombie zombie = EntityType.f_20501_.m_262496_(level, new BlockPos(x += 2, 64, 0), MobSpawnType.NATURAL);
        if (chance != null) chance.set(0.0D);
        return zombie;
    }

    /** One server tick and one client sound tick, as the game runs them. */
    private static void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            // Each pass does one server tick and then one client sound tick, so the client handles
            // a tier in the same pass the server sends it.
            level.m_8793_(() -> true);
            Minecraft.m_91087_().m_91106_().m_120389_(false);
        }
    }

    private static double speed(Zombie zombie) {
        // Reads the base value, which is what the mod writes, not the value after modifiers.
        return zombie.m_21051_(Attributes.f_22279_).m_22115_();
    }

    private static String playing() {
        // Each sound the client has playing, with its value to two decimals; the string is empty
        // when nothing plays, which is printed as "silence".
        String sounds = Minecraft.m_91087_().m_91106_().playing().stream()
                .map(s -> s.m_7904_().path() + String.format(" at %.2f", s.m_7769_())).collect(Collectors.joining(", "));
        return sounds.isEmpty() ? "silence" : sounds;
    }

    private static boolean played(SoundEvent sound) {
        // Checks every sound the level has recorded since startup, not only those from the current
        // job, so an earlier play also counts.
        return level.playedSounds().stream().anyMatch(s -> s.sound() == sound);
    }

    /** The texture the mod's layer draws for this zombie. */
    private static String texture(Zombie zombie) {
        @SuppressWarnings("unchecked")
        LivingEntityRenderer<Zombie, ?> renderer = (LivingEntityRenderer<Zombie, ?>) Minecraft.m_91087_().m_91290_().m_114382_(zombie);
        List<String> used = new ArrayList<>();
        // Renders each layer with a buffer source that records the texture path it asks for; every
        // layer on the zombie renderer is cast to SpecialZombieLayer. The first path recorded is
        // returned, and "none" means no layer asked for a texture.
        renderer.f_115291_.forEach(layer -> ((SpecialZombieLayer) layer).m_6494_(new PoseStack(),
                type -> { used.add(type.texture().path()); return null; }, 0, zombie, 0, 0, 0, 0, 0, 0));
        return used.isEmpty() ? "none" : used.get(0);
    }

    private static void print(String job, String outcome) {
        System.out.println(job + ": " + outcome);
    }
}
