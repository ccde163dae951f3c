// Stand-in for Minecraft 1.20.1's MobEffects (not the game's code).
package net.minecraft.world.effect;

import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class MobEffects {
    /**
     * These effects use color 0, unlike vanilla's colored effects, and the modifier UUIDs differ
     * from vanilla's.
     */
    public static final MobEffect f_19596_ = new MobEffect(MobEffectCategory.BENEFICIAL, 0)
            .m_19472_(Attributes.f_22279_, "00000000-0000-0000-0000-000000000001", 0.2, AttributeModifier.Operation.MULTIPLY_TOTAL);
    public static final MobEffect f_19597_ = new MobEffect(MobEffectCategory.HARMFUL, 0)
            .m_19472_(Attributes.f_22279_, "00000000-0000-0000-0000-000000000002", -0.15, AttributeModifier.Operation.MULTIPLY_TOTAL);
    public static final MobEffect f_19600_ = new MobEffect(MobEffectCategory.BENEFICIAL, 0);
    public static final MobEffect f_216964_ = new MobEffect(MobEffectCategory.HARMFUL, 0);
}
