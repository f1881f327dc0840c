// Stand-in for the host (Minecraft/Forge): a named tag of one registry; what carries it is decided by whoever holds the tag set.
package net.minecraft.tags;

import net.minecraft.resources.ResourceLocation;

public record TagKey<T>(String registry, ResourceLocation location) {
    public static <T> TagKey<T> of(String registry, String namespace, String path) {
        return new TagKey<>(registry, new ResourceLocation(namespace, path));
    }
}
