// Stand-in for Minecraft 1.20.1's Blocks (not the game's code).
package net.minecraft.world.level.block;

public class Blocks {
    public static final Block AIR = new Block(false);
    public static final Block f_50069_ = new Block(true);
    public static final Block f_220856_ = new MultifaceBlock() {};
}
