// Stand-in for Minecraft 1.20.1's HumanoidModel (not the game's code).
package net.minecraft.client.model;

import java.util.List;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.world.entity.LivingEntity;

public class HumanoidModel<T extends LivingEntity> extends AgeableListModel<T> {
    public final ModelPart f_102808_, f_102809_, f_102810_, f_102811_, f_102812_, f_102813_, f_102814_;
    public HumanoidModel(ModelPart root) {
        f_102808_ = root.m_171324_("head");
        f_102809_ = root.m_171324_("hat");
        f_102810_ = root.m_171324_("body");
        f_102811_ = root.m_171324_("right_arm");
        f_102812_ = root.m_171324_("left_arm");
        f_102813_ = root.m_171324_("right_leg");
        f_102814_ = root.m_171324_("left_leg");
    }
    public static MeshDefinition createMesh() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_();
        root.m_171599_("head", CubeListBuilder.m_171558_().m_171481_(-4, -8, -4, 8, 8, 8), PartPose.f_171404_);
        // The hat is the head's size here; the game inflates the hat cube by half a unit so it
        // covers the head.
        root.m_171599_("hat", CubeListBuilder.m_171558_().m_171481_(-4, -8, -4, 8, 8, 8), PartPose.f_171404_);
        root.m_171599_("body", CubeListBuilder.m_171558_().m_171481_(-4, 0, -2, 8, 12, 4), PartPose.f_171404_);
        root.m_171599_("right_arm", CubeListBuilder.m_171558_().m_171481_(-3, -2, -2, 4, 12, 4), PartPose.m_171419_(-5, 2, 0));
        root.m_171599_("left_arm", CubeListBuilder.m_171558_().m_171481_(-1, -2, -2, 4, 12, 4), PartPose.m_171419_(5, 2, 0));
        root.m_171599_("right_leg", CubeListBuilder.m_171558_().m_171481_(-2, 0, -2, 4, 12, 4), PartPose.m_171419_(-1.9f, 12, 0));
        root.m_171599_("left_leg", CubeListBuilder.m_171558_().m_171481_(-2, 0, -2, 4, 12, 4), PartPose.m_171419_(1.9f, 12, 0));
        return mesh;
    }
    @Override
    protected Iterable<ModelPart> headParts() {
        return List.of(f_102808_);
    }
    @Override
    protected Iterable<ModelPart> bodyParts() {
        return List.of(f_102810_, f_102811_, f_102812_, f_102813_, f_102814_, f_102809_);
    }
    /**
     * Sets only the head turn and the walk swing and ignores ageInTicks, so the game's idle arm
     * bob and its crouch, riding and attack poses are not applied.
     */
    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        final float deg = (float) Math.PI / 180, pi = (float) Math.PI;
        f_102808_.f_104204_ = netHeadYaw * deg;
        f_102808_.f_104203_ = headPitch * deg;
        f_102810_.f_104204_ = 0;
        f_102811_.f_104203_ = (float) Math.cos(limbSwing * 0.6662f + pi) * limbSwingAmount;
        f_102812_.f_104203_ = (float) Math.cos(limbSwing * 0.6662f) * limbSwingAmount;
        f_102811_.f_104204_ = f_102811_.f_104205_ = f_102812_.f_104204_ = f_102812_.f_104205_ = 0;
        f_102813_.f_104203_ = (float) Math.cos(limbSwing * 0.6662f) * 1.4f * limbSwingAmount;
        f_102814_.f_104203_ = (float) Math.cos(limbSwing * 0.6662f + pi) * 1.4f * limbSwingAmount;
        f_102813_.f_104204_ = f_102813_.f_104205_ = f_102814_.f_104204_ = f_102814_.f_104205_ = 0;
        copyPose(f_102808_, f_102809_);
    }
    /**
     * Copies only part positions and rotations; the game also passes on arm poses, crouching and
     * other model flags.
     */
    public void m_102872_(HumanoidModel<T> target) {
        copyPose(f_102808_, target.f_102808_);
        copyPose(f_102809_, target.f_102809_);
        copyPose(f_102810_, target.f_102810_);
        copyPose(f_102811_, target.f_102811_);
        copyPose(f_102812_, target.f_102812_);
        copyPose(f_102813_, target.f_102813_);
        copyPose(f_102814_, target.f_102814_);
    }
    public void m_8009_(boolean visible) {
        f_102808_.f_104207_ = f_102809_.f_104207_ = f_102810_.f_104207_ = visible;
        f_102811_.f_104207_ = f_102812_.f_104207_ = f_102813_.f_104207_ = f_102814_.f_104207_ = visible;
    }
    private static void copyPose(ModelPart from, ModelPart to) {
        to.f_104200_ = from.f_104200_; to.f_104201_ = from.f_104201_; to.f_104202_ = from.f_104202_;
        to.f_104203_ = from.f_104203_; to.f_104204_ = from.f_104204_; to.f_104205_ = from.f_104205_;
    }
}
