// Stand-in for Minecraft 1.20.1's EntityDimensions (not the game's code).
package net.minecraft.world.entity;

import net.minecraft.world.phys.AABB;

public class EntityDimensions {
    public final float width;
    public final float height;

    private EntityDimensions(float width, float height) {
        this.width = width;
        this.height = height;
    }

    public static EntityDimensions m_20398_(float width, float height) { return new EntityDimensions(width, height); }

    public AABB makeBoundingBox(double x, double y, double z) {
        double r = width / 2.0;
        return new AABB(x - r, y, z - r, x + r, y + height, z + r);
    }
}
