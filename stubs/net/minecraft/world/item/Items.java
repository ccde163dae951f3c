// Stand-in for Minecraft 1.20.1's Items (not the game's code).
package net.minecraft.world.item;

public class Items {
    public static final Item AIR = new Item(new Item.Properties());
    public static final Item f_151050_ = new Item(new Item.Properties());
    public static final Item f_220224_ = new Item(new Item.Properties());
    public static final Item f_42416_ = new Item(new Item.Properties());
}
