// Stand-in for Forge 47's EntityRenderersEvent (not the game's code).
package net.minecraftforge.client.event;

import java.util.Map;
import java.util.Set;
import java.util.function.Supplier;
import javax.annotation.Nullable;
import net.minecraft.client.Minecraft;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.eventbus.api.Event;

/**
 * Runs the layer supplier at once and writes its result straight into the model roots, whereas
 * Forge keeps the supplier and calls it later, when the layer definitions are built.
 */
public abstract class EntityRenderersEvent extends Event {
    protected EntityRenderersEvent() {}

    public static class RegisterLayerDefinitions extends EntityRenderersEvent {
        public void registerLayerDefinition(ModelLayerLocation layer, Supplier<LayerDefinition> supplier) {
            Minecraft.m_91087_().entityModels.roots.put(layer, supplier.get());
        }
    }

    public static class RegisterRenderers extends EntityRenderersEvent {
        public <T extends Entity> void registerEntityRenderer(EntityType<? extends T> entityType, EntityRendererProvider<T> provider) {
            Minecraft.m_91087_().rendererProviders.put(entityType, provider);
        }
    }

    public static class AddLayers extends EntityRenderersEvent {
        private final Map<String, EntityRenderer<? extends Player>> skinMap;
        private final EntityModelSet entityModels;

        public AddLayers(Map<String, EntityRenderer<? extends Player>> skinMap, EntityModelSet entityModels) {
            this.skinMap = skinMap;
            this.entityModels = entityModels;
        }

        public Set<String> getSkins() { return skinMap.keySet(); }

        @Nullable
        @SuppressWarnings("unchecked")
        public <R extends LivingEntityRenderer<? extends Player, ? extends EntityModel<? extends Player>>> R getSkin(String skinName) {
            return (R) skinMap.get(skinName);
        }

        public EntityModelSet getEntityModels() { return entityModels; }
    }
}
