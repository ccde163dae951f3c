/*
 * Implements a mace with two attacks that share one durability pool. A melee hit while the
 * attacker falls farther than a threshold triggers a server-side smash: sound and particles at the
 * target, then a sideways push to nearby living entities that weakens with distance. Using the
 * item fires a straight blast of up to 15 blocks, cut short by the first solid block, that damages
 * and pushes entities along it, then sets a cooldown and costs 3 durability. Both attacks are
 * skipped once isUsable reports the stack one point from breaking.
 */
package com.example.echogolem.item;

import com.example.echogolem.registry.ModItems;
import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.stats.Stats;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public class SonicMaceItem extends Item {
    private static final double ATTACK_DAMAGE = 5.0;
    private static final double ATTACK_SPEED = -3.4;
    private static final float SMASH_MIN_FALL = 1.5f;
    private static final float SMASH_RADIUS = 3.5f;

    private static final double BOOM_RANGE = 15.0;
    private static final float BOOM_DAMAGE = 10.0f;
    private static final int BOOM_COOLDOWN = 100;
    private static final int BOOM_DURABILITY = 3;

    /**
     * Built once in the constructor and immutable; it is returned only for the main hand, so these
     * values apply only while the mace is held there.
     */
    private final Multimap<Attribute, AttributeModifier> mainHandModifiers;

    public SonicMaceItem(Properties properties) {
        super(properties);
        ImmutableMultimap.Builder<Attribute, AttributeModifier> builder = ImmutableMultimap.builder();
        // Both are ADDITION modifiers, so they add 5.0 and -3.4 to the holder's base attribute
        // values.
        builder.put(Attributes.f_22281_, new AttributeModifier(f_41374_, "Weapon modifier", ATTACK_DAMAGE, AttributeModifier.Operation.ADDITION));
        builder.put(Attributes.f_22283_, new AttributeModifier(f_41375_, "Weapon modifier", ATTACK_SPEED, AttributeModifier.Operation.ADDITION));
        this.mainHandModifiers = builder.build();
    }

    @Override
    public Multimap<Attribute, AttributeModifier> m_7167_(EquipmentSlot slot) {
        // Every other slot falls back to the superclass modifiers.
        return slot == EquipmentSlot.MAINHAND ? this.mainHandModifiers : super.m_7167_(slot);
    }

    @Override
    public boolean m_6777_(BlockState state, Level level, BlockPos pos, Player player) {
        return !player.m_7500_();
    }

    @Override
    public boolean m_6832_(ItemStack stack, ItemStack repair) {
        // Accepts the same two repair items as the infected iron armor material.
        return repair.m_150930_(ModItems.INFECTED_IRON_INGOT.get()) || repair.m_150930_(Items.f_220224_);
    }

    @Override
    public int m_6473_() {
        return 15;
    }

    @Override
    public boolean canApplyAtEnchantingTable(ItemStack stack, Enchantment enchantment) {
        // Five specific enchantments are allowed at the table on top of whatever the superclass
        // already allows.
        return enchantment == Enchantments.f_44977_ || enchantment == Enchantments.f_44978_
                || enchantment == Enchantments.f_44979_ || enchantment == Enchantments.f_44981_
                || enchantment == Enchantments.f_44980_ || super.canApplyAtEnchantingTable(stack, enchantment);
    }

    public static boolean isUsable(ItemStack stack) {
        // With a maximum damage of 500, a stack at damage 498 passes and one at 499 fails, so
        // neither attack runs on a stack one point from breaking.
        return stack.m_41773_() < stack.m_41776_() - 1;
    }

    public static boolean canSmashAttack(LivingEntity attacker) {
        // Needs a fall of more than 1.5 blocks and m_21255_ to be false.
        return attacker.f_19789_ > SMASH_MIN_FALL && !attacker.m_21255_();
    }

    // 4 damage per block for the first 3 blocks fallen, 2 per block for the next 5, then 1 per block.
    public static float getSmashBonusDamage(LivingEntity attacker) {
        float fall = attacker.f_19789_;
        float first = Math.min(fall, 3.0f);
        float second = Math.min(Math.max(fall - 3.0f, 0.0f), 5.0f);
        float third = Math.max(fall - 8.0f, 0.0f);
        // For a fall of 10: 3*4 + 5*2 + 2*1 = 24.
        return first * 4.0f + second * 2.0f + third;
    }

    @Override
    public boolean m_7579_(ItemStack stack, LivingEntity target, LivingEntity attacker) {
        // The client-side check keeps the smash on the server, which is what makes the ServerLevel
        // cast valid.
        if (!attacker.m_9236_().f_46443_ && isUsable(stack) && canSmashAttack(attacker)) {
            smash((ServerLevel) attacker.m_9236_(), stack, target, attacker);
        }
        // Durability is charged on every hit, smash or not.
        stack.m_41622_(1, attacker, e -> e.m_21166_(EquipmentSlot.MAINHAND));
        return true;
    }

    private void smash(ServerLevel level, ItemStack stack, LivingEntity target, LivingEntity attacker) {
        // Falls over 5 blocks count as heavy, which picks a louder, lower sound, doubles the
        // particles and doubles the push.
        boolean heavy = attacker.f_19789_ > 5.0f;

        if (target.m_20096_()) {
            level.m_6263_(null, target.m_20185_(), target.m_20186_(), target.m_20189_(),
                    SoundEvents.f_215778_, SoundSource.PLAYERS,
                    heavy ? 1.6f : 1.1f, heavy ? 0.7f : 1.0f);
            BlockState below = level.m_8055_(target.m_20183_().m_7495_());
            // The dust is built from the block under the target, so none is spawned over air.
            if (!below.m_60795_()) {
                int count = heavy ? 60 : 30;
                for (int i = 0; i < count; i++) {
                    // Each particle gets a random angle and a distance between 0.4 and 3.0 blocks
                    // from the target.
                    double ang = level.f_46441_.m_188500_() * Math.PI * 2.0;
                    double dist = 0.4 + level.f_46441_.m_188500_() * 2.6;
                    level.m_8767_(new BlockParticleOption(ParticleTypes.f_123794_, below),
                            target.m_20185_() + Math.cos(ang) * dist, target.m_20186_() + 0.1,
                            target.m_20189_() + Math.sin(ang) * dist, 1, 0.0, 0.1, 0.0, 0.15);
                }
            }
        } else {
            level.m_6263_(null, target.m_20185_(), target.m_20186_(), target.m_20189_(),
                    SoundEvents.f_12058_, SoundSource.PLAYERS, 1.2f, 0.6f);
            level.m_8767_(ParticleTypes.f_123797_, target.m_20185_(),
                    target.m_20227_(0.5), target.m_20189_(), 20, 0.4, 0.4, 0.4, 0.3);
        }

        // The box grows 3.5 on each side of the target's box, so its corners reach farther than
        // the radius; the distance falloff below filters those out.
        AABB area = target.m_20191_().m_82400_(SMASH_RADIUS);
        for (LivingEntity other : level.m_45976_(LivingEntity.class, area)) {
            // The attacker, the struck target and the attacker's allies are never pushed.
            if (other == attacker || other == target || attacker.m_7307_(other)) continue;
            if (other instanceof ArmorStand stand && stand.m_31677_()) continue;
            Vec3 offset = other.m_20182_().m_82546_(target.m_20182_());
            // Power drops linearly with distance and is scaled by one minus the attribute value:
            // an entity 1.5 blocks away with a value of 0 gets (3.5 - 1.5) * 0.7 = 1.4, or 2.8 on
            // a heavy smash.
            double power = (SMASH_RADIUS - offset.m_82553_()) * 0.7
                    * (heavy ? 2.0 : 1.0) * (1.0 - other.m_21133_(Attributes.f_22278_));
            // The negated comparison skips entities at or beyond the radius, fully resistant ones
            // and NaN results.
            if (!(power > 0.0)) continue;
            // Only the horizontal offset is normalized, so every push points away from the target
            // with a fixed 0.7 upward part.
            Vec3 push = new Vec3(offset.f_82479_, 0.0, offset.f_82481_).m_82541_().m_82490_(power);
            other.m_5997_(push.f_82479_, 0.7, push.f_82481_);
            other.f_19864_ = true;
        }

        attacker.m_183634_();
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        // A stack one point from breaking fails the use without consuming anything.
        if (!isUsable(stack)) return InteractionResultHolder.m_19100_(stack);

        // The blast, cooldown and durability cost run only on the server; the stat award and the
        // result below happen on both sides.
        if (!level.f_46443_) {
            fireSonicBoom((ServerLevel) level, player);
            player.m_36335_().m_41524_(this, BOOM_COOLDOWN);
            stack.m_41622_(BOOM_DURABILITY, player, p -> p.m_21190_(hand));
        }

        player.m_36246_(Stats.f_12982_.m_12902_(this));
        return InteractionResultHolder.m_19092_(stack, level.f_46443_);
    }

    private void fireSonicBoom(ServerLevel level, Player player) {
        Vec3 start = player.m_146892_();
        Vec3 dir = player.m_20154_();
        // The end point lies 15 blocks along the look direction from the eye position.
        Vec3 end = start.m_82549_(dir.m_82490_(BOOM_RANGE));

        BlockHitResult blockHit = level.m_45547_(new ClipContext(start, end,
                ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, player));
        // Only collider blocks cut the beam short; fluids are ignored.
        if (blockHit.m_6662_() != HitResult.Type.MISS) {
            end = blockHit.m_82450_();
        }

        level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                SoundEvents.f_215771_, SoundSource.PLAYERS, 3.0f, 1.0f);

        double length = start.m_82554_(end);
        // One particle per whole block of length, starting one block out: a 7.6-block beam floors
        // to 7, giving particles at 1 through 7.
        for (int i = 1; i < Mth.m_14107_(length) + 1; i++) {
            Vec3 p = start.m_82549_(dir.m_82490_(i));
            level.m_8767_(ParticleTypes.f_235902_, p.f_82479_, p.f_82480_, p.f_82481_,
                    1, 0.0, 0.0, 0.0, 0.0);
        }

        // A broad box around the whole beam, grown by 1.5, gathers candidates that the segment
        // test below narrows down.
        AABB search = new AABB(start, end).m_82400_(1.5);
        for (LivingEntity victim : level.m_45976_(LivingEntity.class, search)) {
            if (victim == player || player.m_7307_(victim)) continue;
            if (victim instanceof ArmorStand stand && stand.m_31677_()) continue;
            AABB box = victim.m_20191_().m_82400_(0.5);
            // A victim is hit if its box, grown by 0.5, contains the start point or is crossed by
            // the start-to-end segment.
            if (box.m_82390_(start) || box.m_82371_(start, end).isPresent()) {
                // The 10 damage is attributed to the player through the damage source.
                victim.m_6469_(level.m_269111_().m_269285_(player), BOOM_DAMAGE);
                double resist = 1.0 - victim.m_21133_(Attributes.f_22278_);
                // Knockback follows the look direction, 2.5 times horizontally and 0.5 vertically,
                // scaled by one minus the attribute value.
                victim.m_5997_(dir.f_82479_ * 2.5 * resist, dir.f_82480_ * 0.5 * resist, dir.f_82481_ * 2.5 * resist);
                victim.f_19864_ = true;
            }
        }
    }

    @Override
    public boolean m_5812_(ItemStack stack) {
        return true;
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        // Both tooltip lines are translation keys, shown in gray and aqua.
        tooltip.add(Component.m_237115_("tooltip.echogolem.sonic_mace.smash")
                .m_130940_(ChatFormatting.GRAY));
        tooltip.add(Component.m_237115_("tooltip.echogolem.sonic_mace.boom")
                .m_130940_(ChatFormatting.AQUA));
    }
}
