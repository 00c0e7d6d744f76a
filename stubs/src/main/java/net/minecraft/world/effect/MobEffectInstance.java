// Stand-in for Minecraft 1.21.1 (not served here): only what FenneTra calls.
package net.minecraft.world.effect;

import net.minecraft.core.Holder;

public class MobEffectInstance {
    private final Holder<MobEffect> effect;
    private int duration, amplifier;

    public MobEffectInstance(Holder<MobEffect> effect, int duration) { this(effect, duration, 0); }

    public MobEffectInstance(Holder<MobEffect> effect, int duration, int amplifier) { this(effect, duration, amplifier, false, true); }

    public MobEffectInstance(Holder<MobEffect> effect, int duration, int amplifier, boolean ambient, boolean visible) {
        this(effect, duration, amplifier, ambient, visible, visible);
    }

    /**
     * The ambient, visible and showIcon flags are ignored here, though the game's instance stores
     * them.
     */
    public MobEffectInstance(Holder<MobEffect> effect, int duration, int amplifier, boolean ambient, boolean visible, boolean showIcon) {
        this.effect = effect;
        this.duration = duration;
        this.amplifier = amplifier;
    }

    public Holder<MobEffect> getEffect() { return effect; }
    public int getDuration() { return duration; }
    public int getAmplifier() { return amplifier; }

    // The game's merge: a stronger effect replaces, an equal one extends. Particles and icons are the client's.
    public boolean update(MobEffectInstance other) {
        // The game keeps a weaker but longer effect hidden for later; here it is dropped.
        if (other.amplifier <= amplifier && (other.amplifier != amplifier || other.duration <= duration)) return false;
        amplifier = other.amplifier;
        duration = other.duration;
        return true;
    }

    // One tick less; false once it ran out (-1 lasts for ever).
    public boolean tick() {
        if (duration == -1) return true;
        return --duration > 0;
    }
}
