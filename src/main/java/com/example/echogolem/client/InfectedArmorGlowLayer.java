/*
 * Draws a full-bright glow over each infected iron armor piece a living entity wears. The two
 * humanoid armor models are built once from the baked model set. For each matching slot, the layer
 * picks the right model, poses it from the parent model and the entity, shows only that slot's
 * parts, and renders the glow texture. Because the same model is reused across slots, visibility
 * is reset for every piece.
 */
package com.example.echogolem.client;

import com.example.echogolem.EchoGolemMod;
import com.example.echogolem.item.InfectedIronArmorMaterial;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ItemStack;

/**
 * Emissive overlay for the infected iron armor set. Renders a glow texture over each
 * infected armor piece using the same inner/outer armor models (legs use layer 2,
 * everything else layer 1), posed like the wearer.
 */
public class InfectedArmorGlowLayer<T extends LivingEntity, M extends HumanoidModel<T>> extends RenderLayer<T, M> {
    private static final ResourceLocation GLOW_1 =
            new ResourceLocation(EchoGolemMod.MODID, "textures/models/armor/infected_iron_layer_1_glow.png");
    private static final ResourceLocation GLOW_2 =
            new ResourceLocation(EchoGolemMod.MODID, "textures/models/armor/infected_iron_layer_2_glow.png");

    /**
     * Legs use the inner model and every other slot uses the outer one, matching the texture
     * choice of layer 2 versus layer 1.
     */
    private final HumanoidModel<T> innerModel;
    private final HumanoidModel<T> outerModel;

    public InfectedArmorGlowLayer(RenderLayerParent<T, M> parent, EntityModelSet models) {
        super(parent);
        this.innerModel = new HumanoidModel<>(models.m_171103_(ModelLayers.f_171164_));
        this.outerModel = new HumanoidModel<>(models.m_171103_(ModelLayers.f_171165_));
    }

    @Override
    public void m_6494_(PoseStack pose, MultiBufferSource buffer, int light, T entity,
                        float limbSwing, float limbSwingAmount, float partialTick, float ageInTicks,
                        float netHeadYaw, float headPitch) {
        // Slots are visited in a fixed order, and each one is drawn separately.
        for (EquipmentSlot slot : new EquipmentSlot[]{EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET, EquipmentSlot.HEAD}) {
            ItemStack stack = entity.m_6844_(slot);
            if (!(stack.m_41720_() instanceof ArmorItem armor)) continue;
            // A piece is drawn only if it is infected iron and also sits in its own slot.
            if (armor.m_40401_() != InfectedIronArmorMaterial.INSTANCE || armor.m_40402_() != slot) continue;

            HumanoidModel<T> model = (slot == EquipmentSlot.LEGS) ? innerModel : outerModel;

            // Pose and animation are applied to a model that may have drawn another slot earlier
            // in this call, so every piece overwrites the previous state.
            this.m_117386_().m_102872_(model);
            model.m_6839_(entity, limbSwing, limbSwingAmount, partialTick);
            model.m_6973_(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
            setVisible(model, slot);

            // Rendered at full-bright light so the glow ignores world lighting.
            VertexConsumer vc = buffer.m_6299_(RenderType.m_110488_(slot == EquipmentSlot.LEGS ? GLOW_2 : GLOW_1));
            model.m_7695_(pose, vc, 0x00F000F0, OverlayTexture.f_118083_, 1f, 1f, 1f, 1f);
        }
    }

    private static void setVisible(HumanoidModel<?> m, EquipmentSlot slot) {
        // Every part is hidden first, so parts shown for an earlier slot do not carry over.
        m.m_8009_(false);
        switch (slot) {
            case HEAD -> { m.f_102808_.f_104207_ = true; m.f_102809_.f_104207_ = true; }
            // CHEST and LEGS both show the first of these parts, so the chest and leg glow overlap
            // there.
            case CHEST -> { m.f_102810_.f_104207_ = true; m.f_102811_.f_104207_ = true; m.f_102812_.f_104207_ = true; }
            case LEGS -> { m.f_102810_.f_104207_ = true; m.f_102813_.f_104207_ = true; m.f_102814_.f_104207_ = true; }
            case FEET -> { m.f_102813_.f_104207_ = true; m.f_102814_.f_104207_ = true; }
            // Any other slot leaves every part hidden.
            default -> {}
        }
    }
}
