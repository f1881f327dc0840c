// Stand-in for the host (Minecraft/Forge): a goal a goal selector starts, ticks and stops.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

public abstract class Goal {
    public enum Flag { MOVE, LOOK, JUMP, TARGET }

    public abstract boolean m_8036_();

    public boolean m_8045_() { return m_8036_(); }
    public boolean m_183429_() { return false; }
    public void m_8056_() { }
    public void m_8041_() { }
    public void m_8037_() { }
    /** This stand-in's selector runs goals without weighing their flags against each other. */
    public void m_7021_(EnumSet<Flag> flags) { }
}
