// Stand-in for Minecraft 1.20.1's RenderType (not the game's code).
package net.minecraft.client.renderer;

import java.util.Objects;
import net.minecraft.resources.ResourceLocation;

public class RenderType {
    public final String name;
    public final ResourceLocation texture;
    private RenderType(String name, ResourceLocation texture) {
        this.name = name;
        this.texture = texture;
    }
    public static RenderType entityCutoutNoCull(ResourceLocation texture) {
        return new RenderType("entity_cutout_no_cull", texture);
    }
    public static RenderType m_110488_(ResourceLocation texture) {
        return new RenderType("eyes", texture);
    }
    /**
     * New objects compared by name and texture; the game instead memoizes one per texture.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof RenderType t && name.equals(t.name) && texture.equals(t.texture);
    }
    @Override
    public int hashCode() {
        return Objects.hash(name, texture);
    }
    @Override
    public String toString() {
        return name + "[" + texture + "]";
    }
}
