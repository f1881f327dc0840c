// Stand-in for the host (Minecraft/Forge): the client's renderer for each entity kind.
package net.minecraft.client.renderer.entity;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;

public class EntityRenderDispatcher {
    public final Map<EntityType<?>, LivingEntityRenderer<?, ?>> f_114362_ = new HashMap<>();

    public EntityRenderDispatcher() {
        f_114362_.put(EntityType.f_20501_, new ZombieRenderer());
    }

    public LivingEntityRenderer<?, ?> m_114382_(Entity entity) {
        return f_114362_.get(entity.m_6095_());
    }
}
