// Stand-in for Minecraft 1.20.1's ModelLayers (not the game's code).
package net.minecraft.client.model.geom;

import net.minecraft.resources.ResourceLocation;

public class ModelLayers {
    public static final ModelLayerLocation PLAYER = new ModelLayerLocation(new ResourceLocation("minecraft", "player"), "main");
    public static final ModelLayerLocation f_171164_ = new ModelLayerLocation(new ResourceLocation("minecraft", "player"), "inner_armor");
    public static final ModelLayerLocation f_171165_ = new ModelLayerLocation(new ResourceLocation("minecraft", "player"), "outer_armor");
    public static final ModelLayerLocation PLAYER_SLIM = new ModelLayerLocation(new ResourceLocation("minecraft", "player_slim"), "main");
}
