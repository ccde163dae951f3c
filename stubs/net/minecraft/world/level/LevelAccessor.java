// Stand-in for Minecraft 1.20.1's LevelAccessor (not the game's code).
package net.minecraft.world.level;

public interface LevelAccessor extends LevelReader, EntityGetter {
}
