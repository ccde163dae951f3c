/*
 * Registers the mod's items under the "echogolem" namespace: an echo heart, two spawn eggs, an
 * ingot, a mace and four armor pieces. The spawn eggs point at the entity entries in ModEntities,
 * and the four armor pieces share InfectedIronArmorMaterial.INSTANCE. Every item is created inside
 * a supplier, so construction waits until the register fires.
 */
package com.example.echogolem.registry;

import com.example.echogolem.item.EchoHeartItem;
import com.example.echogolem.item.InfectedIronArmorMaterial;
import com.example.echogolem.item.SonicMaceItem;

import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;
import net.minecraftforge.common.ForgeSpawnEggItem;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModItems {
    public static final DeferredRegister<Item> ITEMS =
            DeferredRegister.create(ForgeRegistries.ITEMS, "echogolem");

    public static final RegistryObject<Item> ECHO_HEART =
            ITEMS.register("echo_heart", () -> new EchoHeartItem(new Item.Properties().m_41487_(1).m_41497_(Rarity.EPIC)));

    /**
     * The egg receives the RegistryObject itself rather than its value, so the entity type only
     * has to exist when the egg needs it, not when this supplier runs. The two ints are the egg's
     * colours.
     */
    public static final RegistryObject<Item> ECHO_GOLEM_SPAWN_EGG =
            ITEMS.register("echo_golem_spawn_egg",
                    () -> new ForgeSpawnEggItem(ModEntities.ECHO_GOLEM, 0x0B2B3A, 0x2DE2E6, new Item.Properties()));

    /**
     * Uses the same second colour value as the echo golem egg, so the two eggs share that colour.
     */
    public static final RegistryObject<Item> IRON_CRAB_SCULK_SPAWN_EGG =
            ITEMS.register("iron_crab_sculk_spawn_egg",
                    () -> new ForgeSpawnEggItem(ModEntities.IRON_CRAB_SCULK, 0x8C6A55, 0x2DE2E6, new Item.Properties()));

    /**
     * A plain Item with no behaviour of its own; only its rarity is set.
     */
    public static final RegistryObject<Item> INFECTED_IRON_INGOT =
            ITEMS.register("infected_iron_ingot", () -> new Item(new Item.Properties().m_41497_(Rarity.UNCOMMON)));

    public static final RegistryObject<Item> SONIC_MACE =
            ITEMS.register("sonic_mace", () -> new SonicMaceItem(new Item.Properties().m_41503_(500).m_41497_(Rarity.EPIC)));

    /**
     * The four armor entries differ only in registry name and ArmorItem.Type, so a change to the
     * shared material affects all of them at once.
     */
    public static final RegistryObject<Item> INFECTED_IRON_HELMET =
            ITEMS.register("infected_iron_helmet", () -> new ArmorItem(InfectedIronArmorMaterial.INSTANCE, ArmorItem.Type.HELMET, new Item.Properties()));
    public static final RegistryObject<Item> INFECTED_IRON_CHESTPLATE =
            ITEMS.register("infected_iron_chestplate", () -> new ArmorItem(InfectedIronArmorMaterial.INSTANCE, ArmorItem.Type.CHESTPLATE, new Item.Properties()));
    public static final RegistryObject<Item> INFECTED_IRON_LEGGINGS =
            ITEMS.register("infected_iron_leggings", () -> new ArmorItem(InfectedIronArmorMaterial.INSTANCE, ArmorItem.Type.LEGGINGS, new Item.Properties()));
    public static final RegistryObject<Item> INFECTED_IRON_BOOTS =
            ITEMS.register("infected_iron_boots", () -> new ArmorItem(InfectedIronArmorMaterial.INSTANCE, ArmorItem.Type.BOOTS, new Item.Properties()));
}
