// Stand-in for Minecraft 1.20.1's LivingEntityRenderer (not the game's code).
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.entity.LivingEntity;

public abstract class LivingEntityRenderer<T extends LivingEntity, M extends EntityModel<T>> extends EntityRenderer<T>
        implements RenderLayerParent<T, M> {
    protected M model;
    public final List<RenderLayer<T, M>> layers = new ArrayList<>();
    /**
     * shadowRadius is dropped; the game uses it for the shadow.
     */
    public LivingEntityRenderer(EntityRendererProvider.Context ctx, M model, float shadowRadius) {
        super(ctx);
        this.model = model;
    }
    public final boolean m_115326_(RenderLayer<T, M> layer) {
        return layers.add(layer);
    }
    @Override
    public M m_7200_() {
        return model;
    }
    protected float m_6441_(T entity) {
        return 90;
    }
    protected void m_7546_(T entity, PoseStack pose, float partialTick) {}
    /**
     * Head pitch is always 0, head yaw is not interpolated, and body rotation, scaling and hurt
     * overlay are skipped, unlike the game.
     */
    public void render(T entity, float yaw, float partialTick, PoseStack pose, MultiBufferSource buffers, int light) {
        float limbSwing = entity.f_267362_.m_267756_();
        float amount = entity.f_267362_.m_267731_();
        float age = entity.f_19797_ + partialTick;
        float headYaw = entity.yHeadRot - entity.f_20883_;
        model.m_6839_(entity, limbSwing, amount, partialTick);
        model.m_6973_(entity, limbSwing, amount, age, headYaw, 0);
        m_7546_(entity, pose, partialTick);
        model.m_7695_(pose, buffers.m_6299_(RenderType.entityCutoutNoCull(m_5478_(entity))), light, OverlayTexture.f_118083_, 1, 1, 1, 1);
        for (RenderLayer<T, M> layer : layers) layer.m_6494_(pose, buffers, light, entity, limbSwing, amount, partialTick, age, headYaw, 0);
    }
}
