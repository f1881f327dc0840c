// Stand-in for the host (Minecraft/Forge): a mob: goal and target selectors, a navigation and a move control, and a target whose changes post LivingChangeTargetEvent.
package net.minecraft.world.entity;

import net.minecraft.world.entity.ai.control.MoveControl;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingChangeTargetEvent;

public class Mob extends LivingEntity {
    public final GoalSelector f_21345_ = new GoalSelector();
    public final GoalSelector f_21346_ = new GoalSelector();
    private final PathNavigation navigation = new PathNavigation(this);
    private final MoveControl moveControl = new MoveControl(this);
    private LivingEntity target;
    private boolean aggressive;

    public Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
    }

    public LivingEntity m_5448_() { return target; }
    public boolean m_5912_() { return aggressive; }
    public void m_21561_(boolean aggressive) { this.aggressive = aggressive; }
    public PathNavigation m_21573_() { return navigation; }
    public MoveControl m_21566_() { return moveControl; }

    public void m_6710_(LivingEntity newTarget) {
        LivingChangeTargetEvent event = new LivingChangeTargetEvent(this, newTarget);
        if (MinecraftForge.EVENT_BUS.post(event)) return;
        target = event.getNewTarget();
    }

    @Override
    public void m_8107_() {
        // Runs no physics after the controls; the host's step then moves the mob with gravity,
        // friction and collision.
        m_20256_(new Vec3(0, m_20184_().f_82480_, 0));
        f_21346_.m_25373_();
        f_21345_.m_25373_();
        navigation.m_7638_();
        moveControl.m_8126_();
    }

    /** One step toward x/z at the movement speed times the modifier; true once there. */
    public boolean stepToward(double x, double z, double speedModifier) {
        double dx = x - m_20185_(), dz = z - m_20189_();
        double dist = Math.sqrt(dx * dx + dz * dz);
        if (dist < 0.5) return true;
        double step = Math.min(dist, m_21051_(net.minecraft.world.entity.ai.attributes.Attributes.f_22279_).m_22135_() * speedModifier);
        move(dx / dist * step, dz / dist * step);
        return false;
    }
}
