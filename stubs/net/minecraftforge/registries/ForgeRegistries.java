// Stand-in for the host (Minecraft/Forge): the registries the mod reads, with the vanilla entries it looks up.
package net.minecraftforge.registries;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;

public final class ForgeRegistries {
    public static final IForgeRegistry<EntityType<?>> ENTITY_TYPES = new IForgeRegistry<>();
    public static final IForgeRegistry<Item> ITEMS = new IForgeRegistry<>();
    public static final IForgeRegistry<MobEffect> MOB_EFFECTS = new IForgeRegistry<>();
    public static final IForgeRegistry<SoundEvent> SOUND_EVENTS = new IForgeRegistry<>();

    static {
        // Only these two vanilla entries exist here; Forge's registries hold all vanilla entries.
        ENTITY_TYPES.register(new ResourceLocation("minecraft", "zombie"), EntityType.f_20501_);
        ENTITY_TYPES.register(new ResourceLocation("minecraft", "armor_stand"), EntityType.f_20529_);
    }

    private ForgeRegistries() {
    }
}
