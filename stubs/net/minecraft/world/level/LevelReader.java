// Stand-in for Minecraft 1.20.1's LevelReader (not the game's code).
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;

public interface LevelReader extends BlockGetter {
    int m_45524_(BlockPos pos, int skyDarken);
}
