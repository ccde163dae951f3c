// Stand-in for Minecraft 1.20.1's DamageTypeTags (not the game's code).
package net.minecraft.tags;

import java.util.Set;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.damagesource.DamageTypes;

public interface DamageTypeTags {
    TagKey<DamageType> f_268738_ = new TagKey<>("minecraft:bypasses_invulnerability", Set.of(DamageTypes.FELL_OUT_OF_WORLD));
}
