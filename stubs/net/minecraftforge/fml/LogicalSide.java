// Stand-in for Forge 47's LogicalSide (not the game's code).
package net.minecraftforge.fml;

public enum LogicalSide {
    CLIENT, SERVER;
    public boolean isClient() { return this == CLIENT; }
}
