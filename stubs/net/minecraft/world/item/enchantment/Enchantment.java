// Stand-in for Minecraft 1.20.1's Enchantment (not the game's code).
package net.minecraft.world.item.enchantment;

public abstract class Enchantment {
}
