// Stand-in for Minecraft 1.20.1's DamageTypes (not the game's code).
package net.minecraft.world.damagesource;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public interface DamageTypes {
    ResourceKey<DamageType> f_268464_ = create("player_attack");
    ResourceKey<DamageType> f_268511_ = create("mob_attack_no_aggro");
    ResourceKey<DamageType> f_268566_ = create("mob_attack");
    ResourceKey<DamageType> GENERIC = create("generic");
    ResourceKey<DamageType> FELL_OUT_OF_WORLD = create("out_of_world");
    ResourceKey<DamageType> SONIC_BOOM = create("sonic_boom");
    ResourceKey<DamageType> INDIRECT_MAGIC = create("indirect_magic");

    private static ResourceKey<DamageType> create(String name) {
        return ResourceKey.create("damage_type", new ResourceLocation("minecraft", name));
    }
}
