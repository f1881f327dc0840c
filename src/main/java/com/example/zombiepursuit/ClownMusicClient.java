/*
 * Client-side controller for a looping ambient clown theme whose volume fades toward on or off.
 * setPlaying records the wanted state and, when it is turned on, starts a new sound instance if
 * none is live. Each tick the instance moves volume toward 1.0 or 0, and it stops itself once
 * silent while play is unwanted. The static fields are shared between controller and instance, and
 * the instance publishes its volume through currentVolume.
 */
package com.example.zombiepursuit;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.AbstractTickableSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;

public final class ClownMusicClient {
    /**
     * Per-tick volume steps: fading in from 0 takes 17 ticks (16 steps reach 0.96, the 17th clamps
     * to 1.0), and fading out takes 100 ticks.
     */
    private static final float FADE_IN = 0.06F;
    private static final float FADE_OUT = 0.01F;
    private static final float TARGET_VOLUME = 1.0F;

    private static boolean wantPlay;
    private static float currentVolume;
    private static ClownThemeInstance current;

    private ClownMusicClient() {
    }

    public static void setPlaying(boolean playing) {
        wantPlay = playing;
        if (playing) {
            ensurePlaying();
        }
    }

    public static boolean isActive() {
        // The 0.02 floor treats the quiet tail of a fade-out as inactive.
        return current != null && !current.m_7801_() && currentVolume > 0.02F;
    }

    private static void ensurePlaying() {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91073_ == null) {
            return;
        }

        // A new instance replaces one that is missing, finished, or no longer held by the sound
        // manager; it starts at volume 0 so it fades in.
        if (current == null || current.m_7801_() || !mc.m_91106_().m_120403_(current)) {
            current = new ClownThemeInstance(0.0F);
            mc.m_91106_().m_120367_(current);
        }
    }

    private static final class ClownThemeInstance extends AbstractTickableSoundInstance {
        ClownThemeInstance(float startVolume) {
            super(ZombiePursuitSounds.CLOWN_THEME.get(), SoundSource.AMBIENT, RandomSource.m_216327_());
            this.f_119578_ = true;
            this.f_119579_ = 0;
            this.f_119573_ = startVolume;
            currentVolume = startVolume;
            this.f_119582_ = true;
            this.f_119580_ = SoundInstance.Attenuation.NONE;
        }

        @Override
        public boolean m_7784_() {
            return true;
        }

        @Override
        public void m_7788_() {
            Minecraft mc = Minecraft.m_91087_();
            // Without a level or player the theme is dropped at once, and the wanted state is
            // cleared so it doesn't restart by itself.
            if (mc.f_91073_ == null || mc.f_91074_ == null) {
                wantPlay = false;
                currentVolume = 0.0F;
                m_119609_();
                return;
            }

            float target = wantPlay ? TARGET_VOLUME : 0.0F;

            if (f_119573_ < target) {
                f_119573_ = Math.min(target, f_119573_ + FADE_IN);
            } else if (f_119573_ > target) {
                f_119573_ = Math.max(target, f_119573_ - FADE_OUT);
            }

            currentVolume = f_119573_;

            // Only stops after the volume has fully faded; if play is wanted again before that,
            // the same instance fades back up.
            if (!wantPlay && f_119573_ <= 0.0F) {
                m_119609_();
            }
        }
    }
}
