/*
 * Builds and animates a crab-shaped entity model. createBodyLayer registers named parts in a mesh
 * with a 64x64 texture. The constructor looks those same names up and caches them in fields and
 * arrays. The per-frame setup method then rewrites their rotations, offsets, visibility and scale
 * from the entity's state. The tuck amount is interpolated between the entity's previous and
 * current hide values and scales the gait terms down to nothing when fully tucked. The part names
 * used in createBodyLayer and in the constructor must match exactly.
 */
package com.example.echogolem.client;

import com.example.echogolem.entity.IronCrabSculkEntity;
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

/**
 * Crab model: a cube shell with a nose and two eye bulbs, six mirrored legs
 * (each an upper and a lower segment) and two claw arms with two fingers each.
 *
 * hide (0 exposed ‥ 1 tucked) lowers the shell and pulls the legs and arms in,
 * shrinking them and hiding them once almost fully tucked.
 */
public class IronCrabSculkModel extends EntityModel<IronCrabSculkEntity> {
    /**
     * The renderer bakes this model from this location, so the layer built by createBodyLayer has
     * to be registered under the same location.
     */
    public static final ModelLayerLocation LAYER_LOCATION =
            new ModelLayerLocation(new ResourceLocation("echogolem", "iron_crab_sculk"), "main");

    private final ModelPart root;
    private final ModelPart shell, bulb0, bulb1;
    /**
     * Index 0 to 2 are the positive-x side and 3 to 5 the mirrored side; lowers[k] is always the
     * "lower" child of legs[k].
     */
    private final ModelPart[] legs = new ModelPart[6];
    private final ModelPart[] lowers = new ModelPart[6];
    private final ModelPart[] arms = new ModelPart[2];
    /**
     * Indexed by arm side; both fingers hang off a "hand" part that is only used here to reach
     * them and is not kept.
     */
    private final ModelPart[] fingersA = new ModelPart[2];
    private final ModelPart[] fingersB = new ModelPart[2];

    // per-leg z offset and base yaw (mirrored for the other side)
    private static final float[] LEG_Z = {-3.0F, 1.5F, 5.0F};
    /**
     * Splays the front and rear legs in opposite directions with the middle leg straight; the
     * other side uses the negated values.
     */
    private static final float[] LEG_BASE_YAW = {0.45F, 0.0F, -0.45F};

