/*
 * Keeps one looping horde theme playing on the client while the pursuit tier is above zero.
 * setState records the tier and picks a biome-based track. If nothing is playing, it starts a
 * fresh instance at volume 0; if the track changed, it swaps in the new track and carries over the
 * current volume. Each tick the instance moves its volume toward targetVolume, which reads the
 * shared static tier and the clown-music flag, and ends itself once both target and volume are
 * zero.
 */
package com.example.zombiepursuit;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.AbstractTickableSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.core.Holder;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BiomeTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.biome.Biome;
import net.minecraftforge.common.Tags;

/**
 * Client-side driver for the horde music loop.
 *
 * Keeps a looping ambient sound alive for tiers 1+ and fades its volume up or
 * down toward the tier's configured level. The track follows the player's biome,
 * and the loop fades out while the clown music is active.
 */
public final class HordeMusicClient {

    /**
     * Fading in is twice as fast as the normal fade-out: silence reaches a 0.6 target in 30 ticks,
     * while 0.6 takes 60 ticks to fade back to zero.
     */
    private static final float FADE_IN_PER_TICK = 0.02f;
    private static final float FADE_OUT_PER_TICK = 0.01f;

    private static int tier = 0;
    private static Track track = Track.NORMAL;
    private static HordeMusicInstance current;

    private HordeMusicClient() {}

    private enum Track { NORMAL, DESERT, COLD, SWAMP, JUNGLE, FOREST, RAIN }

    public static void setState(int newTier) {
        // With the config switch off, state resets and any playing instance is dropped at once
        // instead of fading.
        if (!ZombiePursuitConfig.ENABLE_HORDE_MUSIC.get()) {
            tier = 0;
            track = Track.NORMAL;
            if (current != null) {
                Minecraft.m_91087_().m_91106_().m_120399_(current);
                current = null;
            }
            return;
        }

        tier = newTier;

        Minecraft mc = Minecraft.m_91087_();
        // The track is re-resolved on every call, even for tier 0, so trackChanged always compares
        // against the most recent biome.
        Track newTrack = resolveTrack(mc);
        boolean trackChanged = newTrack != track;
        track = newTrack;

        // Tier 0 starts nothing; an existing instance keeps running and fades itself out because
        // targetVolume gives 0 for this tier.
        if (tier <= 0) {
            return;
        }

        // An instance that stopped itself at zero volume counts as missing, so the next call with
        // a positive tier creates a new one.
        boolean instanceMissing = current == null
                || current.m_7801_()
                || !mc.m_91106_().m_120403_(current);

        if (instanceMissing) {
            // A new instance starts silent and fades in, whereas a track switch below keeps the
            // old volume so the level doesn't jump.
            current = new HordeMusicInstance(track, 0f);
            mc.m_91106_().m_120367_(current);
            return;
        }

        if (trackChanged) {
            float carryVolume = current.m_7769_();
            mc.m_91106_().m_120399_(current);
            current = new HordeMusicInstance(track, carryVolume);
            mc.m_91106_().m_120367_(current);
        }
    }

    /**
     * Check order sets priority: a biome tagged both snowy and forest gets COLD because the snowy
     * test comes first, and RAIN applies only when no biome tag matched.
     */
    private static Track resolveTrack(Minecraft mc) {
        if (mc.f_91073_ == null || mc.f_91074_ == null) return Track.NORMAL;
        Holder<Biome> biome = mc.f_91073_.m_204166_(mc.f_91074_.m_20183_());

        if (biome.m_203656_(Tags.Biomes.IS_DESERT) || biome.m_203656_(BiomeTags.f_207607_)) {
            return Track.DESERT;
        }
        if (biome.m_203656_(Tags.Biomes.IS_SNOWY)) {
            return Track.COLD;
        }
        if (biome.m_203656_(Tags.Biomes.IS_SWAMP)) {
            return Track.SWAMP;
        }
        if (biome.m_203656_(BiomeTags.f_207610_)) {
            return Track.JUNGLE;
        }
        if (biome.m_203656_(BiomeTags.f_207609_)) {
            return Track.FOREST;
        }
        if (mc.f_91073_.m_46471_()) {
            return Track.RAIN;
        }
        return Track.NORMAL;
    }

    private static float targetVolume() {
        if (!ZombiePursuitConfig.ENABLE_HORDE_MUSIC.get()) return 0f;
        if (ClownMusicClient.isActive()) return 0f;

        // Tier 1 maps to the quiet volume and tier 2 to the loud one; every other tier, including
        // 3 or higher, gives 0 so the loop fades out.
        return switch (tier) {
            case 1 -> ZombiePursuitConfig.QUIET_MUSIC_VOLUME.get().floatValue();
            case 2 -> ZombiePursuitConfig.LOUD_MUSIC_VOLUME.get().floatValue();
            default -> 0f;
        };
    }

    /**
     * The instance reads the outer static tier on every tick, so a tier change through setState is
     * heard without recreating the sound.
     */
    private static final class HordeMusicInstance extends AbstractTickableSoundInstance {

        HordeMusicInstance(Track track, float startVolume) {
            super(trackFor(track), SoundSource.AMBIENT, RandomSource.m_216327_());
            this.f_119578_ = true;
            this.f_119579_ = 0;
            // startVolume seeds the volume, letting a replacement continue at the level of the
            // instance it replaces.
            this.f_119573_ = startVolume;
            this.f_119582_ = true;
            this.f_119580_ = SoundInstance.Attenuation.NONE;
        }

        private static SoundEvent trackFor(Track track) {
            return switch (track) {
                case DESERT -> ZombiePursuitSounds.DESERT_HORDE_THEME.get();
                case COLD -> ZombiePursuitSounds.COLD_HORDE_THEME.get();
                case SWAMP -> ZombiePursuitSounds.SWAMP_HORDE_THEME.get();
                case JUNGLE -> ZombiePursuitSounds.JUNGLE_HORDE_THEME.get();
                case FOREST -> ZombiePursuitSounds.FOREST_HORDE_THEME.get();
                case RAIN -> ZombiePursuitSounds.RAIN_HORDE_THEME.get();
                case NORMAL -> ZombiePursuitSounds.HORDE_THEME.get();
            };
        }

        @Override
        public boolean m_7784_() {
            return true;
        }

        @Override
        public void m_7788_() {
            Minecraft mc = Minecraft.m_91087_();
            // Leaving the world resets tier to 0 and ends the loop, so the next positive setState
            // starts a new instance.
            if (mc.f_91073_ == null || mc.f_91074_ == null) {
                tier = 0;
                m_119609_();
                return;
            }

            float target = targetVolume();
            // While clown music plays, fading out is five times faster: a volume of 0.5 reaches
            // zero in 10 ticks instead of 50.
            float fadeOut = ClownMusicClient.isActive() ? 0.05f : FADE_OUT_PER_TICK;
            if (f_119573_ < target) {
                // The min clamp stops overshoot: at 0.59 with target 0.6, one step lands on 0.6,
                // not 0.61.
                f_119573_ = Math.min(target, f_119573_ + FADE_IN_PER_TICK);
            } else if (f_119573_ > target) {
                f_119573_ = Math.max(target, f_119573_ - fadeOut);
            }

            // The loop ends only when it is fully silent and the target is zero; at a nonzero
            // target it keeps playing.
            if (target <= 0f && f_119573_ <= 0f) {
                m_119609_();
            }
        }
    }
}
