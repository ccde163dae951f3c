// Stand-in for Minecraft 1.20.1's Enchantments (not the game's code).
package net.minecraft.world.item.enchantment;

public class Enchantments {
    public static final Enchantment f_44977_ = new Enchantment() {};
    public static final Enchantment f_44978_ = new Enchantment() {};
    public static final Enchantment f_44979_ = new Enchantment() {};
    public static final Enchantment f_44980_ = new Enchantment() {};
    public static final Enchantment f_44981_ = new Enchantment() {};
}
