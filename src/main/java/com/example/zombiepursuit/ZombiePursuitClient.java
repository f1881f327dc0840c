/*
 * Adds one SpecialZombieLayer to the plain zombie renderer when the client builds its renderer
 * layers, so special skins are drawn over the normal zombie model.
 */
package com.example.zombiepursuit;

import net.minecraft.client.model.ZombieModel;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Client-only mod-bus setup: puts the special skins over the zombie renderer.
 */
@Mod.EventBusSubscriber(modid = "zombies_are_runners", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class ZombiePursuitClient {
    private ZombiePursuitClient() {
    }

    @SubscribeEvent
    public static void onAddLayers(EntityRenderersEvent.AddLayers event) {
        LivingEntityRenderer<Zombie, ZombieModel<Zombie>> renderer = event.getRenderer(EntityType.f_20501_);
        // If the renderer is absent, no layer is added and no special skins are drawn.
        if (renderer != null) {
            // Added once per AddLayers event; the example's texture() reads this layer back from
            // the renderer's layer list.
            renderer.m_115326_(new SpecialZombieLayer(renderer));
        }
    }
}
