/*
 * Loads the mod for the client side in one test and checks what registration produced. It covers
 * entity sizes and fire immunity, the exact ordered set of item ids, the heart item's stack size
 * and rarity, the clamped effect, default attributes, the crab's spawn placement, the creative tab
 * contents, and the client's model layers, renderers and player skin layers. The attribute values
 * checked here are the same numbers the entity tests rely on: 200 golem health, 18 golem attack,
 * and 40 crab health.
 */
package com.example.echogolem;

import static org.junit.jupiter.api.Assertions.*;

import com.example.echogolem.client.EchoGolemModel;
import com.example.echogolem.client.InfectedArmorGlowLayer;
import com.example.echogolem.client.IronCrabSculkModel;
import com.example.echogolem.effect.ClampedEffect;
import com.example.echogolem.item.EchoHeartItem;
import com.example.echogolem.registry.ModItems;

import java.util.List;
import java.util.Set;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.Test;

class LoadAndRegisterTest {
    private static ResourceLocation id(String path) {
        return new ResourceLocation("echogolem", path);
    }

    /**
     * Suppliers are resolved here, after ModLoader.load has run, so each yields the registered
     * item rather than failing before registration.
     */
    private static List<Item> items(List<? extends Supplier<Item>> objects) {
        return objects.stream().map(Supplier::get).toList();
    }

    @Test
    void loaderRegistersTheModsContentOnBothSides() {
        ModLoader.load(Dist.CLIENT);

        EntityType<?> golem = ForgeRegistries.ENTITY_TYPES.getValue(id("echo_golem"));
        EntityType<?> crab = ForgeRegistries.ENTITY_TYPES.getValue(id("iron_crab_sculk"));
        // Width, height and fire immunity are compared as one list, so a mismatch reports all
        // three together.
        assertEquals(List.of(1.8f, 3.0f, true), List.of(golem.getWidth(), golem.getHeight(), golem.fireImmune()));
        assertEquals(List.of(1.3f, 1.0f, false), List.of(crab.getWidth(), crab.getHeight(), crab.fireImmune()));

        // The list comparison makes both the order of the keys and their count matter, so any
        // extra item in the registry fails the test.
        assertEquals(List.of("echo_heart", "echo_golem_spawn_egg", "iron_crab_sculk_spawn_egg", "infected_iron_ingot",
                        "sonic_mace", "infected_iron_helmet", "infected_iron_chestplate", "infected_iron_leggings",
                        "infected_iron_boots"),
                ForgeRegistries.ITEMS.getKeys().stream().map(ResourceLocation::getPath).toList());
        Item heart = ForgeRegistries.ITEMS.getValue(id("echo_heart"));
        assertInstanceOf(EchoHeartItem.class, heart);
        assertEquals(1, heart.getMaxStackSize());
        assertEquals(Rarity.EPIC, heart.getRarity());
        assertInstanceOf(ClampedEffect.class, ForgeRegistries.MOB_EFFECTS.getValue(id("clamped")));

        assertEquals(200, DefaultAttributes.getSupplier(golem).getValue(Attributes.f_22276_));
        assertEquals(18, DefaultAttributes.getSupplier(golem).getValue(Attributes.f_22281_));
        assertEquals(40, DefaultAttributes.getSupplier(crab).getValue(Attributes.f_22276_));
        assertTrue(SpawnPlacements.DATA_BY_TYPE.containsKey(crab));

        // Each of the three tabs must hold exactly these items in this order; f_256731_, f_256968_
        // and f_256797_ are the tabs checked.
        assertEquals(items(List.of(ModItems.ECHO_GOLEM_SPAWN_EGG, ModItems.IRON_CRAB_SCULK_SPAWN_EGG)),
                CreativeModeTabs.CONTENTS.get(CreativeModeTabs.f_256731_));
        assertEquals(items(List.of(ModItems.ECHO_HEART, ModItems.INFECTED_IRON_INGOT)),
                CreativeModeTabs.CONTENTS.get(CreativeModeTabs.f_256968_));
        assertEquals(items(List.of(ModItems.SONIC_MACE, ModItems.INFECTED_IRON_HELMET, ModItems.INFECTED_IRON_CHESTPLATE,
                        ModItems.INFECTED_IRON_LEGGINGS, ModItems.INFECTED_IRON_BOOTS)),
                CreativeModeTabs.CONTENTS.get(CreativeModeTabs.f_256797_));

        Minecraft mc = Minecraft.m_91087_();
        // Both model layer locations must be registered, or building the renderers in the client
        // tests would have no parts to look up.
        assertTrue(mc.entityModels.roots.keySet().containsAll(
                List.of(EchoGolemModel.LAYER_LOCATION, IronCrabSculkModel.LAYER_LOCATION)));
        assertTrue(mc.rendererProviders.keySet().containsAll(List.of(golem, crab)));
        // Exactly two skins must exist, and each must carry the infected armor glow layer that the
        // client player test renders.
        assertEquals(Set.of("default", "slim"), mc.playerRenderers.keySet());
        mc.playerRenderers.values().forEach(skin ->
                assertTrue(skin.layers.stream().anyMatch(InfectedArmorGlowLayer.class::isInstance)));
    }
}
