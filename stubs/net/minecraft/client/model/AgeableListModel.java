// Stand-in for Minecraft 1.20.1's AgeableListModel (not the game's code).
package net.minecraft.client.model;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.Entity;

public abstract class AgeableListModel<E extends Entity> extends EntityModel<E> {
    protected abstract Iterable<ModelPart> headParts();
    protected abstract Iterable<ModelPart> bodyParts();
    /**
     * Ignores youth; the game scales head and body for young entities.
     */
    @Override
    public void m_7695_(PoseStack pose, VertexConsumer consumer, int light, int overlay, float r, float g, float b, float a) {
        for (ModelPart part : headParts()) part.m_104306_(pose, consumer, light, overlay, r, g, b, a);
        for (ModelPart part : bodyParts()) part.m_104306_(pose, consumer, light, overlay, r, g, b, a);
    }
}
