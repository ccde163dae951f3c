/*
 * Item subclass that adds no behaviour; it only passes its properties to Item.
 */
package com.example.echogolem.item;

import net.minecraft.world.item.Item;

public class EchoHeartItem extends Item {
    public EchoHeartItem(Properties properties) {
        super(properties);
    }
}
