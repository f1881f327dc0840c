// Stand-in for the host (Minecraft/Forge): a zombie: undead, 20 health, base speed 0.23.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;

public class Zombie extends PathfinderMob {
    public Zombie(EntityType<? extends Zombie> type, Level level) {
        super(type, level);
        m_21051_(Attributes.f_22279_).m_22100_(0.23);
    }

    @Override
    public MobType m_6336_() {
        return MobType.f_21641_;
    }
}
