// Stand-in for Minecraft 1.20.1's BlockState (not the game's code).
package net.minecraft.world.level.block.state;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.properties.Property;

/**
 * Block with an immutable property map; setting a value returns a copy.
 */
public class BlockState {
    private final Block block;
    private final Map<Property<?>, Comparable<?>> values;

    public BlockState(Block block) {
        this(block, Map.of());
    }

    private BlockState(Block block, Map<Property<?>, Comparable<?>> values) {
        this.block = block;
        this.values = values;
    }

    public <T extends Comparable<T>, V extends T> BlockState m_61124_(Property<T> property, V value) {
        Map<Property<?>, Comparable<?>> copy = new HashMap<>(values);
        copy.put(property, value);
        return new BlockState(block, Map.copyOf(copy));
    }

    public boolean m_60713_(Block other) {
        return block == other;
    }

    public boolean m_60795_() {
        return block == Blocks.AIR;
    }

    public boolean m_60783_(BlockGetter level, BlockPos pos, Direction face) {
        // Only the solid flag counts; Minecraft checks the face's shape.
        return block.solid;
    }
}
