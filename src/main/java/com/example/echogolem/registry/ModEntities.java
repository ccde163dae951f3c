/*
 * Registers two monster-category entity types, "echo_golem" and "iron_crab_sculk", under the
 * "echogolem" namespace through one deferred register. Each type is built by an EntityType.Builder
 * chain inside a supplier, so no type is constructed until the register fires.
 */
package com.example.echogolem.registry;

import com.example.echogolem.entity.EchoGolemEntity;
import com.example.echogolem.entity.IronCrabSculkEntity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModEntities {
    public static final DeferredRegister<EntityType<?>> ENTITIES =
            DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "echogolem");

    /**
     * The name passed to m_20712_ matches the registry name. The golem's chain also calls
     * m_20719_, which the crab's chain does not.
     */
    public static final RegistryObject<EntityType<EchoGolemEntity>> ECHO_GOLEM =
            ENTITIES.register("echo_golem", () ->
                    EntityType.Builder.<EchoGolemEntity>m_20704_(EchoGolemEntity::new, MobCategory.MONSTER)
                            .m_20699_(1.8F, 3.0F)
                            .m_20719_()
                            .m_20702_(10)
                            .m_20712_("echo_golem"));

    /**
     * Uses the same builder calls as the golem but with its own m_20699_ and m_20702_ arguments
     * and no m_20719_ call, so changing one entity's builder leaves the other unchanged.
     */
    public static final RegistryObject<EntityType<IronCrabSculkEntity>> IRON_CRAB_SCULK =
            ENTITIES.register("iron_crab_sculk", () ->
                    EntityType.Builder.<IronCrabSculkEntity>m_20704_(IronCrabSculkEntity::new, MobCategory.MONSTER)
                            .m_20699_(1.3F, 1.0F)
                            .m_20702_(8)
                            .m_20712_("iron_crab_sculk"));
}
