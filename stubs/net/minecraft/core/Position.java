// Stand-in for Minecraft 1.20.1's Position (not the game's code).
package net.minecraft.core;

public interface Position {
    double x();
    double y();
    double z();
}
