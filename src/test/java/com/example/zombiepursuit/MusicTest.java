/*
 * Checks how horde and clown music start, fade, switch and stop, using both the server level and
 * the client sound manager. Each test makes a level with a local player so that CHANNEL packets
 * reach the client. It steps the sound manager with clientTicks and reads a track's volume through
 * playing. Horde state is driven either by zombie targets on the server or directly through
 * HordeMusicClient.setState. Clown music is driven either by ClownMusicPacket or by
 * ClownMusicClient.setPlaying.
 */
package com.example.zombiepursuit;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.core.Holder;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.level.biome.Biome;
import net.minecraftforge.common.Tags;
import net.minecraftforge.network.PacketDistributor;
import org.junit.jupiter.api.Test;

class MusicTest {
    /**
     * Returns the first playing sound whose id path equals path, or null; the tests assert on that
     * null to show a track has stopped.
     */
    private static SoundInstance playing(String path) {
        return Minecraft.m_91087_().m_91106_().playing().stream()
                .filter(s -> s.m_7904_().path().equals(path)).findFirst().orElse(null);
    }

    private static void clientTicks(int ticks) {
        // Each pass calls m_120389_(false) once; fades in these tests are counted in these calls.
        for (int i = 0; i < ticks; i++) Minecraft.m_91087_().m_91106_().m_120389_(false);
    }

