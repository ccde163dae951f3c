/*
 * Client-only hooks on the mod bus that connect the custom entities to their visuals. Model layer
 * definitions are registered first, then a renderer per entity type is registered, and finally the
 * infected-armor glow layer is added to every player skin renderer. The last step needs the baked
 * entity models, which the AddLayers event provides.
 */
package com.example.echogolem.client;

import com.example.echogolem.EchoGolemMod;
import com.example.echogolem.registry.ModEntities;

import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = EchoGolemMod.MODID, bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class ClientModEvents {
    @SubscribeEvent
    public static void registerLayers(EntityRenderersEvent.RegisterLayerDefinitions event) {
        // Each model's layer location is tied to its createBodyLayer factory, so the renderers can
        // bake those models later.
        event.registerLayerDefinition(EchoGolemModel.LAYER_LOCATION, EchoGolemModel::createBodyLayer);
        event.registerLayerDefinition(IronCrabSculkModel.LAYER_LOCATION, IronCrabSculkModel::createBodyLayer);
    }

    @SubscribeEvent
    public static void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
        event.registerEntityRenderer(ModEntities.ECHO_GOLEM.get(), EchoGolemRenderer::new);
        event.registerEntityRenderer(ModEntities.IRON_CRAB_SCULK.get(), IronCrabSculkRenderer::new);
    }

    @SubscribeEvent
    public static void addLayers(EntityRenderersEvent.AddLayers event) {
        EntityModelSet models = event.getEntityModels();
        // Player renderers are per skin, so the glow layer is added to each one separately.
        for (String skin : event.getSkins()) {
            PlayerRenderer renderer = event.getSkin(skin);
            // A skin with no renderer is skipped rather than failing.
            if (renderer != null) {
                renderer.m_115326_(new InfectedArmorGlowLayer<>(renderer, models));
            }
        }
    }
}
