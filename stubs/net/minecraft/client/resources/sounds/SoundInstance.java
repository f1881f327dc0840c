// Stand-in for the host (Minecraft/Forge): a sound the client plays.
package net.minecraft.client.resources.sounds;

import net.minecraft.resources.ResourceLocation;

public interface SoundInstance {
    enum Attenuation { NONE, LINEAR }

    ResourceLocation m_7904_();

    float m_7769_();

    default boolean m_7784_() {
        return false;
    }
}
