/*
 * Declares the mod's sound events in one DeferredRegister under the zombie_pursuit namespace,
 * which ZombiePursuitMod attaches to the mod bus. Each static field holds a RegistryObject for one
 * sound, built through the shared register helper. The namespace differs from the mod id
 * zombies_are_runners, so sound ids follow the asset folder rather than the mod id.
 */
package com.example.zombiepursuit;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * Sound events live in the asset namespace, so each one matches an entry of
 * assets/zombie_pursuit/sounds.json.
 */
public final class ZombiePursuitSounds {
    private static final String NAMESPACE = "zombie_pursuit";

    /**
     * Static fields initialise in declaration order, so SOUNDS must stay above the fields below;
     * otherwise register would run against a null register.
     */
    public static final DeferredRegister<SoundEvent> SOUNDS =
            DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, NAMESPACE);

    /**
     * RolesTest requires a matching .ogg under assets/zombie_pursuit/sounds for every entry here,
     * so a new field also needs its file.
     */
    public static final RegistryObject<SoundEvent> CEDA_DEFLATE = register("ceda_deflate");
    public static final RegistryObject<SoundEvent> CLOWN_THEME = register("clown_theme");
    public static final RegistryObject<SoundEvent> CLOWN_STEP = register("clown_step");
    public static final RegistryObject<SoundEvent> CLOWN_DAMAGED = register("clown_damaged");
    public static final RegistryObject<SoundEvent> HORDE_THEME = register("horde_theme");
    public static final RegistryObject<SoundEvent> DESERT_HORDE_THEME = register("desert_horde_theme");
    public static final RegistryObject<SoundEvent> COLD_HORDE_THEME = register("cold_horde_theme");
    public static final RegistryObject<SoundEvent> SWAMP_HORDE_THEME = register("swamp_horde_theme");
    public static final RegistryObject<SoundEvent> JUNGLE_HORDE_THEME = register("jungle_horde_theme");
    public static final RegistryObject<SoundEvent> FOREST_HORDE_THEME = register("forest_horde_theme");
    public static final RegistryObject<SoundEvent> RAIN_HORDE_THEME = register("rain_horde_theme");

    private ZombiePursuitSounds() {
    }

    private static RegistryObject<SoundEvent> register(String name) {
        // The supplier runs only when the registry fires. It builds the event from the namespace
        // and the same name the entry is registered under, so the registry id and the sound id
        // always agree.
        return SOUNDS.register(name, () -> SoundEvent.m_262824_(new ResourceLocation(NAMESPACE, name)));
    }
}
