package com.example.zombiepursuit;

import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

/**
 * Entry class, made by Forge when it loads the mod. It registers the config, the sounds on the mod
 * bus and the network messages; the event classes register themselves as subscribers.
 */
@Mod(ZombiePursuitMod.MOD_ID)
public final class ZombiePursuitMod {
    public static final String MOD_ID = "zombies_are_runners";

    public ZombiePursuitMod() {
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, ZombiePursuitConfig.SPEC);
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        ZombiePursuitSounds.SOUNDS.register(modBus);
        ZombiePursuitNetwork.register();
    }
}
