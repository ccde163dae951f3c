// Stand-in for Minecraft 1.20.1's BlockHitResult (not the game's code).
package net.minecraft.world.phys;

public class BlockHitResult extends HitResult {
    private final Type type;

    public BlockHitResult(Type type, Vec3 location) {
        super(location);
        this.type = type;
    }

    @Override
    public Type m_6662_() {
        return type;
    }
}
