// Stand-in for Minecraft 1.20.1's SpawnEggItem (not the game's code).
package net.minecraft.world.item;

public class SpawnEggItem extends Item {
    public SpawnEggItem(Item.Properties properties) {
        super(properties);
    }
}