    @Test
    void clownPacketStartsTheThemeAndStopFadesItOut() {
        ServerLevel level = Host.level();
        ServerPlayer player = Host.player(level, 0, true);
        ZombiePursuitNetwork.CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), new ClownMusicPacket(true));
        clientTicks(20);
        // After 20 client ticks the theme is already at full volume, 1.0.
        assertEquals(1.0F, playing("clown_theme").m_7769_());
        assertTrue(ClownMusicClient.isActive());
        ZombiePursuitNetwork.CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), new ClownMusicPacket(false));
        clientTicks(50);
        // About 0.5 after 50 ticks and gone 60 ticks later fits a fade of about 0.01 a tick: from
        // 1.0 it reaches 0.5 at tick 50 and 0 near tick 100.
        assertEquals(0.5F, playing("clown_theme").m_7769_(), 0.01F);
        clientTicks(60);
        assertEquals(null, playing("clown_theme"));
    }

    @Test
    void hordeTierGoesQuietThenLoudThenSilent() {
        ServerLevel level = Host.level();
        ServerPlayer player = Host.player(level, 0, true);
        List<Zombie> zombies = new ArrayList<>();
        // Eleven zombies stand at x 30 to 40. Only the first chases at this point, which gives the
        // quiet volume; later all eleven chase, which gives 1.0.
        for (int i = 0; i < 11; i++) zombies.add(Host.spawn(level, 30 + i));
        zombies.get(0).m_6710_(player);
        Host.tick(level, 1);
        clientTicks(60);
        assertEquals(ZombiePursuitConfig.QUIET_MUSIC_VOLUME.get().floatValue(), playing("horde_theme").m_7769_(), 0.001F);
        // The biome changes mid-chase: the next level tick switches the track at the loop's volume.
        Minecraft.m_91087_().f_91073_.setBiome(new Holder.Reference<>(new Biome(), Set.of(Tags.Biomes.IS_SNOWY)));
        // Only the client biome changed. One server tick, with no client ticks, is enough to swap
        // the track, and the new one keeps the quiet volume.
        Host.tick(level, 1);
        assertEquals(ZombiePursuitConfig.QUIET_MUSIC_VOLUME.get().floatValue(), playing("cold_horde_theme").m_7769_(), 0.001F);
        zombies.forEach(z -> z.m_6710_(player));
        Host.tick(level, 1);
        clientTicks(60);
        assertEquals(1.0F, playing("cold_horde_theme").m_7769_(), 0.001F);
        // With every target cleared, the cold track is gone after 120 client ticks.
        zombies.forEach(z -> z.m_6710_(null));
        Host.tick(level, 1);
        clientTicks(120);
        assertEquals(null, playing("cold_horde_theme"));
    }

    @Test
    void aRealHordeStartsClownMusicAndTheClownsDeathStopsItThenTheHordeLoopReturns() {
        ServerLevel level = Host.level();
        ServerPlayer player = Host.player(level, 0, true);
        // This zombie at the player's x has the clown flag set to false, so any clown music must
        // come from the pack's first member.
        ClownZombie.setClown(Host.spawn(level, 0), false);
        List<Zombie> pack = new ArrayList<>();
        // i % 3 places the eleven at x 20, 21 and 22; only pack.get(0) is a clown.
        for (int i = 0; i < 11; i++) pack.add(Host.spawn(level, 20 + i % 3));
        ClownZombie.setClown(pack.get(0), true);
        for (Zombie z : pack) z.m_6710_(player);
        Host.tick(level, 2);
        clientTicks(1);
        assertTrue(playing("clown_theme") != null);
        // Saved mid-chase and loaded again: the player reconnects and the pack takes them again.
        Minecraft.m_91087_().f_91073_ = null;
        clientTicks(1);
        assertEquals(null, playing("clown_theme"));
        // A new level and player are made, and each zombie is rebuilt from its saved tag, given
        // its old x at y 64, and aimed at the new player.
        level = Host.level();
        player = Host.player(level, 0, true);
        for (int i = 0; i < pack.size(); i++) {
            Zombie loaded = EntityType.f_20501_.m_20615_(level);
            loaded.m_20258_(pack.get(i).m_20240_(new CompoundTag()));
            loaded.m_6034_(pack.get(i).m_20185_(), 64, 0);
            level.m_7967_(loaded);
            loaded.m_6710_(player);
            pack.set(i, loaded);
        }
        Host.tick(level, 2);
        clientTicks(1);
        assertTrue(playing("clown_theme") != null);
        // 100 damage kills the clown, and its damaged sound must appear in the level's sound log.
        pack.get(0).m_6469_(new net.minecraft.world.damagesource.DamageSource("player", player), 100.0F);
        assertFalse(pack.get(0).m_6084_());
        assertTrue(Host.played(level, ZombiePursuitSounds.CLOWN_DAMAGED.get()));
        // Server and client tick together 140 times. That is long enough for the clown theme to
        // end and the horde loop to return at the quiet volume.
        for (int i = 0; i < 140; i++) {
            Host.tick(level, 1);
            clientTicks(1);
        }
        assertEquals(null, playing("clown_theme"));
        assertEquals(ZombiePursuitConfig.QUIET_MUSIC_VOLUME.get().floatValue(), playing("horde_theme").m_7769_(), 0.001F);
        // Clearing every target and running 100 client ticks lets the horde music wind down before
        // the next test.
        pack.forEach(z -> z.m_6710_(null));
        Host.tick(level, 1);
        clientTicks(100);
    }

    @Test
    void hordeMusicFollowsBiomeThenRainFadesUnderClownMusicAndDropsWhenDisabled() {
        Host.player(Host.level(), 0, true);
        ClientLevel client = Minecraft.m_91087_().f_91073_;
        client.setRaining(true);
        client.setBiome(new Holder.Reference<>(new Biome(), Set.of(Tags.Biomes.IS_DESERT)));
        // setState(2) is called directly on the client, with no packet. With rain on and a
        // desert-tagged biome, the desert track reaches 1.0 after 50 ticks.
        HordeMusicClient.setState(2);
        clientTicks(50);
        assertEquals(1.0F, playing("desert_horde_theme").m_7769_(), 0.001F);
        // With an untagged biome and rain, the next setState(2) swaps to the rain track at once,
        // at 1.0, with no ticks between.
        client.setBiome(new Holder.Reference<>(new Biome(), Set.of()));
        HordeMusicClient.setState(2);
        assertEquals(null, playing("desert_horde_theme"));
        assertEquals(1.0F, playing("rain_horde_theme").m_7769_(), 0.001F);
        // Once clown music is on, the horde track is at about 0.5, within 0.051, after 10 ticks.
        ClownMusicClient.setPlaying(true);
        clientTicks(10);
        assertEquals(0.5F, playing("rain_horde_theme").m_7769_(), 0.051F);
        // With horde music disabled, setState(2) must stop the track; the finally re-enables it
        // for later tests.
        ZombiePursuitConfig.ENABLE_HORDE_MUSIC.set(false);
        try {
            HordeMusicClient.setState(2);
        } finally {
            ZombiePursuitConfig.ENABLE_HORDE_MUSIC.set(true);
        }
        assertEquals(null, playing("rain_horde_theme"));
        ClownMusicClient.setPlaying(false);
        clientTicks(200);
    }
}
