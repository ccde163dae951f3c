// Stand-in for Minecraft 1.20.1's Block (not the game's code).
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockState;

public class Block {
    public final boolean solid;
    private final BlockState defaultState;

    public Block(boolean solid) {
        this.solid = solid;
        this.defaultState = new BlockState(this);
    }

    public final BlockState m_49966_() {
        return defaultState;
    }
}
