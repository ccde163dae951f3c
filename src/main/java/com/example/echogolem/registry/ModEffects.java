/*
 * Registers the mod's one custom mob effect, "clamped", under the "echogolem" namespace through a
 * Forge deferred register.
 */
package com.example.echogolem.registry;

import com.example.echogolem.effect.ClampedEffect;

import net.minecraft.world.effect.MobEffect;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModEffects {
    public static final DeferredRegister<MobEffect> EFFECTS =
            DeferredRegister.create(ForgeRegistries.MOB_EFFECTS, "echogolem");

    /**
     * ClampedEffect::new is passed as a supplier, so the effect instance is created when the
     * register fires rather than when this class loads.
     */
    public static final RegistryObject<MobEffect> CLAMPED =
            EFFECTS.register("clamped", ClampedEffect::new);
}
