/*
 * Tests zombie roles end to end. It covers spawn rolls by config chance, the texture each role
 * draws, flags surviving save and load, one role's roll suppressing others, Ceda fire timing, the
 * worker stopping near a pipe bomb, and the clown pulling idle zombies. with raises one chance to
 * 1.0 around a single spawn. texture runs a zombie through every layer of its renderer and reports
 * the first texture requested.
 */
package com.example.zombiepursuit;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.BiomeTags;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.Test;

class RolesTest {
    /**
     * Sets the chance to 1.0 only while body runs. The finally writes 0.0, the value Host.level
     * leaves, not the earlier value, so calls on the same chance must not nest.
     */
    private static <T> T with(net.minecraftforge.common.ForgeConfigSpec.ConfigValue<Double> chance, java.util.function.Supplier<T> body) {
        chance.set(1.0D);
        try {
            return body.get();
        } finally {
            chance.set(0.0D);
        }
    }

    private static String texture(Zombie zombie) {
        @SuppressWarnings("unchecked")
        LivingEntityRenderer<Zombie, ?> renderer = (LivingEntityRenderer<Zombie, ?>) Minecraft.m_91087_().m_91290_().m_114382_(zombie);
        List<ResourceLocation> used = new ArrayList<>();
        // Every layer is cast to SpecialZombieLayer. The buffer source only records each render
        // type's texture and returns null, since nothing is drawn.
        renderer.f_115291_.forEach(layer -> ((SpecialZombieLayer) layer).m_6494_(new PoseStack(),
                type -> { used.add(type.texture()); return null; }, 0, zombie, 0, 0, 0, 0, 0, 0));
        // null means no layer asked for a texture, which is what a zombie with no role gives.
        return used.isEmpty() ? null : used.get(0).path();
    }

    @Test
    void theModStartsWithSoundsChannelLayerAndResources() {
        Host.level();
        // Every registered sound must be present and have a .ogg named after its id path.
        ZombiePursuitSounds.SOUNDS.getEntries().forEach(sound -> {
            assertTrue(sound.isPresent());
            assertNotNull(getClass().getResource("/assets/zombie_pursuit/sounds/" + sound.getId().path() + ".ogg"));
        });
        // The zombie renderer must have exactly one layer.
        assertEquals(1, Minecraft.m_91087_().m_91290_().f_114362_.get(EntityType.f_20501_).f_115291_.size());
        for (String t : List.of("riot_zombie", "ceda_zombie", "ceda_zombie_white", "ceda_zombie_green", "ceda_zombie_black",
                "jimmy_gibbs_zombie", "clown_zombie", "clown_zombie_yellow", "worker_zombie", "fallen_survivor_zombie")) {
            assertNotNull(getClass().getResource("/assets/zombie_pursuit/textures/entity/" + t + ".png"), t);
        }
        assertNotNull(getClass().getResource("/META-INF/mods.toml"));
        assertNotNull(getClass().getResource("/assets/zombie_pursuit/sounds.json"));
    }

    @Test
    void riotAndJimmyComeOutOfSpawnAndSurviveSaveAndLoad() {
        ServerLevel level = Host.level();
        // A riot chance of 1.0 makes this spawn a riot zombie; the Jimmy spawn below must also
        // count as immune to lures.
        Zombie riot = with(ZombiePursuitConfig.RIOT_ZOMBIE_SPAWN_CHANCE, () -> Host.spawn(level, 0));
        assertTrue(RiotZombie.isRiot(riot));
        assertEquals("textures/entity/riot_zombie.png", texture(riot));
        Zombie jimmy = with(ZombiePursuitConfig.JIMMY_GIBBS_ZOMBIE_SPAWN_CHANCE, () -> Host.spawn(level, 0));
        assertTrue(JimmyGibbsZombie.isJimmy(jimmy));
        assertTrue(LureImmunity.isImmune(jimmy));
        assertEquals("textures/entity/jimmy_gibbs_zombie.png", texture(jimmy));

        for (Zombie saved : List.of(riot, jimmy)) {
            // Each zombie is saved to a tag and loaded into a fresh entity; the loaded entity's
            // synced flags must equal the saved zombie's flags.
            Zombie loaded = EntityType.f_20501_.m_20615_(level);
            loaded.m_20258_(saved.m_20240_(new CompoundTag()));
            level.m_7967_(loaded);
            assertEquals(RiotZombie.isRiot(saved), loaded.m_20088_().m_135370_(RiotZombie.RIOT_DATA));
            assertEquals(JimmyGibbsZombie.isJimmy(saved), loaded.m_20088_().m_135370_(JimmyGibbsZombie.JIMMY_DATA));
        }
    }

    @Test
    void laterRolesClearRiotAndJimmySkipsTakenZombies() {
        ServerLevel level = Host.level();
        // Riot and Jimmy stay at 1.0 while the Ceda chance is also 1.0, yet the Ceda zombie must
        // carry neither flag. The finally zeroes both.
        ZombiePursuitConfig.RIOT_ZOMBIE_SPAWN_CHANCE.set(1.0D);
        ZombiePursuitConfig.JIMMY_GIBBS_ZOMBIE_SPAWN_CHANCE.set(1.0D);
        try {
            Zombie ceda = with(ZombiePursuitConfig.CEDA_ZOMBIE_SPAWN_CHANCE, () -> Host.spawn(level, 0));
            assertTrue(CedaZombie.isCeda(ceda));
            assertFalse(RiotZombie.isRiot(ceda));
            assertFalse(JimmyGibbsZombie.isJimmy(ceda));
        } finally {
            ZombiePursuitConfig.RIOT_ZOMBIE_SPAWN_CHANCE.set(0.0D);
            ZombiePursuitConfig.JIMMY_GIBBS_ZOMBIE_SPAWN_CHANCE.set(0.0D);
        }
    }

