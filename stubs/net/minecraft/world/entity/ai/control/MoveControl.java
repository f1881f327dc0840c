// Stand-in for the host (Minecraft/Forge): steps its mob toward a wanted position until there.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Mob;

public class MoveControl {
    private final Mob mob;
    private boolean hasWanted;
    private double wantedX, wantedZ, speedModifier;

    public MoveControl(Mob mob) {
        this.mob = mob;
    }

    public void m_6849_(double x, double y, double z, double speedModifier) {
        wantedX = x;
        wantedZ = z;
        this.speedModifier = speedModifier;
        hasWanted = true;
    }

    public void m_8126_() {
        if (hasWanted && mob.m_21573_().m_26571_()) hasWanted = !mob.stepToward(wantedX, wantedZ, speedModifier);
    }
}
