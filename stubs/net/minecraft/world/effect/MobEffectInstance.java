// Stand-in for Minecraft 1.20.1's MobEffectInstance (not the game's code).
package net.minecraft.world.effect;

public class MobEffectInstance {
    private final MobEffect effect;
    private final int amplifier;
    private int duration;

    public MobEffectInstance(MobEffect effect, int duration, int amplifier) {
        this.effect = effect;
        this.duration = duration;
        this.amplifier = amplifier;
    }

    public MobEffectInstance(MobEffect effect, int duration, int amplifier, boolean ambient, boolean visible) {
        this(effect, duration, amplifier);
    }

    public MobEffect getEffect() {
        return effect;
    }

    public int getDuration() {
        return duration;
    }

    public int getAmplifier() {
        return amplifier;
    }

    // Counts down one tick; true while the effect lasts (Integer.MAX_VALUE never ends).
    public boolean tick() {
        if (duration == Integer.MAX_VALUE) return true;
        return --duration > 0;
    }
}
