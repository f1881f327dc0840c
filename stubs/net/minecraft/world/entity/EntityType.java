// Stand-in for the host (Minecraft/Forge): an entity kind that makes its entities; spawning one posts FinalizeSpawn before it is added. Kinds the mod does not name carry plain names.
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.MobSpawnEvent;

public final class EntityType<T extends Entity> {
    public interface EntityFactory<T extends Entity> {
        T create(EntityType<T> type, Level level);
    }

    public static final EntityType<Zombie> f_20501_ = new EntityType<>(Zombie::new);
    public static final EntityType<ArmorStand> f_20529_ = new EntityType<>(ArmorStand::new);
    public static final EntityType<Entity> PLAYER = new EntityType<>((type, level) -> null);
    /**
     * Item and cloud kinds create null here, unlike the host, which builds the entity.
     */
    public static final EntityType<Entity> ITEM = new EntityType<>((type, level) -> null);
    public static final EntityType<Entity> AREA_EFFECT_CLOUD = new EntityType<>((type, level) -> null);

    private final EntityFactory<T> factory;

    public EntityType(EntityFactory<T> factory) {
        this.factory = factory;
    }

    public T m_20615_(Level level) {
        return factory.create(this, level);
    }

    public T m_262496_(ServerLevel level, BlockPos pos, MobSpawnType reason) {
        T entity = m_20615_(level);
        if (entity == null) return null;
        entity.m_6034_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5);
        if (entity instanceof Mob mob && MinecraftForge.EVENT_BUS.post(new MobSpawnEvent.FinalizeSpawn(mob, level, reason))) return null;
        // Null when the level refuses the entity; the host returns it either way.
        return level.m_7967_(entity) ? entity : null;
    }
}
