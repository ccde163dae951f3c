// Stand-in for Minecraft 1.20.1's DefaultAttributes (not the game's code).
package net.minecraft.world.entity.ai.attributes;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.Cow;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.monster.warden.Warden;
import net.minecraft.world.entity.player.Player;

public class DefaultAttributes {
    private static final Map<EntityType<?>, AttributeSupplier> SUPPLIERS = new HashMap<>();

    static {
        put(EntityType.PLAYER, Player.createAttributes().m_22265_());
        put(EntityType.IRON_GOLEM, IronGolem.m_28883_().m_22265_());
        put(EntityType.WARDEN, Warden.createAttributes().m_22265_());
        put(EntityType.ZOMBIE, Zombie.createAttributes().m_22265_());
        put(EntityType.COW, Cow.createAttributes().m_22265_());
        put(EntityType.ARMOR_STAND, LivingEntity.createLivingAttributes().m_22265_());
    }

    public static AttributeSupplier getSupplier(EntityType<?> type) {
        AttributeSupplier supplier = SUPPLIERS.get(type);
        if (supplier == null) throw new IllegalStateException("No attributes registered for " + type);
        return supplier;
    }

    /**
     * Minecraft's DefaultAttributes has no such public method; in this stub any type can be
     * registered or replaced at any time.
     */
    public static void put(EntityType<?> type, AttributeSupplier supplier) {
        SUPPLIERS.put(type, supplier);
    }
}
