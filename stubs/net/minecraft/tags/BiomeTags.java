// Stand-in for the host (Minecraft/Forge): the biome tags the mod tests (the meaning of each follows how the mod uses it).
package net.minecraft.tags;

import net.minecraft.world.level.biome.Biome;

public final class BiomeTags {
    public static final TagKey<Biome> f_207607_ = TagKey.of("biome", "minecraft", "is_badlands");
    public static final TagKey<Biome> f_207609_ = TagKey.of("biome", "minecraft", "is_forest");
    public static final TagKey<Biome> f_207610_ = TagKey.of("biome", "minecraft", "is_jungle");

    private BiomeTags() {
    }
}
