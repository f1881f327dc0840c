// Stand-in for the host (Minecraft/Forge): an entity's value of one attribute (no modifiers, so the value is the base).
package net.minecraft.world.entity.ai.attributes;

public class AttributeInstance {
    private double baseValue;

    public AttributeInstance(Attribute attribute, double baseValue) {
        this.baseValue = baseValue;
    }

    public double m_22115_() { return baseValue; }
    public void m_22100_(double value) { baseValue = value; }
    public double m_22135_() { return baseValue; }
}
