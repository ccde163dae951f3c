// Stand-in for Minecraft 1.20.1's PlayerModel (not the game's code).
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.LivingEntity;

public class PlayerModel<T extends LivingEntity> extends HumanoidModel<T> {
    // The slim arms come from the PLAYER_SLIM layer's mesh, so the flag is not kept.
    public PlayerModel(ModelPart root, boolean slim) {
        super(root);
    }
}