    /**
     * Every lookup below uses a name registered in createBodyLayer, including "leg0" to "leg5" and
     * each leg's "lower" child.
     */
    public IronCrabSculkModel(ModelPart root) {
        this.root = root;
        this.shell = root.m_171324_("shell");
        this.bulb0 = shell.m_171324_("bulb0");
        this.bulb1 = shell.m_171324_("bulb1");
        for (int k = 0; k < 6; k++) {
            legs[k] = root.m_171324_("leg" + k);
            lowers[k] = legs[k].m_171324_("lower");
        }
        for (int s = 0; s < 2; s++) {
            arms[s] = root.m_171324_("arm" + s);
            ModelPart hand = arms[s].m_171324_("hand");
            fingersA[s] = hand.m_171324_("fingerA");
            fingersB[s] = hand.m_171324_("fingerB");
        }
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_();

        // ---- shell ----
        PartDefinition shell = root.m_171599_("shell", CubeListBuilder.m_171558_()
                        .m_171514_(0, 0).m_171481_(-6.0F, -12.0F, -6.0F, 12.0F, 12.0F, 12.0F),
                PartPose.m_171419_(0.0F, 20.0F, 0.0F));
        shell.m_171599_("nose", CubeListBuilder.m_171558_()
                        .m_171514_(48, 0).m_171481_(-1.5F, -7.0F, -8.0F, 3.0F, 5.0F, 3.0F),
                PartPose.f_171404_);
        // eye bulbs (one cube each)
        shell.m_171599_("bulb0", CubeListBuilder.m_171558_()
                        .m_171514_(44, 24).m_171481_(-1.0F, -3.0F, -1.0F, 2.0F, 3.0F, 2.0F),
                PartPose.m_171419_(3.0F, -12.0F, 2.0F));
        shell.m_171599_("bulb1", CubeListBuilder.m_171558_()
                        .m_171514_(44, 24).m_171481_(-1.0F, -3.0F, -1.0F, 2.0F, 3.0F, 2.0F),
                PartPose.m_171419_(-3.5F, -12.0F, -1.0F));

        // ---- six legs ----
        for (int k = 0; k < 6; k++) {
            // Legs 0 to 2 sit at x=+6 with their cube spanning 0 to 5, and legs 3 to 5 sit at x=-6
            // spanning -5 to 0, so each leg reaches away from the shell; for k=4, s=-1, yaw=0 and
            // z=LEG_Z[1]=1.5.
            float s = (k < 3) ? 1.0F : -1.0F;
            float yaw = s * LEG_BASE_YAW[k % 3];
            // upper segment
            PartDefinition seg = root.m_171599_("leg" + k, CubeListBuilder.m_171558_()
                            .m_171514_(0, 24).m_171481_(s > 0 ? 0.0F : -5.0F, -1.0F, -1.0F, 5.0F, 2.0F, 2.0F),
                    PartPose.m_171423_(s * 6.0F, 16.0F, LEG_Z[k % 3], 0.0F, yaw, s * 0.4F));
            // lower segment dropping at the free end
            seg.m_171599_("lower", CubeListBuilder.m_171558_()
                            .m_171514_(14, 24).m_171481_(-1.0F, 0.0F, -1.0F, 2.0F, 6.0F, 2.0F),
                    PartPose.m_171423_(s * 5.0F, 0.0F, 0.0F, 0.0F, 0.0F, -s * 0.65F));
        }

        // ---- two claw arms ----
        for (int s = 0; s < 2; s++) {
            // arm0 sits at x=+5 and arm1 at x=-5, both at z=-5 with cubes running toward negative
            // z, angled by plus or minus 0.3 yaw.
            float side = (s == 0) ? 1.0F : -1.0F;
            PartDefinition arm = root.m_171599_("arm" + s, CubeListBuilder.m_171558_()
                            .m_171514_(24, 24).m_171481_(-1.5F, -1.5F, -6.0F, 3.0F, 3.0F, 6.0F),
                    PartPose.m_171423_(side * 5.0F, 15.0F, -5.0F, 0.0F, side * 0.3F, 0.0F));
            // The hand sits at z=-6, the far end of the arm cube, and the fingers at -4, the far
            // end of the hand, so the claw chain extends along -z.
            PartDefinition hand = arm.m_171599_("hand", CubeListBuilder.m_171558_()
                            .m_171514_(0, 34).m_171481_(-2.5F, -2.0F, -4.0F, 5.0F, 4.0F, 4.0F),
                    PartPose.m_171419_(0.0F, 0.0F, -6.0F));
            hand.m_171599_("fingerA", CubeListBuilder.m_171558_()
                            .m_171514_(20, 34).m_171481_(-1.0F, -2.0F, -5.0F, 2.0F, 2.0F, 5.0F),
                    PartPose.m_171419_(0.0F, 0.0F, -4.0F));
            // fingerB's cube spans y 0 to 2, just below fingerA's -2 to 0, so rotating them in
            // opposite directions spreads the pair apart.
            hand.m_171599_("fingerB", CubeListBuilder.m_171558_()
                            .m_171514_(36, 34).m_171481_(-1.0F, 0.0F, -5.0F, 2.0F, 2.0F, 5.0F),
                    PartPose.m_171419_(0.0F, 0.0F, -4.0F));
        }
        return LayerDefinition.m_171565_(mesh, 64, 64);
    }

