/*
 * Drives client-side effects for every loaded Echo Golem on each client tick: screen shake,
 * heartbeat sounds, footstep particles and idle jerks. All golems write to one shared shake value.
 * The tick handler decays it and the camera handler reads it, blending the previous and current
 * values so the motion is smooth between ticks. The per-golem state lives in fields on each
 * entity: chase blend, last step index and jerk timers.
 */
package com.example.echogolem.client;

import com.example.echogolem.EchoGolemMod;
import com.example.echogolem.entity.EchoGolemEntity;

import net.minecraft.Util;
import net.minecraft.client.Minecraft;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Client-side effects for the Echo Golem: camera shake near a golem, heartbeat,
 * footstep particles and sounds, and occasional idle jerks.
 */
@Mod.EventBusSubscriber(modid = EchoGolemMod.MODID, bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public class EchoGolemClientHandler {
    /**
     * Shake strength this tick and the previous tick; the camera handler interpolates between
     * them.
     */
    private static float shake;
    private static float shakeO;

    /** Decays the shake each tick and updates every loaded Echo Golem. */
    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        Minecraft mc = Minecraft.m_91087_();
        // The decay runs before the world checks, so shake keeps fading even when the golem loop
        // is skipped. For example 4 goes to 3.2, then 2.56, and so on, and is snapped to zero once
        // below 0.01.
        shakeO = shake;
        shake *= 0.8f;
        if (shake < 0.01f) shake = 0;
        if (mc.f_91073_ == null || mc.f_91074_ == null || mc.m_91104_()) return;
        for (Entity e : mc.f_91073_.m_104735_()) {
            if (e instanceof EchoGolemEntity g) {
                if (g.m_6084_()) tickGolem(mc, g);
                // tickEvents runs even when the m_6084_ check fails, so a golem failing it can
                // still shake the camera (the death branch).
                tickEvents(mc, g);
            }
        }
    }

    /** Camera shake on key animation frames, scaled by the player's distance to the golem. */
    private static void tickEvents(Minecraft mc, EchoGolemEntity g) {
        float dist = mc.f_91074_.m_20270_(g);
        // Falloff is linear and reaches zero at 30 blocks. At 15 blocks near is 0.5, so a smash
        // impact adds 3.5 × 0.5 = 1.75.
        float near = (float) Math.max(0, 1 - dist / 30.0);
        if (near <= 0) return;
        int anim = g.getAnim();
        int t = g.animTime;
        float add = 0;
        if (g.f_20919_ == EchoGolemEntity.DEATH_IMPACT) add = 4.0f;                    // death
        else if (anim == EchoGolemEntity.ANIM_SMASH && t == EchoGolemEntity.SMASH_IMPACT) add = 3.5f;
        else if (anim == EchoGolemEntity.ANIM_SONIC && t == EchoGolemEntity.SONIC_FIRE) add = 2.5f;
        else if (anim == EchoGolemEntity.ANIM_GRAB && t == EchoGolemEntity.GRAB_IMPACT) add = 1.8f;
        else if (anim == EchoGolemEntity.ANIM_EMERGE && t >= 14 && t < 70) add = 0.35f;   // sustained tremble over the whole window
        else if (anim == EchoGolemEntity.ANIM_AWAKEN && (t == 24 || t == 28 || t == 30)) add = 1.8f;
        // Total shake is capped at 5, however many golems add to it.
        if (add > 0) shake = Math.min(5f, shake + add * near);
    }

    private static void tickGolem(Minecraft mc, EchoGolemEntity g) {
        g.chaseBlendO = g.chaseBlend;
        // Eases 12% of the way toward 1 while m_5912_ holds, and toward 0 otherwise. Starting from
        // 0 it reads 0.12, then 0.2256. The old value is saved first.
        g.chaseBlend += ((g.m_5912_() ? 1f : 0f) - g.chaseBlend) * 0.12f;
        // Heartbeat: two thumps every 50 ticks.
        int beatTick = g.f_19797_ % 50;
        // Ticks 3 and 12 of each 50-tick cycle give the two thumps; the first is pitched at 0.6
        // and the second at 0.5.
        if (beatTick == 3 || beatTick == 12) {
            mc.f_91073_.m_7785_(g.m_20185_(), g.m_20186_() + 1.5, g.m_20189_(),
                    SoundEvents.f_215762_, SoundSource.HOSTILE, 0.9f,
                    beatTick == 3 ? 0.6f : 0.5f, false);
        }
        // A step happens whenever the quantized walk position changes while the golem is moving.
        int idx = Mth.m_14143_(g.f_267362_.m_267756_() * EchoGolemEntity.WALK_RATE / (float) Math.PI);
        // MIN_VALUE marks a golem with no step yet; its first index is only recorded, so no step
        // fires when it first loads.
        if (g.lastStepIndex == Integer.MIN_VALUE) g.lastStepIndex = idx;
        if (idx != g.lastStepIndex) {
            g.lastStepIndex = idx;
            // The index is updated even below the speed threshold, so steps missed while slow are
            // not fired later.
            if (g.f_267362_.m_267731_() > 0.12f) {
                // Odd steps are the infected foot.
                onStep(mc, g, (idx & 1) == 1);
            }
        }
        // Clear a finished jerk.
        if (g.jerkStartTick >= 0 && g.f_19797_ - g.jerkStartTick > EchoGolemEntity.JERK_LEN) g.jerkStartTick = -1;
        // Random idle jerk while not chasing.
        if (g.getAnim() == EchoGolemEntity.ANIM_NONE && g.chaseBlend < 0.4f && --g.nextJerk <= 0) {
            // The next jerk waits 70 ticks plus a random amount from the golem's random source.
            g.nextJerk = 70 + g.m_217043_().m_188503_(110);
            g.jerkStartTick = g.f_19797_;
            g.jerkDir = g.m_217043_().m_188499_() ? 1 : -1;
            mc.f_91073_.m_7785_(g.m_20185_(), g.m_20186_() + 2.5, g.m_20189_(), SoundEvents.f_11998_, SoundSource.HOSTILE, 0.9f, 0.55f, false);
            mc.f_91073_.m_7785_(g.m_20185_(), g.m_20186_() + 2.5, g.m_20189_(), SoundEvents.f_11744_, SoundSource.HOSTILE, 1.0f, 0.6f, false);
        }
    }

    /** One footfall: camera shake, particles at the foot and, for the infected foot, a stomp sound. */
    private static void onStep(Minecraft mc, EchoGolemEntity g, boolean infected) {
        double dist = mc.f_91074_.m_20270_(g);
        // Falloff reaches zero at 26 blocks. At 13 blocks with the infected foot and a full chase
        // blend, this adds 0.5 × 2.4 × 1.5 = 1.8, capped at 4.
        float strength = (float) Math.max(0, 1 - dist / 26.0);
        if (strength > 0) {
            shake = Math.min(4f, shake + strength * (infected ? 2.4f : 1.5f) * (1f + g.chaseBlend * 0.5f));
        }
        // Converts the yaw from degrees to radians.
        float yaw = g.f_20883_ * 0.017453292f;
        double side = infected ? 1.0 : -1.0;
        // The foot sits one block from the center along the yaw direction: +1 for the infected
        // foot and −1 for the other.
        double fx = g.m_20185_() + Math.cos(yaw) * side;
        double fz = g.m_20189_() + Math.sin(yaw) * side;
        RandomSource rnd = g.m_217043_();
        int count = infected ? 8 : 5;
        for (int i = 0; i < count; i++) {
            mc.f_91073_.m_7106_(infected ? ParticleTypes.f_235898_ : ParticleTypes.f_123759_,
                    fx + (rnd.m_188500_() - 0.5) * 0.9, g.m_20186_() + 0.1, fz + (rnd.m_188500_() - 0.5) * 0.9,
                    0, 0.03, 0);
        }
        if (infected) {
            mc.f_91073_.m_7785_(fx, g.m_20186_(), fz, SoundEvents.f_215735_, SoundSource.HOSTILE, 1f, 0.5f, false); // deep stomp tremor
        }
    }

    @SubscribeEvent
    public static void onCamera(ViewportEvent.ComputeCameraAngles event) {
        // Skipped only when both values are zero; a final nonzero shakeO still gives one frame of
        // blending down to zero.
        if (shake <= 0 && shakeO <= 0) return;
        float s = Mth.m_14179_((float) event.getPartialTick(), shakeO, shake);
        // A time value divided by 50 drives the wobble. Each axis uses its own frequency and
        // amplitude, so pitch, yaw and roll do not move in step.
        float t = (float) (Util.m_137550_() / 50.0);
        event.setPitch(event.getPitch() + Mth.m_14031_(t * 2.3f) * s * 0.8f);
        event.setYaw(event.getYaw() + Mth.m_14089_(t * 1.9f) * s * 0.5f);
        event.setRoll(event.getRoll() + Mth.m_14031_(t * 1.3f + 1f) * s * 0.9f);
    }
}
