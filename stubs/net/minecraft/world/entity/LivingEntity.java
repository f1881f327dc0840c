// Stand-in for the host (Minecraft/Forge): a living entity: attributes, health, effects; hurt posts attack, hurt, death and drops events; its tick posts LivingTickEvent first.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingDropsEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

public class LivingEntity extends Entity {
    private final Map<Attribute, AttributeInstance> attributes = new HashMap<>();
    private final Map<MobEffect, MobEffectInstance> effects = new HashMap<>();
    private float health;
    public int f_20916_;

    public LivingEntity(EntityType<?> type, Level level) {
        super(type, level);
        attributes.put(Attributes.f_22276_, new AttributeInstance(Attributes.f_22276_, 20.0));
        attributes.put(Attributes.f_22279_, new AttributeInstance(Attributes.f_22279_, 0.1));
        health = 20.0F;
    }

    public AttributeInstance m_21051_(Attribute attribute) {
        return attributes.get(attribute);
    }

    public float m_21223_() { return health; }
    public float m_21233_() { return (float) attributes.get(Attributes.f_22276_).m_22135_(); }
    public void m_21153_(float health) { this.health = Math.max(0.0F, Math.min(health, m_21233_())); }
    public MobType m_6336_() { return MobType.f_21640_; }
    public boolean m_21023_(MobEffect effect) { return effects.containsKey(effect); }
    /**
     * Replaces any instance of that effect and is true only for a new one; the host merges with an
     * existing one and also reports that as true.
     */
    public boolean m_7292_(MobEffectInstance effect) { return effects.put(effect.m_19544_(), effect) == null; }

    @Override
    public boolean m_6084_() {
        return super.m_6084_() && health > 0.0F;
    }

    public boolean m_6147_() {
        return m_9236_().m_8055_(m_20183_()).m_60734_().isClimbable();
    }

    /** True when no motion-blocking block stands on the line between the two eyes. */
    public boolean m_142582_(Entity other) {
        Vec3 from = new Vec3(m_20185_(), m_20186_() + height * 0.85, m_20189_());
        Vec3 step = new Vec3(other.m_20185_(), other.m_20186_() + other.height * 0.85, other.m_20189_()).m_82546_(from);
        int steps = (int) Math.ceil(Math.sqrt(step.m_82556_()) * 4);
        for (int i = 1; i < steps; i++) {
            Vec3 at = step.m_82490_((double) i / steps);
            var pos = net.minecraft.core.BlockPos.m_274561_(from.f_82479_ + at.f_82479_, from.f_82480_ + at.f_82480_, from.f_82481_ + at.f_82481_);
            if (m_9236_().m_8055_(pos).m_60734_().blocksMotion()) return false;
        }
        return true;
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // Keeps none of the host's armor, resistance or invulnerability-time handling, so every
        // accepted hit lands in full.
        if (!m_6084_() || MinecraftForge.EVENT_BUS.post(new LivingAttackEvent(this, source, amount))) return false;
        LivingHurtEvent hurt = new LivingHurtEvent(this, source, amount);
        if (MinecraftForge.EVENT_BUS.post(hurt) || hurt.getAmount() <= 0.0F) return false;
        f_20916_ = 10;
        m_21153_(health - hurt.getAmount());
        if (health <= 0.0F) m_6667_(source);
        return true;
    }

    public void m_6667_(DamageSource source) {
        if (MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(this, source))) return;
        List<ItemEntity> drops = new ArrayList<>();
        if (!MinecraftForge.EVENT_BUS.post(new LivingDropsEvent(this, source, drops))) drops.forEach(m_9236_()::m_7967_);
        // Removes the entity at once; the host leaves it in the level to play its death animation
        // before removal.
        m_146870_();
    }

    @Override
    public void m_8119_() {
        if (MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingTickEvent(this))) return;
        super.m_8119_();
        if (f_20916_ > 0) f_20916_--;
        effects.values().removeIf(effect -> !effect.tickDown());
        if (m_6084_()) m_8107_();
    }

    public void m_8107_() {
    }
}
