/*
 * Adds bonus damage to a hurt event when the source matches one damage type, its source entity is
 * a player whose m_21205_ stack is a usable SonicMaceItem, and the player passes canSmashAttack.
 */
package com.example.echogolem.item;

import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "echogolem", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class SonicMaceEvents {
    @SubscribeEvent
    public static void onLivingHurt(LivingHurtEvent event) {
        if (!event.getSource().m_276093_(DamageTypes.f_268464_)) return;
        if (!(event.getSource().m_7639_() instanceof Player player)) return;

        ItemStack stack = player.m_21205_();
        if (!(stack.m_41720_() instanceof SonicMaceItem)) return;
        if (!SonicMaceItem.isUsable(stack) || !SonicMaceItem.canSmashAttack(player)) return;

        // The bonus is added to the current amount, so 7 with a bonus of 5 gives 12.
        event.setAmount(event.getAmount() + SonicMaceItem.getSmashBonusDamage(player));
    }
}
