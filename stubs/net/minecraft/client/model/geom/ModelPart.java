// Stand-in for Minecraft 1.20.1's ModelPart (not the game's code).
package net.minecraft.client.model.geom;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.stream.Stream;

public final class ModelPart {
    public float f_104200_, f_104201_, f_104202_;
    public float f_104203_, f_104204_, f_104205_;
    public float f_233553_ = 1, f_233554_ = 1, f_233555_ = 1;
    public boolean f_104207_ = true;
    private final List<Cube> cubes;
    private final Map<String, ModelPart> children;
    private final PartPose initialPose;
    public ModelPart(List<Cube> cubes, Map<String, ModelPart> children, PartPose pose) {
        this.cubes = cubes;
        this.children = children;
        this.initialPose = pose;
        m_233569_();
    }
    public void m_233569_() {
        f_104200_ = initialPose.x; f_104201_ = initialPose.y; f_104202_ = initialPose.z;
        f_104203_ = initialPose.xRot; f_104204_ = initialPose.yRot; f_104205_ = initialPose.zRot;
        f_233553_ = f_233554_ = f_233555_ = 1;
    }
    public ModelPart m_171324_(String name) {
        ModelPart child = children.get(name);
        if (child == null) throw new NoSuchElementException("Can't find part " + name);
        return child;
    }
    public Stream<ModelPart> m_171331_() {
        return Stream.concat(Stream.of(this), children.values().stream().flatMap(ModelPart::m_171331_));
    }
    /**
     * Pose, light, overlay and colour are ignored and the part's own position and rotation are
     * never applied; the game transforms the pose stack before drawing each part.
     */
    public void m_104306_(PoseStack pose, VertexConsumer consumer, int light, int overlay, float r, float g, float b, float a) {
        if (!f_104207_) return;
        for (Cube cube : cubes) consumer.addCube(cube);
        for (ModelPart child : children.values()) child.m_104306_(pose, consumer, light, overlay, r, g, b, a);
    }

    public static class Cube {
        public final float minX, minY, minZ, width, height, depth;
        public Cube(float minX, float minY, float minZ, float width, float height, float depth) {
            this.minX = minX; this.minY = minY; this.minZ = minZ;
            this.width = width; this.height = height; this.depth = depth;
        }
    }
}