    @Test
    void cedaSuitHoldsFireForAMinuteThenBurnsAndDeflatesOnDeath() {
        ServerLevel level = Host.level();
        Zombie ceda = with(ZombiePursuitConfig.CEDA_ZOMBIE_SPAWN_CHANCE, () -> Host.spawn(level, 0));
        // A block is placed at the zombie's position. Health stays 20.0 through 1199 ticks, and 40
        // more ticks kill it and play the deflate sound, which puts the limit near 1200 ticks, a
        // minute at 20 ticks a second.
        level.m_46597_(ceda.m_20183_(), Blocks.f_50083_.m_49966_(), 3);
        Host.tick(level, 1199);
        assertEquals(20.0F, ceda.m_21223_());
        Host.tick(level, 40);
        assertFalse(ceda.m_6084_());
        assertTrue(Host.played(level, ZombiePursuitSounds.CEDA_DEFLATE.get()));
    }

    @Test
    void workerStopsNearAPipeBomb() {
        ServerLevel level = Host.level();
        Zombie worker = with(ZombiePursuitConfig.WORKER_ZOMBIE_SPAWN_CHANCE, () -> Host.spawn(level, 0));
        assertTrue(WorkerZombie.isWorker(worker));
        assertEquals("textures/entity/worker_zombie.png", texture(worker));
        // An entity type is registered under left_for_throwables:pipe_bomb only if it is missing.
        // One is then spawned at x 5, between the worker at 0 and the point 20, 64, 0 passed to
        // m_26519_.
        EntityType<net.minecraft.world.entity.Entity> bombType = new EntityType<>(net.minecraft.world.entity.Entity::new);
        ResourceLocation id = new ResourceLocation("left_for_throwables", "pipe_bomb");
        if (!ForgeRegistries.ENTITY_TYPES.containsKey(id)) ForgeRegistries.ENTITY_TYPES.register(id, bombType);
        var bomb = ((EntityType<?>) ForgeRegistries.ENTITY_TYPES.getValue(id)).m_262496_(level, new BlockPos(5, 64, 0), null);
        worker.m_21573_().m_26519_(20, 64, 0, 1.0);
        Host.tick(level, 1);
        // One tick later, with the bomb 5 blocks away, the worker's navigation check must be true.
        assertTrue(worker.m_21573_().m_26571_());
        bomb.m_146870_();
    }

    @Test
    void clownRollsOnlyInTaigaStepsAndPullsIdleZombies() {
        ServerLevel level = Host.level();
        ServerPlayer player = Host.player(level, 0, false);
        // In the default biome the clown roll fails even at chance 1.0; once the biome carries
        // f_207609_ it succeeds.
        assertFalse(ClownZombie.isClown(with(ZombiePursuitConfig.CLOWN_ZOMBIE_SPAWN_CHANCE, () -> Host.spawn(level, 10))));
        level.setBiome(new Holder.Reference<>(new Biome(), Set.of(BiomeTags.f_207609_)));
        Zombie clown = with(ZombiePursuitConfig.CLOWN_ZOMBIE_SPAWN_CHANCE, () -> Host.spawn(level, 10));
        assertTrue(ClownZombie.isClown(clown));
        // The idle zombie at x 24 is 14 blocks from the clown at 10. After two ticks it must be
        // marked attracted with navigation under way, and one tick after it gets its own target
        // the mark is gone.
        Zombie idle = Host.spawn(level, 24);
        clown.m_6710_(player);
        clown.m_21573_().m_5624_(player, 1.0);
        Host.tick(level, 2);
        assertTrue(Host.played(level, ZombiePursuitSounds.CLOWN_STEP.get()));
        assertTrue(ClownZombie.isAttracted(idle));
        assertFalse(idle.m_21573_().m_26571_());
        idle.m_6710_(player);
        Host.tick(level, 1);
        assertFalse(ClownZombie.isAttracted(idle));
    }

    @Test
    void layerDrawsEachCedaAndClownSkinAndTheFallenSurvivor() {
        ServerLevel level = Host.level();
        String[] ceda = {"ceda_zombie", "ceda_zombie_white", "ceda_zombie_green", "ceda_zombie_black"};
        for (int skin = 0; skin < ceda.length; skin++) {
            Zombie zombie = Host.spawn(level, 0);
            // The skin index is written before the flag is set; indexes 0 to 3 pick the four names
            // in this array's order, and the clown loop below works the same way with 0 and 1.
            zombie.getPersistentData().m_128405_("zombie_pursuit.ceda_skin", skin);
            CedaZombie.setCeda(zombie, true);
            assertEquals("textures/entity/" + ceda[skin] + ".png", texture(zombie));
        }
        String[] clown = {"clown_zombie", "clown_zombie_yellow"};
        for (int skin = 0; skin < clown.length; skin++) {
            Zombie zombie = Host.spawn(level, 0);
            zombie.getPersistentData().m_128405_("zombie_pursuit.clown_skin", skin);
            ClownZombie.setClown(zombie, true);
            assertEquals("textures/entity/" + clown[skin] + ".png", texture(zombie));
        }
        Zombie fallen = Host.spawn(level, 0);
        FallenSurvivorZombie.setFallen(fallen, true);
        assertEquals("textures/entity/fallen_survivor_zombie.png", texture(fallen));
        // A zombie with no role gets no texture from the layer.
        assertEquals(null, texture(Host.spawn(level, 0)));
    }
}
