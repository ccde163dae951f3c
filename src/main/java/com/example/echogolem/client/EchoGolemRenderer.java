/*
 * Draws the echo golem with EchoGolemModel, an EchoGolemGlowLayer built around this renderer, and
 * one of two textures, picking the dead one while f_20919_ is positive. The constructor builds the
 * model from EchoGolemModel.LAYER_LOCATION through the renderer context. The remaining overrides
 * return a fixed 0.0f for every entity and apply the same 1.15f factor on all three axes of the
 * pose stack.
 */
package com.example.echogolem.client;

import com.example.echogolem.EchoGolemMod;
import com.example.echogolem.entity.EchoGolemEntity;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

public class EchoGolemRenderer extends MobRenderer<EchoGolemEntity, EchoGolemModel> {
    /**
     * Both locations use the mod's MODID namespace, so the image files must exist at these paths
     * under that namespace.
     */
    private static final ResourceLocation TEXTURE = new ResourceLocation(EchoGolemMod.MODID, "textures/entity/echo_golem.png");
    private static final ResourceLocation TEXTURE_DEAD = new ResourceLocation(EchoGolemMod.MODID, "textures/entity/echo_golem_dead.png");

    public EchoGolemRenderer(EntityRendererProvider.Context ctx) {
        // The 0.95f is the shadow radius argument of MobRenderer's constructor.
        super(ctx, new EchoGolemModel(ctx.m_174023_(EchoGolemModel.LAYER_LOCATION)), 0.95f);
        m_115326_(new EchoGolemGlowLayer(this));
    }

    @Override
    public ResourceLocation m_5478_(EchoGolemEntity entity) {
        // Switch to the dead texture once the death animation has started.
        return entity.f_20919_ > 0 ? TEXTURE_DEAD : TEXTURE;
    }

    @Override
    protected float m_6441_(EchoGolemEntity entity) {
        return 0.0f; // no flip-over on death
    }

    @Override
    protected void m_7546_(EchoGolemEntity entity, PoseStack poseStack, float partialTick) {
        // Equal factors on every axis keep the model's proportions unchanged.
        poseStack.m_85841_(1.15f, 1.15f, 1.15f);
    }
}
