/*
 * Builds and animates a client-side model for EchoGolemEntity. createBodyLayer describes a part
 * tree on a 128 by 128 texture. In that tree the torso carries the head, arms, heart plate, ribs,
 * spikes and a shoulder mass, and the two legs hang off the root. The constructor looks the parts
 * up again by the same name strings, so the names in both places must agree. Each frame m_6973_
 * first calls m_233569_ on every part, then derives offsets from the entity's animation state,
 * timers and walk values and adds them as deltas onto each part. m_7695_ then draws the whole tree
 * from the root.
 */
package com.example.echogolem.client;

import com.example.echogolem.entity.EchoGolemEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

public class EchoGolemModel extends EntityModel<EchoGolemEntity> {
    public static final ModelLayerLocation LAYER_LOCATION =
            new ModelLayerLocation(new ResourceLocation("echogolem", "echo_golem"), "main");

    /**
     * Handles kept so m_6973_ can offset parts directly each frame; legR and legL are children of
     * the root, and every other part sits somewhere under torso.
     */
    private final ModelPart root, torso, head, heart, armR, armL, handR, handL, legR, legL;
    /**
     * Antenna chain on each side: link 1 hangs from head, 1b and 2 from 1, 3 from 2 and 4 from 3,
     * so turning an earlier link carries the later ones with it.
     */
    private final ModelPart antR1, antR1b, antR2, antR3, antR4, antL1, antL1b, antL2, antL3, antL4;
    /**
     * Filled with spike0 to spike5; the length must equal the number of spike parts defined,
     * because the constructor asks for one name per slot.
     */
    private final ModelPart[] spikes = new ModelPart[6];
    /**
     * Indices 0 to 3 hold ribR0 to ribR3 and indices 4 to 7 hold ribL0 to ribL3; m_6973_ relies on
     * this split to mirror the rib shiver.
     */
    private final ModelPart[] ribs = new ModelPart[8];
    private final ModelPart mass;

    /**
     * Each part is read from the parent it was attached to in createBodyLayer, so a parent must be
     * fetched before its children, as torso is before head and head before antR1.
     */
    public EchoGolemModel(ModelPart root) {
        this.root = root;
        this.torso = root.m_171324_("torso");
        this.legR = root.m_171324_("legR");
        this.legL = root.m_171324_("legL");
        this.head = torso.m_171324_("head");
        this.heart = torso.m_171324_("heart");
        this.armR = torso.m_171324_("armR");
        this.armL = torso.m_171324_("armL");
        this.handR = armR.m_171324_("handR");
        this.handL = armL.m_171324_("handL");
        this.antR1 = head.m_171324_("antR1");
        this.antR1b = antR1.m_171324_("antR1b");
        this.antR2 = antR1.m_171324_("antR2");
        this.antR3 = antR2.m_171324_("antR3");
        this.antR4 = antR3.m_171324_("antR4");
        this.antL1 = head.m_171324_("antL1");
        this.antL1b = antL1.m_171324_("antL1b");
        this.antL2 = antL1.m_171324_("antL2");
        this.antL3 = antL2.m_171324_("antL3");
        this.antL4 = antL3.m_171324_("antL4");
        // One lookup per slot, spike0 through spike5, matching the six spikes defined on the
        // torso.
        for (int i = 0; i < spikes.length; i++) spikes[i] = torso.m_171324_("spike" + i);
        for (int i = 0; i < 4; i++) { ribs[i] = torso.m_171324_("ribR" + i); ribs[i + 4] = torso.m_171324_("ribL" + i); }
        this.mass = torso.m_171324_("mass");
    }

    /**
     * Each cube is given by m_171481_ with a corner and then a size (the torso slab's 18, 16, 11
     * is its size). PartPose.m_171423_ sets the part's offset and three angles relative to its
     * parent, so moving a parent moves everything attached to it.
     */
    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_();

        // The torso hangs at y 8 with a fixed 0.4 pitch, and every torso child below is placed in
        // this tilted frame. m_6973_ reads the resulting pitch, this 0.4 included, as the lean to
        // cancel on head and arms.
        PartDefinition torso = root.m_171599_("torso", CubeListBuilder.m_171558_()
                // main slab (18x16x11) + belly plate (12x5x8), pitched to tilt the chest forward
                .m_171514_(0, 0).m_171481_(-9, -16, -6, 18, 16, 11)
                .m_171514_(72, 70).m_171481_(-6, 0, -4, 12, 5, 8),
                PartPose.m_171423_(0, 8, 0, 0.4f, 0, 0));

        // Legs hang off the root, not the torso, so torso bob and lean leave them standing; the
        // right leg sits at x -5 and the left at x 5.
        root.m_171599_("legR", CubeListBuilder.m_171558_().m_171514_(0, 27).m_171481_(-4, -2, -4, 8, 15, 8),
                PartPose.m_171423_(-5, 11, 0, 0, 0, 0));
        // Only the left leg gets the extra 10-cube knee block, so the two legs differ in shape.
        root.m_171599_("legL", CubeListBuilder.m_171558_().m_171514_(32, 27).m_171481_(-4, -2, -4, 8, 15, 8)
                .m_171514_(0, 50).m_171481_(-5, 3, -5, 10, 10, 10),  // heavier knee
                PartPose.m_171423_(5, 11, 0, 0, 0, 0));

