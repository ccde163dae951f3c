// Stand-in for Minecraft 1.20.1's ParticleType (not the game's code).
package net.minecraft.core.particles;

public abstract class ParticleType<T extends ParticleOptions> {
    private final String name;

    protected ParticleType(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