    @Override
    public void m_6973_(IronCrabSculkEntity e, float limbSwing, float limbSwingAmount, float ageInTicks,
                        float netHeadYaw, float headPitch) {
        // Subtracting the entity's whole tick count from ageInTicks leaves the fraction of the
        // current tick, so hide moves smoothly between ticks; at age 100.25 and tick 100, with
        // hideO 0.2 and hide 0.6, this gives 0.3.
        float partial = ageInTicks - e.f_19797_;
        float hide = Mth.m_14179_(partial, e.hideO, e.hide);
        float walk = limbSwing * 1.1F;
        // For example, limbSwingAmount 0.5 becomes 0.8, and at hide 0.5 this gives 0.4; at hide 1
        // every gait term multiplied by amp vanishes.
        float amp = Math.min(1.0F, limbSwingAmount * 1.6F) * (1.0F - hide);

        // shell: sink while hidden, sway with the gait; bulbs wobble over time
        shell.f_104201_ = 20.0F + hide * 4.0F + Mth.m_14089_(walk * 2.0F) * 0.5F * amp;
        shell.f_104205_ = Mth.m_14031_(walk) * 0.04F * amp;
        // Different rates and a 1.7 offset drift the two eye bulbs out of step, with a 0.12
        // amplitude independent of walking or hiding.
        bulb0.f_104205_ = Mth.m_14031_(ageInTicks * 0.09F) * 0.12F;
        bulb1.f_104205_ = Mth.m_14031_(ageInTicks * 0.11F + 1.7F) * 0.12F;

        // legs: gait swing + lift + retraction; limbs vanish and shrink when tucked
        boolean vis = hide < 0.95F;
        // Goes from 1 at hide 0 to 0.5 at hide 1; limbs are hidden from hide 0.95 on, where the
        // scale is 0.525.
        float scale = 1.0F - 0.5F * hide;

        for (int s = 0; s < 2; s++) {
            float side = (s == 0) ? 1.0F : -1.0F;
            for (int i = 0; i < 3; i++) {
                int k = s * 3 + i;
                // Legs on one side are 2.1 apart in phase and the other side is offset by pi, so
                // opposite legs alternate; lift clamps sine at zero, so a leg only rises during
                // half of its cycle.
                float phase = i * 2.1F + (s * (float) Math.PI);
                float step = Mth.m_14089_(walk + phase) * 0.35F * amp;
                float lift = Math.max(0.0F, Mth.m_14031_(walk + phase)) * 0.5F * amp;
                ModelPart leg = legs[k];
                leg.f_104204_ = side * (LEG_BASE_YAW[i] + step);
                // raise while stepping, pull in when hidden
                leg.f_104205_ = side * (0.4F - lift) + side * hide * 1.2F;
                ModelPart lower = lowers[k];
                // Starts from the mirrored -0.65 rest bend of createBodyLayer and bends 1.0
                // further per unit hide; with side +1 and hide 1, the upper leg reaches 1.6 minus
                // lift and the lower reaches -1.65, folding the leg in.
                lower.f_104205_ = -side * 0.65F - side * hide * 1.0F;
                // Visibility and scale are set only on the upper segment, which carries the lower
                // segment as its child.
                leg.f_104207_ = vis;
                leg.f_233553_ = scale;
                leg.f_233554_ = scale;
                leg.f_233555_ = scale;
            }

            ModelPart arm = arms[s];
            // claws: strike forward + open on attack, close on grab, raised when aggressive
            float strike = e.f_20921_;
            boolean aggressive = e.m_5912_();
            float openAmt = aggressive ? 0.60F : (0.25F + Mth.m_14031_(ageInTicks * 0.08F + s * 1.5F) * 0.08F);
            // A positive strike overrides the idle or aggressive opening: 0.95 open just after it
            // starts, closing linearly, so strike 0.4 gives 0.57.
            if (strike > 0) openAmt = (1.0F - strike) * 0.95F;
            boolean clamping = e.isClamping();
            // Clamping is checked last, so it overrides both the aggressive and the strike
            // opening.
            if (clamping) openAmt = 0.0F; // shut tight on the grab
            float swingX = (aggressive || clamping) ? -0.25F : 0.0F;
            // sin(strike*pi) rises from 0 to 1 and back over strike 0 to 1; at strike 0.5 on an
            // aggressive crab the pitch is -0.25-0.45 = -0.70.
            swingX += -Mth.m_14031_(strike * (float) Math.PI) * 0.45F; // thrust forward on attack
            // Adds a gait bob of up to 0.1, with the two arms half a cycle apart.
            arm.f_104203_ = swingX + Mth.m_14089_(walk * 2.0F + s * (float) Math.PI) * 0.1F * amp;
            // At full hide each arm turns a further 1.0 outward to tuck against the shell.
            arm.f_104204_ = side * (0.3F + hide * 1.0F);
            ModelPart fa = fingersA[s], fb = fingersB[s];
            // fingerA takes the full opening and fingerB a quarter of it in the opposite
            // direction, so at openAmt 0 both rest closed.
            fa.f_104203_ = -openAmt;
            fb.f_104203_ = openAmt * 0.25F;
            // The hand and fingers are children of the arm, so they inherit this visibility and
            // scale.
            arm.f_104207_ = vis;
            arm.f_233553_ = scale;
            arm.f_233554_ = scale;
            arm.f_233555_ = scale;
        }
    }

    @Override
    public void m_7695_(PoseStack pose, VertexConsumer vc, int light, int overlay,
                        float r, float g, float b, float a) {
        // Only the root is drawn; every other part renders through it as a descendant, with the
        // same light, overlay and color.
        root.m_104306_(pose, vc, light, overlay, r, g, b, a);
    }
}
