package com.example.echogolem.effect;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

/**
 * Clamped — applied by the Iron Crab Sculk's claw clamp.  Both modifiers
 * multiply their attribute by zero, so the afflicted cannot move while it
 * lasts.
 */
public class ClampedEffect extends MobEffect {

    public ClampedEffect() {
        super(MobEffectCategory.HARMFUL, 0x8C6A55);
        m_19472_(Attributes.f_22279_,
                "5b1c2f40-8a63-4d6e-9f0a-3e7c1d2b4a10", -1.0D,
                AttributeModifier.Operation.MULTIPLY_TOTAL);
        m_19472_(Attributes.f_22280_,
                "9a4e7d12-3c58-4b0f-8d61-2f5a6c8e1b34", -1.0D,
                AttributeModifier.Operation.MULTIPLY_TOTAL);
    }
}
