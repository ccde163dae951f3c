/*
 * Draws the crab with the model above, baked from its layer location, with a 0.6 shadow radius.
 * Two extra layers are added in the constructor, glow first and then cracks. The glow layer reads
 * the entity's raw hide and flickerTicks each frame and skips drawing when tucked past half or
 * during the off phase of a flicker. The crack layer indexes a texture table by the entity's crack
 * level and draws nothing at level 0.
 */
package com.example.echogolem.client;

import com.example.echogolem.entity.IronCrabSculkEntity;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.EyesLayer;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.resources.ResourceLocation;

/**
 * Renders the crab with its base texture, an emissive glow layer (off when
 * curled up or while flickering) and a crack overlay picked by the entity's
 * crack level.
 */
public class IronCrabSculkRenderer extends MobRenderer<IronCrabSculkEntity, IronCrabSculkModel> {
    private static final ResourceLocation TEXTURE =
            new ResourceLocation("echogolem", "textures/entity/iron_crab_sculk.png");
    private static final ResourceLocation GLOW =
            new ResourceLocation("echogolem", "textures/entity/iron_crab_sculk_glow.png");
    /**
     * Index 0 is null and means no overlay; getCrackLevel must stay within 0 to 3 or the lookup
     * throws ArrayIndexOutOfBoundsException.
     */
    private static final ResourceLocation[] CRACKS = {
            null,
            new ResourceLocation("echogolem", "textures/entity/iron_crab_sculk_crack1.png"),
            new ResourceLocation("echogolem", "textures/entity/iron_crab_sculk_crack2.png"),
            new ResourceLocation("echogolem", "textures/entity/iron_crab_sculk_crack3.png"),
    };

    public IronCrabSculkRenderer(EntityRendererProvider.Context ctx) {
        super(ctx, new IronCrabSculkModel(ctx.m_174023_(IronCrabSculkModel.LAYER_LOCATION)), 0.6F);
        this.m_115326_(new GlowLayer(this));
        this.m_115326_(new CrackLayer(this));
    }

    @Override
    public ResourceLocation m_5478_(IronCrabSculkEntity entity) { return TEXTURE; }

    /** Emissive glow — skipped while curled up or during the off phase of a flicker. */
    private static class GlowLayer extends EyesLayer<IronCrabSculkEntity, IronCrabSculkModel> {
        /**
         * Built once from the glow texture and handed to EyesLayer through the override below.
         */
        private static final RenderType TYPE = RenderType.m_110488_(GLOW);
        GlowLayer(RenderLayerParent<IronCrabSculkEntity, IronCrabSculkModel> p) { super(p); }

        @Override
        public void m_6494_(PoseStack pose, MultiBufferSource buffers, int light, IronCrabSculkEntity entity,
                            float limbSwing, float limbSwingAmount, float partial, float age, float yaw, float pitch) {
            // Reads the raw hide rather than the model's interpolated value, so the glow switches
            // off on the tick where hide passes 0.5.
            if (entity.hide > 0.5F) return;              // curled up — lights off
            // The glow alternates in blocks of three ticks: flickerTicks 3 to 5 divide to 1 (off),
            // 1 and 2 to 0 (on), and 6 to 8 to 2 (on); at flickerTicks 0 no flicker applies.
            if (entity.flickerTicks > 0 && (entity.flickerTicks / 3) % 2 == 1) return;
            super.m_6494_(pose, buffers, light, entity, limbSwing, limbSwingAmount, partial, age, yaw, pitch);
        }

        @Override public RenderType m_5708_() { return TYPE; }
    }

    /** Crack overlay picked by the entity's crack level. */
    private static class CrackLayer extends RenderLayer<IronCrabSculkEntity, IronCrabSculkModel> {
        CrackLayer(RenderLayerParent<IronCrabSculkEntity, IronCrabSculkModel> p) { super(p); }

        @Override
        public void m_6494_(PoseStack pose, MultiBufferSource buffers, int light, IronCrabSculkEntity entity,
                            float limbSwing, float limbSwingAmount, float partial, float age, float yaw, float pitch) {
            if (entity.m_20145_()) return;
            ResourceLocation tex = CRACKS[entity.getCrackLevel()];
            if (tex == null) return;
            // Redraws the parent's model with the crack texture and a white tint, so the overlay
            // keeps its own colors.
            m_117376_(this.m_117386_(), tex, pose, buffers, light, entity, 1.0F, 1.0F, 1.0F);
        }
    }
}
