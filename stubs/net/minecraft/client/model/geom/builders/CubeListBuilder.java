// Stand-in for Minecraft 1.20.1's CubeListBuilder (not the game's code).
package net.minecraft.client.model.geom.builders;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.model.geom.ModelPart;

public class CubeListBuilder {
    private final List<ModelPart.Cube> cubes = new ArrayList<>();
    public static CubeListBuilder m_171558_() {
        return new CubeListBuilder();
    }
    // Texture placement is not kept: nothing is drawn.
    public CubeListBuilder m_171514_(int u, int v) {
        return this;
    }
    public CubeListBuilder m_171481_(float x, float y, float z, float width, float height, float depth) {
        cubes.add(new ModelPart.Cube(x, y, z, width, height, depth));
        return this;
    }
    public List<ModelPart.Cube> getCubes() {
        return List.copyOf(cubes);
    }
}
