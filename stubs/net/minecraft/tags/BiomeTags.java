// Stand-in for the host (Minecraft/Forge): the host's biome tags that the mod tests, under their real ids.
package net.minecraft.tags;

import net.minecraft.world.level.biome.Biome;

public final class BiomeTags {
    public static final TagKey<Biome> f_207607_ = TagKey.of("biome", "minecraft", "is_badlands");
    public static final TagKey<Biome> f_207609_ = TagKey.of("biome", "minecraft", "is_taiga");
    public static final TagKey<Biome> f_207610_ = TagKey.of("biome", "minecraft", "is_jungle");

    private BiomeTags() {
    }
}
