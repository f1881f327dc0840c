// Stand-in for the host (Minecraft/Forge): Forge's shared biome tags.
package net.minecraftforge.common;

import net.minecraft.tags.TagKey;
import net.minecraft.world.level.biome.Biome;

public final class Tags {
    private Tags() {
    }

    public static final class Biomes {
        public static final TagKey<Biome> IS_DESERT = TagKey.of("biome", "forge", "is_desert");
        public static final TagKey<Biome> IS_SNOWY = TagKey.of("biome", "forge", "is_snowy");
        public static final TagKey<Biome> IS_SWAMP = TagKey.of("biome", "forge", "is_swamp");

        private Biomes() {
        }
    }
}
