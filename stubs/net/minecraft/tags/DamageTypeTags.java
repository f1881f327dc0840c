// Stand-in for the host (Minecraft/Forge): damage type tags.
package net.minecraft.tags;

import net.minecraft.world.damagesource.DamageType;

public final class DamageTypeTags {
    public static final TagKey<DamageType> f_268745_ = TagKey.of("damage_type", "minecraft", "is_fire");

    private DamageTypeTags() {
    }
}
