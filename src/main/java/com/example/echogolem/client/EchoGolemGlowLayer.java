/*
 * A glow overlay for the Echo Golem built on the vanilla eyes layer. The parent handles drawing
 * with the render type given here. The override only blocks drawing once the entity's f_20919_
 * counter is above zero.
 */
package com.example.echogolem.client;

import com.example.echogolem.EchoGolemMod;
import com.example.echogolem.entity.EchoGolemEntity;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.EyesLayer;
import net.minecraft.resources.ResourceLocation;

/** Glowing overlay for the golem; hidden once the death animation has started. */
public class EchoGolemGlowLayer extends EyesLayer<EchoGolemEntity, EchoGolemModel> {
    /**
     * Built once and shared by every golem rendered with this layer.
     */
    private static final RenderType GLOW = RenderType.m_110488_(
            new ResourceLocation(EchoGolemMod.MODID, "textures/entity/echo_golem_glow.png"));

    public EchoGolemGlowLayer(RenderLayerParent<EchoGolemEntity, EchoGolemModel> parent) {
        super(parent);
    }

    @Override
    public void m_6494_(PoseStack poseStack, MultiBufferSource buffer, int packedLight,
                        EchoGolemEntity entity, float limbSwing, float limbSwingAmount, float partialTick,
                        float ageInTicks, float netHeadYaw, float headPitch) {
        if (entity.f_20919_ > 0) return; // no glow while dying
        super.m_6494_(poseStack, buffer, packedLight, entity, limbSwing, limbSwingAmount,
                partialTick, ageInTicks, netHeadYaw, headPitch);
    }

    @Override
    public RenderType m_5708_() {
        return GLOW;
    }
}
