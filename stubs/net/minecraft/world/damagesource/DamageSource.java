// Stand-in for the host (Minecraft/Forge): a damage source: its id, its damage type tags and the entity behind it.
package net.minecraft.world.damagesource;

import java.util.Set;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;

public class DamageSource {
    private final String msgId;
    private final Entity entity;
    private final Set<TagKey<DamageType>> tags;

    @SafeVarargs
    public DamageSource(String msgId, Entity entity, TagKey<DamageType>... tags) {
        this.msgId = msgId;
        this.entity = entity;
        this.tags = Set.of(tags);
    }

    public boolean m_269533_(TagKey<DamageType> tag) {
        return tags.contains(tag);
    }

    public String m_19385_() {
        return msgId;
    }

    public Entity m_7639_() {
        return entity;
    }
}
