// Stand-in for Minecraft 1.20.1's DifficultyInstance (not the game's code).
package net.minecraft.world;

public class DifficultyInstance {
    public DifficultyInstance() {
    }
}
