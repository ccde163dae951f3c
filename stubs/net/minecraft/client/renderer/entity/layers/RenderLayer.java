// Stand-in for Minecraft 1.20.1's RenderLayer (not the game's code).
package net.minecraft.client.renderer.entity.layers;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

public abstract class RenderLayer<T extends Entity, M extends EntityModel<T>> {
    private final RenderLayerParent<T, M> parent;
    public RenderLayer(RenderLayerParent<T, M> parent) {
        this.parent = parent;
    }
    public M m_117386_() {
        return parent.m_7200_();
    }
    protected static <T extends LivingEntity> void m_117376_(EntityModel<T> model, ResourceLocation texture, PoseStack pose,
            MultiBufferSource buffers, int light, T entity, float r, float g, float b) {
        // Passes no overlay; the game uses the entity's overlay coordinates, so the hurt tint
        // shows.
        model.m_7695_(pose, buffers.m_6299_(RenderType.entityCutoutNoCull(texture)), light, OverlayTexture.f_118083_, r, g, b, 1);
    }
    public abstract void m_6494_(PoseStack pose, MultiBufferSource buffers, int light, T entity, float limbSwing,
            float limbSwingAmount, float partialTick, float ageInTicks, float netHeadYaw, float headPitch);
}