        // The head is placed at y -14, z -2 in torso space, so it tilts along with the torso's
        // base pitch.
        PartDefinition head = torso.m_171599_("head",
                CubeListBuilder.m_171558_().m_171514_(88, 50).m_171481_(-4, -10, -5, 8, 10, 8)
                        .m_171514_(98, 86).m_171481_(-1, -4, -7, 2, 4, 2),  // forehead stud
                PartPose.m_171423_(0, -14, -2, 0, 0, 0));

        // right antenna chain
        PartDefinition antR1 = head.m_171599_("antR1",
                CubeListBuilder.m_171558_().m_171514_(16, 97).m_171481_(-5, -1, -1, 5, 2, 2),
                PartPose.m_171423_(-4, -6, -1, 0, 0f, 0f));
        // antR1b and antR2 both hang at x -5, the far end of antR1's bar, which runs from -5 to 0.
        antR1.m_171599_("antR1b", CubeListBuilder.m_171558_().m_171514_(66, 86).m_171481_(-1, 0, -1, 2, 5, 2),
                PartPose.m_171423_(-5, 1, 0, 0f, 0f, 0.25f));
        // antR2 runs 11 up from its pivot, antR3 is placed at its top (-11), and antR4 sits at x
        // 4, the end of antR3's 4-long bar, so each link starts where the previous one ends.
        PartDefinition antR2 = antR1.m_171599_("antR2",
                CubeListBuilder.m_171558_().m_171514_(112, 70).m_171481_(-1, -11, -1, 2, 11, 2),
                PartPose.m_171423_(-5, 0, 0, 0f, 0f, -0.15f));
        PartDefinition antR3 = antR2.m_171599_("antR3",
                CubeListBuilder.m_171558_().m_171514_(30, 97).m_171481_(0, -2, -1, 4, 2, 2),
                PartPose.m_171423_(0, -11, 0, 0f, 0f, 0.5f));
        antR3.m_171599_("antR4", CubeListBuilder.m_171558_().m_171514_(42, 86).m_171481_(-1, 0, -1, 2, 6, 2),
                PartPose.m_171423_(4, -1, 0, 0f, 0f, 0f));

        // left antenna chain (mirror)
        PartDefinition antL1 = head.m_171599_("antL1",
                CubeListBuilder.m_171558_().m_171514_(42, 97).m_171481_(0, -1, -1, 5, 2, 2),
                PartPose.m_171423_(4, -6, -1, 0, 0f, 0f));
        antL1.m_171599_("antL1b", CubeListBuilder.m_171558_().m_171514_(74, 86).m_171481_(-1, 0, -1, 2, 5, 2),
                PartPose.m_171423_(5, 1, 0, 0f, 0f, -0.25f));
        PartDefinition antL2 = antL1.m_171599_("antL2",
                CubeListBuilder.m_171558_().m_171514_(120, 70).m_171481_(-1, -11, -1, 2, 11, 2),
                PartPose.m_171423_(5, 0, 0, 0f, 0f, 0.15f));
        PartDefinition antL3 = antL2.m_171599_("antL3",
                CubeListBuilder.m_171558_().m_171514_(56, 97).m_171481_(-4, -2, -1, 4, 2, 2),
                PartPose.m_171423_(0, -11, 0, 0f, 0f, -0.5f));
        antL3.m_171599_("antL4", CubeListBuilder.m_171558_().m_171514_(50, 86).m_171481_(-1, 0, -1, 2, 6, 2),
                PartPose.m_171423_(-4, -1, 0, 0f, 0f, 0f));

        // The heart has a zero pose, so its cube coordinates are directly in torso space; m_6973_
        // moves it along f_104202_ for the beat and the sonic charge.
        torso.m_171599_("heart", CubeListBuilder.m_171558_()
                // heart plate on the chest
                .m_171514_(16, 86).m_171481_(-2, -11, -8, 6, 6, 3),
                PartPose.m_171423_(0, 0, 0, 0, 0, 0));

        // rib struts, right and left per row
        int[] rtex = {0, 28, 56, 84}; int[] ltex = {14, 42, 70, 98};
        // Four rows of rib pairs 2 apart in y, from -12 to -6. Right ribs span x -6.5 to -1.5 with
        // roll 0.18, and left ribs span 3.5 to 8.5 with roll -0.18, so each pair mirrors around x
        // 1.
        for (int i = 0; i < 4; i++) {
            torso.m_171599_("ribR" + i, CubeListBuilder.m_171558_().m_171514_(rtex[i], 103).m_171481_(0, 0, 0, 5, 1, 2),
                    PartPose.m_171423_(-6.5f, -12 + 2 * i, -7.5f, 0, 0, 0.18f));
            torso.m_171599_("ribL" + i, CubeListBuilder.m_171558_().m_171514_(ltex[i], 103).m_171481_(-5, 0, 0, 5, 1, 2),
                    PartPose.m_171423_(8.5f, -12 + 2 * i, -7.5f, 0, 0, -0.18f));
        }

