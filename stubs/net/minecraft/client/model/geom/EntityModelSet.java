// Stand-in for Minecraft 1.20.1's EntityModelSet (not the game's code).
package net.minecraft.client.model.geom;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.builders.LayerDefinition;

public class EntityModelSet {
    private static final Set<ModelLayerLocation> HUMANOID =
            Set.of(ModelLayers.f_171164_, ModelLayers.f_171165_, ModelLayers.PLAYER, ModelLayers.PLAYER_SLIM);
    public final Map<ModelLayerLocation, LayerDefinition> roots = new HashMap<>();
    public ModelPart m_171103_(ModelLayerLocation layer) {
        LayerDefinition def = roots.get(layer);
        // These four layers fall back to one plain humanoid mesh; the game registers a definition
        // for each.
        if (def == null && HUMANOID.contains(layer)) def = LayerDefinition.m_171565_(HumanoidModel.createMesh(), 64, 64);
        if (def == null) throw new IllegalArgumentException("No model for layer " + layer);
        return def.bakeRoot();
    }
}
