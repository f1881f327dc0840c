/*
 * Builds test worlds. level loads the mod and zeroes every role spawn chance. player adds a server
 * player at y 64 and, when local is true, gives the single Minecraft instance a new client level
 * and a LocalPlayer with the same UUID. spawn makes a zombie with spawn type NATURAL, tick steps
 * the server, and played searches the level's sound log. Tests call level first, because the
 * others need its level and its chance reset.
 */
package com.example.zombiepursuit;

import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraftforge.fml.ModLoader;

/** Test helper: loads the mod once as Forge would, and makes levels, players and zombies. */
final class Host {
    private Host() {
    }

    static ServerLevel level() {
        try {
            // Any loading failure is rethrown as an unchecked IllegalStateException, keeping the
            // cause, so the test fails at once.
            ModLoader.loadMod(ZombiePursuitMod.class);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        // Roles roll only where a test asks for them.
        for (var chance : List.of(ZombiePursuitConfig.RIOT_ZOMBIE_SPAWN_CHANCE, ZombiePursuitConfig.CEDA_ZOMBIE_SPAWN_CHANCE,
                ZombiePursuitConfig.WORKER_ZOMBIE_SPAWN_CHANCE, ZombiePursuitConfig.CLOWN_ZOMBIE_SPAWN_CHANCE,
                ZombiePursuitConfig.JIMMY_GIBBS_ZOMBIE_SPAWN_CHANCE, ZombiePursuitConfig.FALLEN_SURVIVOR_SPAWN_CHANCE)) {
            // Every role chance is set to 0 so plain spawns stay plain; a test that wants a role
            // raises one chance around one spawn.
            chance.set(0.0D);
        }
        return new ServerLevel();
    }

    static ServerPlayer player(ServerLevel level, double x, boolean local) {
        ServerPlayer player = new ServerPlayer(level);
        player.m_6034_(x, 64, 0);
        level.m_7967_(player);
        // Minecraft.m_91087_ returns one static instance, so a local player replaces whatever
        // client level and player an earlier test left there.
        if (local) {
            Minecraft mc = Minecraft.m_91087_();
            mc.f_91073_ = new ClientLevel();
            mc.f_91074_ = new LocalPlayer(mc.f_91073_, player.m_20148_());
        }
        return player;
    }

    static Zombie spawn(ServerLevel level, double x) {
        // x is truncated to an int block position, so 10.7 spawns at 10. The tests' role rolls
        // happen on this call.
        return EntityType.f_20501_.m_262496_(level, new BlockPos((int) x, 64, 0), MobSpawnType.NATURAL);
    }

    static void tick(ServerLevel level, int ticks) {
        // The supplier always returns true; each loop pass advances the level by one tick.
        for (int i = 0; i < ticks; i++) level.m_8793_(() -> true);
    }

    static boolean played(ServerLevel level, net.minecraft.sounds.SoundEvent sound) {
        return level.playedSounds().stream().anyMatch(s -> s.sound() == sound);
    }
}
