/*
 * Sets up the mod when it loads: it registers the entity, item and effect registries and three
 * listeners on the mod event bus. The listeners then give both custom entities their attributes,
 * set where the sculk crab may spawn, and place the mod's items into three vanilla creative tabs.
 * The registries are registered before the listeners, and every listener reads the registry
 * holders only when its event fires, after registration.
 */
package com.example.echogolem;

import com.example.echogolem.entity.EchoGolemEntity;
import com.example.echogolem.entity.IronCrabSculkEntity;
import com.example.echogolem.registry.ModEffects;
import com.example.echogolem.registry.ModEntities;
import com.example.echogolem.registry.ModItems;

import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.event.entity.SpawnPlacementRegisterEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

@Mod(EchoGolemMod.MODID)
public class EchoGolemMod {
    public static final String MODID = "echogolem";

    /**
     * Runs once when the mod loads; the mod event bus from the loading context is the only bus
     * used here.
     */
    public EchoGolemMod() {
        IEventBus bus = FMLJavaModLoadingContext.get().getModEventBus();
        // Each deferred register must be attached to the bus before registration events fire, or
        // its entries never exist and every later .get() would fail.
        ModEntities.ENTITIES.register(bus);
        ModItems.ITEMS.register(bus);
        ModEffects.EFFECTS.register(bus);

        bus.addListener(this::registerAttributes);
        bus.addListener(this::registerSpawnPlacements);
        bus.addListener(this::addToCreativeTabs);
    }

    /**
     * Each entity type needs an attribute set put here, or it cannot be created as a living
     * entity; each builder is finished with m_22265_ before the put.
     */
    private void registerAttributes(EntityAttributeCreationEvent event) {
        event.put(ModEntities.ECHO_GOLEM.get(), EchoGolemEntity.m_28883_().m_22265_());
        event.put(ModEntities.IRON_CRAB_SCULK.get(), IronCrabSculkEntity.createAttributes().m_22265_());
    }

    /**
     * Only the sculk crab gets a spawn rule; the Echo Golem is given none here.
     */
    private void registerSpawnPlacements(SpawnPlacementRegisterEvent event) {
        event.register(
                ModEntities.IRON_CRAB_SCULK.get(),
                SpawnPlacements.Type.ON_GROUND,
                Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                IronCrabSculkEntity::checkSpawnRules,
                SpawnPlacementRegisterEvent.Operation.OR
        );
    }

    /**
     * Tab keys are compared by identity, and each event call handles one tab, so at most one
     * branch adds items per call.
     */
    private void addToCreativeTabs(BuildCreativeModeTabContentsEvent event) {
        // Both spawn eggs go into the tab with this key.
        if (event.getTabKey() == CreativeModeTabs.f_256731_) {
            event.accept(ModItems.ECHO_GOLEM_SPAWN_EGG);
            event.accept(ModItems.IRON_CRAB_SCULK_SPAWN_EGG);
        }
        if (event.getTabKey() == CreativeModeTabs.f_256968_) { // ingredients
            event.accept(ModItems.ECHO_HEART);
            event.accept(ModItems.INFECTED_IRON_INGOT);
        }
        if (event.getTabKey() == CreativeModeTabs.f_256797_) { // weapons & armor
            event.accept(ModItems.SONIC_MACE);
            event.accept(ModItems.INFECTED_IRON_HELMET);
            event.accept(ModItems.INFECTED_IRON_CHESTPLATE);
            event.accept(ModItems.INFECTED_IRON_LEGGINGS);
            event.accept(ModItems.INFECTED_IRON_BOOTS);
        }
    }
}
