// Stand-in for Minecraft 1.20.1's BlockPos (not the game's code).
package net.minecraft.core;

import net.minecraft.util.Mth;

public class BlockPos extends Vec3i {
    public BlockPos(int x, int y, int z) {
        super(x, y, z);
    }

    // vanilla packing: x 26 bits at bit 38, z 26 bits at bit 12, y 12 bits at bit 0
    public long m_121878_() {
        return ((long) m_123341_() & 0x3FFFFFFL) << 38 | ((long) m_123343_() & 0x3FFFFFFL) << 12 | ((long) m_123342_() & 0xFFFL);
    }

    public static BlockPos m_122022_(long packed) {
        return new BlockPos((int) (packed >> 38), (int) (packed << 52 >> 52), (int) (packed << 26 >> 38));
    }

    public static BlockPos m_274446_(Position p) {
        return new BlockPos(Mth.m_14107_(p.x()), Mth.m_14107_(p.y()), Mth.m_14107_(p.z()));
    }

    public BlockPos m_7918_(int dx, int dy, int dz) {
        return new BlockPos(m_123341_() + dx, m_123342_() + dy, m_123343_() + dz);
    }

    public BlockPos m_7495_() {
        return m_7918_(0, -1, 0);
    }

    @Override
    public String toString() {
        return "BlockPos{x=" + m_123341_() + ", y=" + m_123342_() + ", z=" + m_123343_() + "}";
    }
}
