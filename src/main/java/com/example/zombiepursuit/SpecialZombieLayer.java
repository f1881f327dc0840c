/*
 * Draws a second skin over special zombies with the parent renderer's zombie model. Each frame the
 * zombie's role is checked in a fixed order: riot, CEDA, Jimmy, clown, worker, fallen survivor.
 * The first match picks the texture, and CEDA and clown zombies choose a variant from their skin
 * number. Zombies with no role get no overlay.
 */
package com.example.zombiepursuit;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.ZombieModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.monster.Zombie;

public final class SpecialZombieLayer extends RenderLayer<Zombie, ZombieModel<Zombie>> {

    private static final ResourceLocation RIOT =
            new ResourceLocation("zombie_pursuit", "textures/entity/riot_zombie.png");
    private static final ResourceLocation CEDA =
            new ResourceLocation("zombie_pursuit", "textures/entity/ceda_zombie.png");
    private static final ResourceLocation CEDA_WHITE =
            new ResourceLocation("zombie_pursuit", "textures/entity/ceda_zombie_white.png");
    private static final ResourceLocation CEDA_GREEN =
            new ResourceLocation("zombie_pursuit", "textures/entity/ceda_zombie_green.png");
    private static final ResourceLocation CEDA_BLACK =
            new ResourceLocation("zombie_pursuit", "textures/entity/ceda_zombie_black.png");
    private static final ResourceLocation JIMMY =
            new ResourceLocation("zombie_pursuit", "textures/entity/jimmy_gibbs_zombie.png");
    private static final ResourceLocation CLOWN =
            new ResourceLocation("zombie_pursuit", "textures/entity/clown_zombie.png");
    private static final ResourceLocation CLOWN_YELLOW =
            new ResourceLocation("zombie_pursuit", "textures/entity/clown_zombie_yellow.png");
    private static final ResourceLocation WORKER =
            new ResourceLocation("zombie_pursuit", "textures/entity/worker_zombie.png");
    private static final ResourceLocation FALLEN_SURVIVOR =
            new ResourceLocation("zombie_pursuit", "textures/entity/fallen_survivor_zombie.png");

    public SpecialZombieLayer(RenderLayerParent<Zombie, ZombieModel<Zombie>> renderer) {
        super(renderer);
    }

    @Override
    public void m_6494_(PoseStack poseStack, MultiBufferSource buffer, int packedLight,
                       Zombie zombie, float limbSwing, float limbSwingAmount,
                       float partialTicks, float ageInTicks, float netHeadYaw, float headPitch) {
        // Invisible zombies get no skin overlay.
        if (zombie.m_20145_()) {
            return;
        }

        // The chain stops at the first match, so a zombie flagged for two roles shows the earlier
        // role's texture.
        ResourceLocation texture = null;
        if (RiotZombie.isRiot(zombie)) {
            texture = RIOT;
        } else if (CedaZombie.isCeda(zombie)) {
            // Skin 1 is white, 2 green and 3 black; 0 or any other value falls back to the base
            // CEDA texture.
            texture = switch (CedaZombie.getSkin(zombie)) {
                case 1 -> CEDA_WHITE;
                case 2 -> CEDA_GREEN;
                case 3 -> CEDA_BLACK;
                default -> CEDA;
            };
        } else if (JimmyGibbsZombie.isJimmy(zombie)) {
            texture = JIMMY;
        } else if (ClownZombie.isClown(zombie)) {
            // Only skin 1 gives the yellow clown; every other value uses the base clown texture.
            texture = ClownZombie.getSkin(zombie) == 1 ? CLOWN_YELLOW : CLOWN;
        } else if (WorkerZombie.isWorker(zombie)) {
            texture = WORKER;
        } else if (FallenSurvivorZombie.isFallen(zombie)) {
            texture = FALLEN_SURVIVOR;
        }
        // No matching role leaves texture null, and the layer draws nothing.
        if (texture == null) return;

        // The model is redrawn with the same poseStack the base body used, so the overlay lines up
        // with it.
        VertexConsumer consumer = buffer.m_6299_(RenderType.m_110473_(texture));
        // Overlay coords carry the hurt flash, matching the base zombie render.
        int overlay = LivingEntityRenderer.m_115338_(zombie, 0.0f);
        // Full white at full alpha (1, 1, 1, 1) leaves the texture's own colors unchanged.
        this.m_117386_().m_7695_(poseStack, consumer, packedLight, overlay,
                1.0f, 1.0f, 1.0f, 1.0f);
    }
}
