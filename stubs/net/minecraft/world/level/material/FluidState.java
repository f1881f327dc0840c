// Stand-in for the host (Minecraft/Forge): the fluid in a block, answering its tags.
package net.minecraft.world.level.material;

import java.util.Set;
import net.minecraft.tags.TagKey;

public final class FluidState {
    private final Set<TagKey<Fluid>> tags;

    public FluidState(Set<TagKey<Fluid>> tags) {
        this.tags = Set.copyOf(tags);
    }

    public boolean m_205070_(TagKey<Fluid> tag) {
        return tags.contains(tag);
    }
}
