/*
 * Counts qualifying melee hits taken by a player wearing InfectedIronArmorMaterial armor in all
 * four slots, storing the count in the player's persistent data under TAG. The first four hits
 * store the new count and play a sound and particles that grow with it. The fifth stores zero and
 * calls release, which plays effects, then damages and pushes nearby living entities.
 */
package com.example.echogolem.item;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "echogolem", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class SonicOverloadEvents {
    private static final String TAG = "echogolem_overload";
    private static final int HITS_REQUIRED = 5;
    /**
     * Grows the search box and then serves as the exact cutoff, compared squared (16.0) against
     * the squared distance.
     */
    private static final double RADIUS = 4.0;
    private static final float DAMAGE = 6.0f;
    private static final double KNOCKBACK = 1.6;

    private static final EquipmentSlot[] ARMOR_SLOTS = {
            EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET
    };

    /**
     * Fails at the first slot whose item is not an ArmorItem or whose material is not the INSTANCE
     * object itself, so true needs all four slots to pass.
     */
    public static boolean hasFullSet(LivingEntity entity) {
        for (EquipmentSlot slot : ARMOR_SLOTS) {
            ItemStack stack = entity.m_6844_(slot);
            if (!(stack.m_41720_() instanceof ArmorItem armor)) return false;
            if (armor.m_40401_() != InfectedIronArmorMaterial.INSTANCE) return false;
        }
        return true;
    }

    /**
     * Hits from non-living entities never charge, even with a matching type; otherwise any of
     * three damage types counts.
     */
    private static boolean isMelee(DamageSource source) {
        if (!(source.m_7640_() instanceof LivingEntity)) return false;
        return source.m_276093_(DamageTypes.f_268566_)
                || source.m_276093_(DamageTypes.f_268464_)
                || source.m_276093_(DamageTypes.f_268511_);
    }

    @SubscribeEvent
    public static void onLivingHurt(LivingHurtEvent event) {
        if (!(event.getEntity() instanceof Player player)) return;
        if (player.m_9236_().f_46443_) return;
        if (!isMelee(event.getSource())) return;
        if (!hasFullSet(player)) return;

        CompoundTag data = player.getPersistentData();
        // A stored 4 becomes 5 and releases; lower counts are stored back.
        int charge = data.m_128451_(TAG) + 1;
        ServerLevel level = (ServerLevel) player.m_9236_();

        if (charge < HITS_REQUIRED) {
            data.m_128405_(TAG, charge);
            // With charge 1 to 4, pitch runs from 0.85 to 1.3 and charge * 2 gives 2 to 8.
            level.m_5594_(null, player.m_20183_(), SoundEvents.f_144212_, SoundSource.PLAYERS,
                    0.8f, 0.7f + 0.15f * charge);
            level.m_8767_(ParticleTypes.f_235900_, player.m_20185_(), player.m_20227_(0.6),
                    player.m_20189_(), charge * 2, 0.3, 0.4, 0.3, 0.02);
        } else {
            // Reset before release so the next qualifying hit starts again at 1.
            data.m_128405_(TAG, 0);
            release(level, player);
        }
    }

    private static void release(ServerLevel level, Player player) {
        level.m_5594_(null, player.m_20183_(), SoundEvents.f_215771_, SoundSource.PLAYERS, 1.5f, 1.4f);
        level.m_8767_(ParticleTypes.f_235902_, player.m_20185_(), player.m_20227_(0.5),
                player.m_20189_(), 1, 0.0, 0.0, 0.0, 0.0);

        int rays = 24;
        for (int i = 0; i < rays; i++) {
            // 24 angles 15 degrees apart place particles on a ring of radius 1.2; i = 6 gives
            // pi/2, so offset 0 on x and 1.2 on z, with the same outward direction.
            double ang = i * Math.PI * 2.0 / rays;
            level.m_8767_(ParticleTypes.f_235898_, player.m_20185_() + Math.cos(ang) * 1.2,
                    player.m_20227_(0.3), player.m_20189_() + Math.sin(ang) * 1.2,
                    0, Math.cos(ang), 0.05, Math.sin(ang), 0.35);
        }

        for (LivingEntity target : level.m_45976_(LivingEntity.class,
                player.m_20191_().m_82400_(RADIUS))) {
            if (target == player || player.m_7307_(target)) continue;
            if (target instanceof ArmorStand stand && stand.m_31677_()) continue;
            // The grown box is square, so its corners reach farther than 4; this drops them.
            if (target.m_20280_(player) > RADIUS * RADIUS) continue;

            target.m_6469_(level.m_269111_().m_269104_(player, player), DAMAGE);

            Vec3 away = target.m_20182_().m_82546_(player.m_20182_());
            // Push is horizontal, scaled by KNOCKBACK times one minus the attribute: 0.25 gives
            // 1.6 * 0.75 = 1.2, and 1.0 gives none; vertical is fixed at 0.4.
            Vec3 push = new Vec3(away.f_82479_, 0.0, away.f_82481_).m_82541_()
                    .m_82490_(KNOCKBACK * (1.0 - target.m_21133_(Attributes.f_22278_)));
            target.m_5997_(push.f_82479_, 0.4, push.f_82481_);
            target.f_19864_ = true;
        }
    }
}