        // The shoulder mass sits at x 8, 14 up, slightly rolled; the spike pivots below are
        // grouped around it.
        torso.m_171599_("mass", CubeListBuilder.m_171558_().m_171514_(40, 50).m_171481_(-5, -5, -5, 13, 9, 11),
                PartPose.m_171423_(8, -14, 1, 0, 0, 0.1f));

        // spikes growing out of the shoulder mass
        torso.m_171599_("spike0", CubeListBuilder.m_171558_().m_171514_(64, 70)
                        .m_171481_(-1, -12, -1, 2, 12, 2),
                PartPose.m_171423_(5f, -18, 3f, -0.3f, 0, 0.35f));
        // The spikes differ in length (12, 9, 8, 14, 7, 6) and tilt, but each extends upward from
        // its pivot, so changing a pivot moves the spike's base.
        torso.m_171599_("spike1", CubeListBuilder.m_171558_().m_171514_(0, 86)
                        .m_171481_(-1, -9, -1, 2, 9, 2),
                PartPose.m_171423_(7f, -17, 1f, -0.5f, 0, 0.6f));
        torso.m_171599_("spike2", CubeListBuilder.m_171558_().m_171514_(8, 86)
                        .m_171481_(-1, -8, -1, 2, 8, 2),
                PartPose.m_171423_(9f, -16, 3f, -0.2f, 0, 0.95f));
        torso.m_171599_("spike3", CubeListBuilder.m_171558_().m_171514_(120, 50)
                        .m_171481_(-1, -14, -1, 2, 14, 2),
                PartPose.m_171423_(3f, -17, 4f, -0.6f, 0, 0.1f));
        torso.m_171599_("spike4", CubeListBuilder.m_171558_().m_171514_(34, 86)
                        .m_171481_(-1, -7, -1, 2, 7, 2),
                PartPose.m_171423_(8f, -15, 5f, -0.85f, 0, 0.8f));
        // 5: lateral, pitched out to the side
        torso.m_171599_("spike5", CubeListBuilder.m_171558_().m_171514_(58, 86)
                        .m_171481_(-1, -6, -1, 2, 6, 2),
                PartPose.m_171423_(11f, -14, 2f, 0, 0, 1.15f));

        // Shoulder pivot at x -12.5. The 19-long cube runs from y -2 down to 17, where the hand is
        // attached.
        PartDefinition armR = torso.m_171599_("armR",
                CubeListBuilder.m_171558_().m_171514_(58, 0).m_171481_(-3.5f, -2, -3.5f, 7, 19, 7),
                PartPose.m_171423_(-12.5f, -13, 0, 0, 0, 0));
        // An 8-block hand with three 2x2x2 studs in front at y -1.5 and three lower claws at y 7;
        // the middle claw is longer (5) and further out at z -5.5.
        armR.m_171599_("handR", CubeListBuilder.m_171558_().m_171514_(0, 70).m_171481_(-4, 0, -4, 8, 8, 8)
                .m_171514_(68, 97).m_171481_(-3.5f, -1.5f, -5, 2, 2, 2)
                .m_171514_(76, 97).m_171481_(-1, -1.5f, -5, 2, 2, 2)
                .m_171514_(84, 97).m_171481_(1.5f, -1.5f, -5, 2, 2, 2)
                .m_171514_(106, 86).m_171481_(-3.5f, 7, -5, 2, 4, 2)
                .m_171514_(82, 86).m_171481_(-1, 7, -5.5f, 2, 5, 2)
                .m_171514_(114, 86).m_171481_(1.5f, 7, -5, 2, 4, 2),
                PartPose.m_171423_(0, 17, 0, 0, 0, 0));

        // Only the left arm carries the extra 9x12x9 forearm block.
        PartDefinition armL = torso.m_171599_("armL", CubeListBuilder.m_171558_()
                .m_171514_(86, 0).m_171481_(-3.5f, -2, -3.5f, 7, 19, 7)
                .m_171514_(64, 27).m_171481_(-4.5f, 5, -4.5f, 9, 12, 9), // forearm bulk
                PartPose.m_171423_(12.5f, -13, 0, 0, 0, 0));
        armL.m_171599_("handL", CubeListBuilder.m_171558_().m_171514_(32, 70).m_171481_(-4, 0, -4, 8, 8, 8)
                .m_171514_(92, 97).m_171481_(-3.5f, -1.5f, -5, 2, 2, 2)
                .m_171514_(100, 97).m_171481_(-1, -1.5f, -5, 2, 2, 2)
                .m_171514_(108, 97).m_171481_(1.5f, -1.5f, -5, 2, 2, 2)
                .m_171514_(0, 97).m_171481_(-3.5f, 7, -5, 2, 4, 2)
                .m_171514_(90, 86).m_171481_(-1, 7, -5.5f, 2, 5, 2)
                .m_171514_(8, 97).m_171481_(1.5f, 7, -5, 2, 4, 2),
                PartPose.m_171423_(0, 17, 0, 0, 0, 0));

