/*
 * Defines one shared armor material for the infected iron pieces, giving durability and defense
 * per armor slot plus constant values for enchantability, equip sound, repair ingredient, name and
 * two float settings. Durability is a per-slot base times a shared multiplier; the other values
 * ignore the slot.
 */
package com.example.echogolem.item;

import com.example.echogolem.registry.ModItems;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.Ingredient;

public class InfectedIronArmorMaterial implements ArmorMaterial {
    public static final InfectedIronArmorMaterial INSTANCE = new InfectedIronArmorMaterial();
    /**
     * Each slot's base is scaled by this, so helmet 11 gives 407, boots 13 give 481, leggings 15
     * give 555 and chestplate 16 gives 592.
     */
    private static final int DURABILITY_MULTIPLIER = 37;

    @Override
    public int m_266425_(ArmorItem.Type type) {
        int base = switch (type) {
            case BOOTS -> 13;
            case LEGGINGS -> 15;
            case CHESTPLATE -> 16;
            case HELMET -> 11;
        };
        return base * DURABILITY_MULTIPLIER;
    }

    @Override
    public int m_7366_(ArmorItem.Type type) {
        // All four armor types are covered, so the switch expression needs no default branch.
        return switch (type) {
            case BOOTS -> 3;
            case LEGGINGS -> 6;
            case CHESTPLATE -> 8;
            case HELMET -> 3;
        };
    }

    @Override
    public int m_6646_() {
        return 15;
    }

    @Override
    public SoundEvent m_7344_() {
        return SoundEvents.f_11679_;
    }

    @Override
    public Ingredient m_6230_() {
        // Either the mod's infected iron ingot or the second listed item repairs the armor,
        // matching the mace's repair check.
        return Ingredient.m_43929_(ModItems.INFECTED_IRON_INGOT.get(), Items.f_220224_);
    }

    @Override
    public String m_6082_() {
        return "echogolem:infected_iron";
    }

    @Override
    public float m_6651_() {
        return 3.0f;
    }

    @Override
    public float m_6649_() {
        return 0.1f;
    }
}