        // 128 by 128 is the texture size that every texture offset above is laid out in.
        return LayerDefinition.m_171565_(mesh, 128, 128);
    }

    private static float sq(float v) { return v * v; }
    /**
     * sat passes a value through Mth.m_14036_ with bounds 0 and 1, the same call used on
     * limbSwingAmount.
     */
    private static float sat(float v) { return Mth.m_14036_(v, 0f, 1f); }
    /**
     * Applies x*x*(3-2x) to sat(x). Inside 0..1 this curve leaves 0 and reaches 1 with zero slope:
     * ss(0.25) = 0.15625 and ss(0.5) = 0.5. Phases below pass (t - start) / length, so a motion
     * spans start to start + length.
     */
    private static float ss(float x) { x = sat(x); return x * x * (3 - 2 * x); }

    /**
     * Runs in a fixed order: reset the parts, compute shared signals, gather per-state deltas,
     * then add them part by part. Every part change is a += onto the values left by the reset.
     */
    @Override
    public void m_6973_(EchoGolemEntity e, float limbSwing, float limbSwingAmount, float age, float yaw, float pitch) {
        // Every following write is a += on a part, so this call on every part must run first;
        // without it offsets would stack on the previous frame's values.
        root.m_171331_().forEach(ModelPart::m_233569_);
        final float D = 0.017453292F;
        // pt is how far age runs past the f_19797_ counter. It is added to animTime, f_20919_ and
        // the attack timer so those tick counters line up with age.
        float pt = age - e.f_19797_;
        int state = e.getAnim();
        boolean dying = e.f_20919_ > 0;
        // Emerge, awaken and dying are scripted: they zero chase and walk, skip the attack swing
        // and the head jerk, and drive the pose only from their own timers.
        boolean rising = state == EchoGolemEntity.ANIM_EMERGE || state == EchoGolemEntity.ANIM_AWAKEN;
        boolean scripted = dying || rising;
        // t counts only while a state animation plays and is 0 otherwise; td counts dying time in
        // the same way.
        float t = state != EchoGolemEntity.ANIM_NONE ? e.animTime + pt : 0f;
        float td = dying ? e.f_20919_ + pt : 0f;
        // alive is 1 or 0 and gates the heartbeat, the breathing and the head's following of yaw
        // and pitch, so a dying golem stops pulsing and stops tracking.
        float alive = dying ? 0f : 1f;
        float chase = scripted ? 0f : Mth.m_14179_(pt, e.chaseBlendO, e.chaseBlend);
        float walk = scripted ? 0f : Mth.m_14036_(limbSwingAmount, 0f, 1f);
        // idle fades at twice the walk rate: walk 0.25 gives idle 0.5, and any walk from 0.5 up
        // gives 0, which stops the idle sway, the beat bob and the idle head drift.
        float idle = 1f - Math.min(1f, walk * 2f);
        // cyc is the stride phase; sC and sS derive from it and feed legs, torso, head and arms so
        // that all of them stay in step.
        float cyc = limbSwing * EchoGolemEntity.WALK_RATE;
        float sC = Mth.m_14089_(cyc), sS = Mth.m_14031_(cyc);
        // looping idle: two heartbeat pulses per 50-tick period, plus breathing and sway
        final float P = 50;
        float ph = age % P;
        // ph wraps age into a 50-tick loop. The first bump peaks at ph 3 with a value near 1, the
        // second at ph 12 near 0.65; at each peak the other term is below 0.00001.
        float beat = alive * (float)(Math.exp(-sq(ph - 3) / 5.0) + 0.65 * Math.exp(-sq(ph - 12) / 7.0));
        float breathe = alive * Mth.m_14031_(age * 0.07f);
        // sway shrinks with idle; it is added to the right arm's swing and subtracted from the
        // left's.
        float sway = Mth.m_14031_(age * 0.045f) * 0.025f * idle;

        // arm swing while walking
        float walkSwingR = -0.1f + sway + 0.30f * walk * Mth.m_14089_(cyc - 0.9f);
        float walkSwingL = -0.1f - sway - 0.30f * walk * Mth.m_14089_(cyc - 0.9f);
        // arm swing while chasing
        float chaseSwingR = Mth.m_14179_(walk, -0.5f, -0.55f + 0.45f * sC);
        float chaseSwingL = Mth.m_14179_(walk, -0.5f, -0.55f - 0.45f * sC);
        // chase then picks between the walk and chase swings. armXR and armXL start from these,
        // and an attack or state may overwrite them.
        float swingR = Mth.m_14179_(chase, walkSwingR, chaseSwingR);
        float swingL = Mth.m_14179_(chase, walkSwingL, chaseSwingL);
        float armXR = swingR, armXL = swingL;
        // attack swing while the attack timer runs
        if (!scripted && state == EchoGolemEntity.ANIM_NONE && e.m_28874_() > 0) {
            float amp = -2.0f + 1.5f * Mth.m_14156_(e.m_28874_() - pt, 10f);
            armXR = armXL = amp;
        }

        // --- accumulated final deltas ---
        float dY = 0, dX = 0, dZ = 0, dTy = 0, cR = 0, dRoll = 0;
        float rootY = 0, rootX = 0;
        float hAdd = 0, torsoAdd = 1f, lrX = 0, llX = 0, lrY = 0, llY = 0, lrZ = 0, llZ = 0;
        float armR_yy = 0, armL_yy = 0, armR_zz = 0, armL_zz = 0;
        float heartAdd = 0, ribZ = 0, ribSpread = 0, spikeY = 0, massX = 0, massY = 0, antX = 0, antY = 0;

        switch (state) {
            case EchoGolemEntity.ANIM_SMASH: { // slam: both arms rise overhead, then crash down
                // The left arm rises over ticks 0-16 and the right over 3-17. crush is cubed so
                // the slam starts slowly and accelerates: t 20.5 gives 0.5³ = 0.125.
                float pL = ss(t / 16), pR = ss((t - 3) / 14f);          // asynchronous reach up
                float crush = sat((t - 18) / 5f); crush = crush * crush * crush; // burst down
                // recover runs over ticks 26-36, returning the arms to swingL/swingR and scaling
                // every other smash delta to 0 through (1 - recover).
                float recover = ss((t - 26) / 10f);
                float trL = Mth.m_14179_(crush, Mth.m_14179_(pL, swingL, -2.95f), -0.35f);
                float trR = Mth.m_14179_(crush, Mth.m_14179_(pR, swingR, -2.85f), -0.35f);
                armXL = Mth.m_14179_(recover, trL, swingL); armXR = Mth.m_14179_(recover, trR, swingR);
                float lead = Mth.m_14179_(crush, -0.30f * (pL + pR) * 0.5f, 0.55f) * (1 - recover);
                cR += lead;
                dY += 1.6f * crush * (1 - recover);
                // The buck shake applies only for t between 14 and 19, just before and into the
                // start of crush at 18.
                if (t > 14 && t < 19) dX += Mth.m_14031_(age * 3) * 0.4f;     // ground buck
                lrX -= 0.2f * crush * (1 - recover); llX += 0.2f * crush * (1 - recover);
            } break;
            case EchoGolemEntity.ANIM_SONIC: { // charge: shudder while building up, then a burst at FIRE
                float FIRE = EchoGolemEntity.SONIC_FIRE;
                // charge climbs to 1 over FIRE ticks and drops to 0 at FIRE, where burst takes
                // over. burst is 1 at FIRE and about 0.5 some 2.5 ticks later, since exp(-0.7) ≈
                // 0.50.
                float charge = t < FIRE ? ss(t / FIRE) : 0f;
                float recover = ss((t - FIRE - 4) / 14f);
                // With charge 0.5, drop is 0.15 + 0.85·0.25 = 0.3625, so the shudder stays small
                // for most of the charge and grows near its end.
                float drop = 0.15f + 0.85f * charge * charge;    // two-stage: linger -> snap
                float plant = ss(t / 10f) * (1 - recover);
                float burst = t >= FIRE ? (float) Math.exp(-(t - FIRE) * 0.28) : 0f;
                lrZ += 0.2f * plant; llZ -= 0.2f * plant;
                dY += 1.8f * plant;
                cR += -0.14f * plant - 0.55f * burst;
                dX += Mth.m_14031_(age * 2.7f) * 0.7f * drop * charge;
                dRoll += Mth.m_14031_(age * 3.3f) * 0.03f * drop * charge;
                dZ += 3.2f * burst; hAdd += 0.3f * burst;
                // heartAdd is subtracted from f_104202_ below, so the positive charge value and
                // the negative burst value move the plate in opposite directions.
                heartAdd += t < FIRE ? 3.2f * charge : -4.5f * burst;
                ribSpread += 0.14f * drop * charge + 0.25f * burst;
                armR_zz += 0.3f * plant; armL_zz -= 0.3f * plant;
            } break;
            case EchoGolemEntity.ANIM_GRAB: { // L arm winds up overhead then swings across
                // Wind-up runs over ticks 0-9, the swing over 9-14 and recover over 19-30; ticks
                // 14-19 hold the swung pose.
                float wind = ss(t / 9);
                float sw = ss((t - 9) / 5f);
                float recover = ss((t - 19) / 11f);
                armXL = Mth.m_14179_(recover, Mth.m_14179_(wind, swingL, -1.55f), swingL);
                float tL = -1.25f * wind;                    // wind up
                armL_yy = Mth.m_14179_(sw, tL, 1.15f) * (1 - recover); // then swing
                // R arm counterbalances
                armXR = Mth.m_14179_(recover, Mth.m_14179_(wind, swingR, 0.35f), swingR);
                // Torso yaw turns one way during the wind-up and the other way once the swing
                // runs.
                dTy += Mth.m_14179_(sw, -0.45f * wind, 0.4f) * (1 - recover);
                cR += 0.15f * wind * (1 - recover);
                lrZ += 0.08f * wind * (1 - recover); llZ -= 0.08f * wind * (1 - recover);
            } break;
            case EchoGolemEntity.ANIM_EMERGE: { // rise from the ground: climb out on the right arm, then roar
                float rise; // how far the whole model is sunk below its standing height
                // rise is held at 48 until tick 14, reaches 38 by tick 30 and 0 by tick 70; it is
                // added to root y.
                if (t < 14) rise = 48;
                else if (t < 30) rise = Mth.m_14179_(ss((t - 14) / 16f), 48, 38);
                else if (t < 70) rise = Mth.m_14179_(ss((t - 30) / 40f), 38, 0);
                else rise = 0;
                rootY += rise;
                // tremor while still sunk
                if (rise > 0.5f) rootX += Mth.m_14031_(age * 3.1f) * 0.6f;

                // right arm reaches up, then follows the angle that keeps it planted as the body rises
                float phi_ik = (float) Math.atan2(-19.9, 27.97 - rise);
                float phi;
                // The arm moves from that start angle to -2.9 over 12 ticks, holds until tick 14,
                // then eases onto phi_ik over 4 ticks and tracks it as rise shrinks.
                if (t < 12) phi = Mth.m_14179_(ss(t / 12f), (float) Math.atan2(-19.9, -20.03), -2.9f);
                else if (t < 14) phi = -2.9f;
                else phi = Mth.m_14179_(ss((t - 14) / 4f), -2.9f, phi_ik);
                // While rise is 12 or more the arm keeps phi; below that it eases back toward
                // swingR as the body finishes standing.
                armXR = Mth.m_14179_(ss(rise / 12f), swingR, phi);
                armXL = Mth.m_14179_(ss((t - 38) / 22f), -1.1f, swingL);
                float fw = sat(rise / 48f);
                lrX += -0.50f * fw;
                llX += 0.4f * fw;
                // forward lean that relaxes to upright during the climb
                float lean = 0.55f * (1 - ss((t - 30) / 45f));
                cR += lean;
                // roar: torso and head thrown back, arms out
                float roar = t >= 70 ? Mth.m_14031_((float) Math.PI * sat((t - 70) / 20f)) : 0;
                cR += -0.3f * roar; hAdd += -0.5f * roar;
                armR_zz += 0.35f * roar; armL_zz -= 0.35f * roar;
            } break;
            case EchoGolemEntity.ANIM_AWAKEN: { // kneel, shudder, then stand back up while the body parts settle into place
                // kn rises over ticks 0-18 and falls over 58-78, so the kneel holds about 40
                // ticks; legs, torso drop, lean and arms all scale with it.
                float kn = ss(t / 18f) * (1 - ss((t - 58) / 20f));
                lrY += 9f * kn; llY += 9f * kn;
                lrX += 1.35f * kn; llX += 1.35f * kn;
                dY += 9f * kn;
                cR += 0.55f * kn;
                hAdd += 0.6f * kn;
                // At kn 1 the head cancels only 0.2 of its usual share of the lean, so it follows
                // the bowed torso.
                torsoAdd = 1f - 0.8f * kn;
                armXR = Mth.m_14179_(kn, swingR, -1.2f);
                armXL = Mth.m_14179_(kn, swingL, -1.2f);
                armR_zz += -0.55f * kn; armL_zz += 0.55f * kn;
                // The shudder fades in over ticks 16-22 and out over 52-60, inside the kneel.
                float sh = sat((t - 16) / 6f) * (1 - sat((t - 52) / 8f));
                dX += Mth.m_14031_(age * 3.3f) * 0.6f * sh;
                dRoll += Mth.m_14031_(age * 2.1f) * 0.05f * sh;
                // Ribs, mass, spikes and antenna roots start displaced and return in turn: ribs
                // over 24-36, mass 28-42, spikes 30-44, antennae 42-60.
                ribZ += 5f * (1 - ss((t - 24) / 12f));
                spikeY += 14f * (1 - ss((t - 30) / 14f));
                float gm = 1 - ss((t - 28) / 14f);
                massX -= 9f * gm; massY += 4f * gm;
                float gh = 1 - ss((t - 42) / 18f);
                antX += 7f * gh; antY += 8f * gh;
            } break;
            default:
                break;
        }

        // Adds on top of whatever state case ran. The right knee gives over td 12-24 and the left
        // over 15-27, both squared so they start slowly; the bow runs over td 24-40.
        if (dying) { // stagger, drop to the knees, bow forward
            // step is a half sine over the first 14 ticks, giving one stagger of the right leg.
            float step = Mth.m_14031_((float) Math.PI * sat(td / 14f));
            float knR = sat((td - 12) / 12f); knR *= knR;
            float knL = sat((td - 15) / 12f); knL *= knL;   // left leg buckles later
            float kn = (knR + knL) * 0.5f;
            float bow = sat((td - 24) / 16f); bow = bow * bow; // forward bow
            lrX += -0.7f * step + 1.35f * knR;
            llX += 1.35f * knL; lrY += 9f * knR; llY += 9f * knL;
            dY += 9f * kn;
            // The first term eases in over 10 ticks and fades as the knees give, through (1 - kn);
            // bow then adds up to 0.95 of pitch.
            cR += 0.25f * ss(td / 10f) * (1 - kn) + 0.95f * bow;
            if (td > 12 && td < 26) dX += Mth.m_14031_(age * 3) * 0.5f;
            hAdd += 0.5f * bow;
            torsoAdd = 1f - bow;       // head stops countering the torso lean as it bows
            armXR = Mth.m_14179_(bow, swingR, -0.3f);
            armXL = Mth.m_14179_(bow, swingL, -0.3f);
            armR_zz += -0.05f * bow; armL_zz += 0.05f * bow;
        }

        // ------- baseline (all states) -------
        root.f_104201_ += rootY; root.f_104200_ += rootX;
        // cleanStep and infectedStep are the squared positive and negative halves of sC. They are
        // weighted 1.0 and 1.9 in the torso bob, so one half of the stride dips harder.
        float cleanStep = Math.max(0, sC); cleanStep *= cleanStep;
        float infectedStep = Math.max(0, -sC); infectedStep *= infectedStep;
        torso.f_104201_ += (breathe * 0.4f + beat * 0.9f * idle     // beats enter via torso Y
                + walk * (1.0f * cleanStep + 1.9f * infectedStep)
                + chase * walk * 1.4f * Mth.m_14089_(cyc * 2)) + dY;
        torso.f_104200_ += dX;
        torso.f_104202_ += dZ;
        // forward lean, stronger while chasing
        torso.f_104203_ += chase * 0.55f + beat * 0.03f * idle + walk * 0.04f * Mth.m_14031_(cyc * 2) + cR;
        torso.f_104204_ += 0.09f * walk * sS * (1 - 0.4f * chase) + dTy;
        torso.f_104205_ += -0.10f * walk * sC + dRoll; // slight lurch roll
        // Read after all torso pitch has been added, the base 0.4 included; the head and arms
        // subtract it so they stay closer to level while the torso leans.
        float lean = torso.f_104203_;            // total forward lean -> opposes the head
        // short head jerk starting at e.jerkStartTick
        float jAmt = 0, jYaw = 0, jRoll = 0, jPitch = 0;
        // The jerk needs jerkStartTick of 0 or more; jt is the elapsed age over JERK_LEN, and only
        // values in 0..1 move the head.
        if (!scripted && e.jerkStartTick >= 0) {
            float jt = (age - e.jerkStartTick) / EchoGolemEntity.JERK_LEN;     // ~0.6s
            if (jt >= 0 && jt <= 1) {
                // jAmt ramps up over the first 0.15, holds until 0.55, then falls: jt 0.075 gives
                // 0.5, and jt 0.775 gives 1 - 0.225/0.45 = 0.5.
                jAmt = jt < 0.15f ? jt / 0.15f : (jt < 0.55f ? 1f : 1f - (jt - 0.55f) / 0.45f);
                float vib = Mth.m_14031_(jt * 55f) * 0.06f * jAmt;   // jitter
                // jerkDir picks the side, flipping yaw and roll together.
                jYaw = e.jerkDir * (0.75f * jAmt + vib);
                jPitch = 0.08f * jAmt;
                jRoll = e.jerkDir * 0.22f * jAmt;
            }
        }
        // The head cancels 0.8 of the lean normally and 0.7 at full chase, scaled by torsoAdd,
        // which awaken and dying lower.
        head.f_104203_ += -lean * (0.80f - 0.10f * chase) * torsoAdd
                + pitch * D * (1 - 0.4f * chase) * alive + 0.06f * walk * Mth.m_14031_(cyc * 2)
                + jPitch + hAdd;
        // yaw is limited to ±55 by Mth.m_14036_ before D turns degrees into radians, then scaled
        // by 0.85.
        head.f_104204_ += Mth.m_14036_(yaw, -55f, 55f) * D * 0.85f * alive
                + Mth.m_14031_(age * 0.031f) * 0.05f * idle + jYaw;
        head.f_104205_ += 0.05f * walk * sC + jRoll;
        heart.f_104202_ -= beat * 1.3f;
        heart.f_104202_ -= heartAdd; // charge pushes the plate out, the burst snaps it in

        // ribs: settle back after kneeling, shiver during the charge
        for (int i = 0; i < ribs.length; i++) {
            ribs[i].f_104202_ += ribZ;
            // Left ribs (indices 4-7) take the opposite sign so each pair shivers mirrored, and
            // i·1.7 offsets each rib's phase.
            float shiv = Mth.m_14031_(age * 2.9f + i * 1.7f) * ribSpread * (i < 4 ? 1 : -1);
            ribs[i].f_104205_ += shiv;
        }
        mass.f_104200_ += massX; mass.f_104201_ += massY;

        // spikes: slow hum blended with beat quiver; all deltas, base intact
        for (int i = 0; i < spikes.length; i++) {
            // The beat adds the same roll to every spike, while the per-index phase keeps the hum
            // from moving them in unison.
            spikes[i].f_104205_ += Mth.m_14031_(age * 0.9f + i * 1.3f) * 0.015f + beat * 0.03f;
            spikes[i].f_104203_ += Mth.m_14089_(age * 0.7f + i) * 0.010f;
            spikes[i].f_104201_ += spikeY; // spikes settle back after kneeling
        }
        // antennae roots, mirrored on x
        antR1.f_104200_ += antX; antR1.f_104201_ += antY;
        // antX is subtracted on the left root so the two roots move mirrored in x.
        antL1.f_104200_ -= antX; antL1.f_104201_ += antY;
        // vb is 1 at rest and up to 4 at the jerk's peak, where jAmt is 1.
        float vb = 1f + jAmt * 3f;     // antennae tremble harder during the head jerk
        antR2.f_104205_ += Mth.m_14031_(age * 2.1f) * 0.035f * vb;
        antR3.f_104205_ += Mth.m_14031_(age * 2.9f + 1.3f) * 0.060f * vb;
        antR4.f_104205_ += Mth.m_14089_(age * 3.7f + 0.4f) * 0.090f * vb;
        antR4.f_104203_ += Mth.m_14031_(age * 3.1f) * 0.05f * vb;
        antR1b.f_104205_ += Mth.m_14031_(age * 2.5f + 0.8f) * 0.06f * vb;
        antL2.f_104205_ += Mth.m_14031_(age * 2.1f + 1.7f) * 0.035f * vb;
        antL3.f_104205_ += Mth.m_14031_(age * 2.9f + 2.6f) * 0.060f * vb;
        antL4.f_104205_ += Mth.m_14089_(age * 3.7f + 2.1f) * 0.090f * vb;
        antL4.f_104203_ += Mth.m_14031_(age * 3.1f + 1.0f) * 0.05f * vb;
        antL1b.f_104205_ += Mth.m_14031_(age * 2.5f + 2.4f) * 0.06f * vb;

        // LEGS: longer stride while chasing
        float swR = 0.85f * walk * (1 + 0.35f * chase), swL = walk * (0.55f + 0.25f * chase);
        // The right stride is 0.85·walk, up to 1.1475 at full chase; the left is 0.55·walk, up to
        // 0.8. The legs swing opposite through the sign on sC, and lrX to llZ add the state
        // offsets.
        legR.f_104203_ += -swR * sC + lrX;
        // The right leg lifts only while sS is negative and the left only while it is positive.
        legR.f_104201_ += -1.6f * walk * Math.max(0, -sS) + lrY; legR.f_104205_ += lrZ;
        legL.f_104203_ += swL * sC - 0.12f * walk + llX;              // shorter, dragging stride
        legL.f_104201_ += -0.4f * walk * Math.max(0, sS) + llY; legL.f_104205_ += 0.14f * walk * Math.max(0, sS) + llZ;
        legL.f_104204_ += 0.15f * walk * sS;

        // ARMS: cancel the torso lean
        armR.f_104203_ += armXR - lean;
        // Subtracting the full lean means armXR and armXL act as if the torso were upright, so
        // attack and state angles hold whatever the torso pitch is.
        armL.f_104203_ += armXL - lean;
        armR.f_104204_ += armR_yy; armL.f_104204_ += armL_yy;
        // A constant ±0.07 roll splays both arms outward, plus a small sway linked to the stride.
        armR.f_104205_ += -0.07f - 0.04f * walk * sS + armR_zz;
        armL.f_104205_ += 0.07f + 0.04f * walk * sS + armL_zz;
        // The hands trail the arm swing by a further 0.6 of the cycle, and chasing pitches both by
        // up to 0.4.
        handR.f_104203_ += -0.35f * walk * Mth.m_14089_(cyc - 0.9f - 0.6f) + chase * 0.4f;
        handL.f_104203_ += 0.35f * walk * Mth.m_14089_(cyc - 0.9f - 0.6f) + chase * 0.4f;
    }

    /**
     * Draws the root together with every part under it, passing the pose stack, buffer, light,
     * overlay and color through unchanged.
     */
    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay, float red,
            float green, float blue, float alpha) {
        root.m_104306_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
    }
}
