/*
 * Defines a mob whose behaviour turns on two synced flags, DATA_HIDDEN and DATA_CLAMPING, and on a
 * set of server-side tick counters. m_8024_ drives the hide cycle. When m_21824_() holds, sitting
 * or a warden threat found by checkWardenThreat keeps it shelled; otherwise provoke, the anger
 * countdown, nearby non-sneaking players and the hideTimer/activeTimer pair decide when setHidden
 * flips. setHidden feeds m_7350_, which refreshes the hitbox from m_6972_, while m_8107_ eases the
 * hide value toward the flag and checks every fourth call for a player on top. ClampGoal reads
 * clampCooldown and isClampable, calls clamp to apply the Clamped effect, and on stopping clears
 * DATA_CLAMPING and restarts the cooldown; m_6469_ and m_6071_ route damage and player interaction
 * into the same state.
 */
package com.example.echogolem.entity;

import com.example.echogolem.registry.ModEffects;

import java.util.EnumSet;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.FollowOwnerGoal;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.OwnerHurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.OwnerHurtTargetGoal;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;
import net.minecraft.world.entity.boss.wither.WitherBoss;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.monster.warden.Warden;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

/**
 * Iron Crab Sculk — a tamable crab with two forms:
 * <ul>
 *   <li>Active form — follows its owner and fights; tamed crabs clamp hostile
 *       mobs that threaten the owner.</li>
 *   <li>Hidden shell form — a smaller, still shell. Wild crabs curl up when a
 *       non-sneaking player comes close; tamed crabs hide while sitting or
 *       while a warden threatens them or their owner.</li>
 * </ul>
 * A wild crab that is stood on or hurt turns on the attacker.  Iron heals a
 * tamed crab.
 */
public class IronCrabSculkEntity extends TamableAnimal {

    /**
     * Synced flag behind isHidden and setHidden; a change reaches m_7350_, which resizes the
     * hitbox, and m_8107_ eases hide toward it.
     */
    private static final EntityDataAccessor<Boolean> DATA_HIDDEN =
            SynchedEntityData.m_135353_(IronCrabSculkEntity.class, EntityDataSerializers.f_135035_);
    /**
     * Synced flag set by clamp and cleared by ClampGoal.m_8041_, so it is true only from the
     * moment the claw connects until that goal stops.
     */
    private static final EntityDataAccessor<Boolean> DATA_CLAMPING =
            SynchedEntityData.m_135353_(IronCrabSculkEntity.class, EntityDataSerializers.f_135035_);

    /**
     * SIZE_ACTIVE and SIZE_HIDDEN are the only two results of m_6972_, picked by isHidden().
     */
    private static final EntityDimensions SIZE_ACTIVE = EntityDimensions.m_20398_(1.3F, 1.0F);
    private static final EntityDimensions SIZE_HIDDEN = EntityDimensions.m_20398_(0.8F, 0.75F);

    /** Health restored per iron fed. */
    private static final float IRON_HEAL = 10.0F;

    /** Ticks a provoked wild crab stays enraged. */
    private static final int ANGER_TICKS = 300;
    /** Ticks a victim stays held in the claw after the clamp connects. */
    private static final int CLAMP_TICKS = 60;
    /** Cooldown between clamps. */
    private static final int CLAMP_COOLDOWN = 200;

    /** Damage taken from a warden while panic-hiding is reduced to this fraction. */
    private static final float SHELL_DAMAGE_FACTOR = 0.25F;

    /** Shell animation amount, eased toward the synced hidden state. */
    public float hide;
    /**
     * Value of hide before the latest m_8107_ step, kept beside hide so both the old and the new
     * amount are available.
     */
    public float hideO;
    /** Brief crack-flicker animation triggered on taming. */
    public int flickerTicks;

    /** Ticks until a hidden, unbothered crab next uncurls. */
    private int hideTimer;
    /** Ticks until an active wild crab next hides. */
    private int activeTimer = 200;
    /**
     * Anger countdown, set to ANGER_TICKS by provoke and lowered once per m_8024_ call while a
     * target is live; when m_21824_() is false, m_6779_ accepts targets only while it is above
     * zero.
     */
    private int angerTicks;
    /**
     * Call counter for m_8107_; every fourth call runs checkStompedOn.
     */
    private int stompCheck;
    /** Cooldown before the crab may clamp again. */
    private int clampCooldown;
    /** Emergency hide ticks left after a warden threat. */
    private int panicHideTicks;
    /** Whether a non-sneaking player is close right now (idle spook check). */
    private boolean spooked;

    public IronCrabSculkEntity(EntityType<? extends TamableAnimal> type, Level level) {
        super(type, level);
        this.f_21364_ = 5;
    }

    /**
     * Base values for six attributes. f_22279_ (0.24) is the one ClampedEffect multiplies with
     * -1.0 under MULTIPLY_TOTAL, and f_22281_ (4.0) is read back by m_7327_ as the hit damage.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22276_, 40.0D)
                .m_22268_(Attributes.f_22279_, 0.24D)
                .m_22268_(Attributes.f_22281_, 4.0D)
                .m_22268_(Attributes.f_22284_, 6.0D)
                .m_22268_(Attributes.f_22278_, 0.4D)
                .m_22268_(Attributes.f_22277_, 20.0D);
    }

    /** Spawns only in low light. */
    public static boolean checkSpawnRules(EntityType<IronCrabSculkEntity> type,
                                          ServerLevelAccessor level, MobSpawnType reason,
                                          BlockPos pos, RandomSource random) {
        // Both checks must pass: Mob.m_217057_ and m_45524_(pos, 0) no higher than 7, so a reading
        // of 8 refuses the spawn.
        return Mob.m_217057_(type, level, reason, pos, random)
                && level.m_45524_(pos, 0) <= 7;
    }

    // ------------------------------------------------------------------
    // State
    // ------------------------------------------------------------------

    @Override
    protected void m_8097_() {
        // super runs first, then both flags are registered with false.
        super.m_8097_();
        f_19804_.m_135372_(DATA_HIDDEN, false);
        f_19804_.m_135372_(DATA_CLAMPING, false);
    }

    /** Whether the crab is mid-clamp. */
    public boolean isClamping() {
        return f_19804_.m_135370_(DATA_CLAMPING);
    }

    public void setClamping(boolean clamping) {
        f_19804_.m_135381_(DATA_CLAMPING, clamping);
    }

    public boolean isHidden() {
        return f_19804_.m_135370_(DATA_HIDDEN);
    }

    public void setHidden(boolean hidden) {
        // Early return when the value is unchanged: m_8024_ calls setHidden every tick, so without
        // it the sound and the navigation stop would repeat each tick.
        if (f_19804_.m_135370_(DATA_HIDDEN) == hidden) return;
        f_19804_.m_135381_(DATA_HIDDEN, hidden);
        if (hidden) {
            // Hiding also stops the current path so the shell form does not keep following it.
            m_21573_().m_26573_();
        }
        // The sound follows the new state, with volume and pitch both 0.6.
        m_5496_(hidden ? SoundEvents.f_12011_ : SoundEvents.f_12012_,
                0.6F, 0.6F);
    }

    @Override
    public void m_7350_(EntityDataAccessor<?> accessor) {
        super.m_7350_(accessor);
        if (DATA_HIDDEN.equals(accessor)) {
            // Re-size the hitbox for the new form — a hidden crab is a small shell.
            m_6210_();
        }
    }

    /**
     * The pose argument plays no part; only the synced flag decides, so both sides agree on size
     * once DATA_HIDDEN has synced.
     */
    @Override
    public EntityDimensions m_6972_(Pose pose) {
        return isHidden() ? SIZE_HIDDEN : SIZE_ACTIVE;
    }

    /** Crack presentation from health. 0 = pristine. */
    public int getCrackLevel() {
        // Ratio of m_21223_() to m_21233_(); bands below 0.25, 0.50 and 0.75 give 3, 2 and 1.
        // Example: 13 of 40 is 0.325, under 0.50 but not under 0.25, so level 2.
        float f = m_21223_() / m_21233_();
        if (f < 0.25F) return 3;
        if (f < 0.50F) return 2;
        if (f < 0.75F) return 1;
        return 0;
    }

    // ------------------------------------------------------------------
    // Goals
    // ------------------------------------------------------------------

    @Override
    protected void m_8099_() {
        // HideInShellGoal is added at 1 with MOVE, LOOK and JUMP, ahead of ClampGoal at 2 and
        // MeleeAttackGoal at 3, which need MOVE and LOOK as well.
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(1, new HideInShellGoal(this));
        this.f_21345_.m_25352_(2, new ClampGoal(this));
        this.f_21345_.m_25352_(3, new MeleeAttackGoal(this, 1.2D, true));
        this.f_21345_.m_25352_(4, new FollowOwnerGoal(this, 1.0D, 6.0F, 2.0F, false));
        this.f_21345_.m_25352_(5, new WaterAvoidingRandomStrollGoal(this, 0.7D));
        this.f_21345_.m_25352_(6, new LookAtPlayerGoal(this, Player.class, 6.0F));
        this.f_21345_.m_25352_(7, new RandomLookAroundGoal(this));

        // The two owner-based target goals are added at 1 and 2, before HurtByTargetGoal at 3.
        this.f_21346_.m_25352_(1, new OwnerHurtByTargetGoal(this));
        this.f_21346_.m_25352_(2, new OwnerHurtTargetGoal(this));
        this.f_21346_.m_25352_(3, new HurtByTargetGoal(this));
    }

    /** While hidden the crab lies completely still. */
    private static class HideInShellGoal extends Goal {
        private final IronCrabSculkEntity crab;

        HideInShellGoal(IronCrabSculkEntity crab) {
            this.crab = crab;
            this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK, Goal.Flag.JUMP));
        }

        /**
         * Both m_8036_ and m_8045_ reduce to isHidden(), so the goal runs exactly while the synced
         * flag is set.
         */
        @Override
        public boolean m_8036_() {
            return crab.isHidden();
        }

        @Override
        public boolean m_8045_() {
            return crab.isHidden();
        }

        @Override
        public boolean m_6767_() {
            return false;
        }

        /**
         * Stops any current path when the goal starts, matching the stop setHidden makes on
         * hiding.
         */
        @Override
        public void m_8056_() {
            crab.m_21573_().m_26573_();
        }
    }

    /**
     * The clamp routine for tamed crabs: close on the target, snap the claw
     * shut and hold the victim.
     */
    private static class ClampGoal extends Goal {
        private final IronCrabSculkEntity crab;
        /**
         * Captured from m_5448_() in m_8056_ and kept for the whole run, even if the crab's own
         * target changes afterwards.
         */
        private LivingEntity victim;
        /**
         * holdTicks counts ticks after the clamp lands and approachTicks ticks spent closing in;
         * clamped switches between those two phases.
         */
        private int holdTicks;
        private int approachTicks;
        private boolean clamped;

        ClampGoal(IronCrabSculkEntity crab) {
            this.crab = crab;
            this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
        }

        @Override
        public boolean m_183429_() {
            return true;   // hold for CLAMP_TICKS game ticks, as long as the Clamped effect
        }

        @Override
        public boolean m_8036_() {
            // Requires clampCooldown at zero or below, m_21824_() true, m_21827_() false, the crab
            // not hidden, and a target that isClampable accepts.
            LivingEntity t = crab.m_5448_();
            return crab.clampCooldown <= 0
                    && crab.m_21824_()
                    && !crab.m_21827_()
                    && !crab.isHidden()
                    && t != null
                    && crab.isClampable(t);
        }

        @Override
        public boolean m_8045_() {
            // Shared conditions come first; then the approach phase gives up after 200 ticks,
            // while the hold phase ends at CLAMP_TICKS (60) or once m_20280_ to the victim exceeds
            // 25.0.
            return victim != null && victim.m_6084_()
                    && !crab.isHidden()
                    && !crab.m_21827_()
                    && (clamped
                        ? holdTicks < CLAMP_TICKS && crab.m_20280_(victim) <= 25.0D
                        : approachTicks < 200);
        }

        @Override
        public void m_8056_() {
            // Takes the same m_5448_() that m_8036_ just checked, and resets both counters and the
            // phase.
            victim = crab.m_5448_();
            holdTicks = 0;
            approachTicks = 0;
            clamped = false;
        }

        @Override
        public void m_8037_() {
            crab.m_21563_().m_24960_(victim, 60.0F, 60.0F);
            if (!clamped) {
                approachTicks++;
                // The clamp lands only within 9.0 by m_20280_ and with less than 2.0 difference in
                // m_20186_, so a victim well above or below is not gripped.
                if (crab.m_20280_(victim) <= 9.0D
                        && Math.abs(victim.m_20186_() - crab.m_20186_()) < 2.0) {
                    clamped = true;
                    crab.m_21573_().m_26573_();
                    crab.clamp(victim);
                } else if (approachTicks % 8 == 1) {
                    // Repaths on approachTicks 1, 9, 17 and so on, every eighth tick, at speed 1.4
                    // rather than on each tick.
                    crab.m_21573_().m_5624_(victim, 1.4D);
                }
            } else {
                holdTicks++;
                // Navigation is stopped on every hold tick, keeping the crab in place for the
                // whole hold.
                crab.m_21573_().m_26573_();
                // Particles every tenth hold tick, and only where m_9236_() is a ServerLevel.
                if (holdTicks % 10 == 0 && crab.m_9236_() instanceof ServerLevel sl) {
                    sl.m_8767_(ParticleTypes.f_235900_,
                            victim.m_20185_(), victim.m_20227_(0.5), victim.m_20189_(),
                            3, 0.3, 0.4, 0.3, 0.01);
                }
            }
        }

        @Override
        public void m_8041_() {
            crab.setClamping(false);   // back to rest — no sticky claw pose
            // The cooldown starts only when the claw actually connected; a timed-out approach or a
            // lost victim leaves clampCooldown as it was, so the goal may start again at once.
            if (clamped) {
                crab.clampCooldown = CLAMP_COOLDOWN;
            }
            crab.m_21573_().m_26573_();
            // Clearing victim lets m_8056_ pick a fresh one next time.
            victim = null;
            clamped = false;
        }
    }

    // ------------------------------------------------------------------
    // Clamping / threats
    // ------------------------------------------------------------------

    /**
     * Hostile mobs and echo golems that target the owner or last hurt the
     * owner; wardens and bosses are never clamped.
     */
    private boolean isClampable(LivingEntity target) {
        // Exclusions come first, so a Warden, WitherBoss or EnderDragon is refused even when it is
        // an Enemy aimed at the owner.
        if (target instanceof Warden || target instanceof WitherBoss
                || target instanceof EnderDragon) {
            return false;
        }
        if (!(target instanceof Enemy) && !(target instanceof EchoGolemEntity)) {
            return false;
        }
        // With no owner from m_269323_() nothing qualifies; otherwise either the mob's own
        // m_5448_() is the owner or the owner's m_21188_() is this target, both compared by
        // identity.
        LivingEntity owner = m_269323_();
        if (owner == null) return false;
        return (target instanceof Mob mob && mob.m_5448_() == owner)
                || owner.m_21188_() == target;
    }

    /** Snap the claw shut on the victim and apply the clamped effect. */
    private void clamp(LivingEntity victim) {
        // The effect runs CLAMP_TICKS at amplifier 0 with this crab as source, the same 60 ticks
        // that bound the hold phase of ClampGoal.
        victim.m_147207_(new MobEffectInstance(ModEffects.CLAMPED.get(), CLAMP_TICKS, 0), this);
        setClamping(true);
        m_6674_(InteractionHand.MAIN_HAND);
        m_5496_(SoundEvents.f_12057_, 1.0F, 0.8F);
        m_5496_(SoundEvents.f_12344_, 1.0F, 0.5F);
        // Particles only on a ServerLevel; the sounds above play regardless.
        if (m_9236_() instanceof ServerLevel sl) {
            sl.m_8767_(ParticleTypes.f_123797_,
                    victim.m_20185_(), victim.m_20227_(0.5), victim.m_20189_(),
                    15, 0.4, 0.5, 0.4, 0.2);
        }
    }

    @Override
    public boolean m_6779_(LivingEntity target) {
        // A Warden is always refused. With m_21824_() true, targets pass only while panicHideTicks
        // is zero or below; otherwise only while angerTicks is positive, so a target picked with
        // no anger left is refused here. super must agree as well.
        return !(target instanceof Warden) && (m_21824_() ? panicHideTicks <= 0 : angerTicks > 0)
                && super.m_6779_(target);
    }

    /**
     * While tamed, watch for nearby wardens that target the owner or this crab,
     * or that last hurt the owner: the crab drops its target and hides for a while.
     */
    private void checkWardenThreat() {
        LivingEntity owner = m_269323_();
        if (owner == null) return;
        // Searches for wardens in m_20191_().m_82400_(24.0); any one targeting the owner or this
        // crab, or matching the owner's m_21188_(), counts as a threat.
        boolean threat = !m_9236_()
                .m_6443_(Warden.class, m_20191_().m_82400_(24.0),
                        w -> w.m_5448_() == owner || w.m_5448_() == this
                                || owner.m_21188_() == w)
                .isEmpty();
        // Each detection resets the count to 60. m_8024_ checks every 10 ticks and lowers it by
        // one per tick, so an ongoing threat never lets it reach zero; after the last detection
        // the shell stays closed for about 60 more ticks.
        if (threat) {
            // The target is cleared only when a panic begins; while it lasts, m_6779_ refuses new
            // targets anyway.
            if (panicHideTicks <= 0) {
                m_6710_(null);
            }
            panicHideTicks = 60;   // stay hidden while the warden stalks
        }
    }

    @Override
    public float m_5610_(BlockPos pos, LevelReader level) {
        return 0.0F;
    }

    // ------------------------------------------------------------------
    // Tick: hide cycle
    // ------------------------------------------------------------------

    @Override
    public void m_8107_() {
        super.m_8107_();

        // Ease the shell animation toward its target on both sides.
        hideO = hide;
        // The step is clamped to ±0.1, so a full change from 0 to 1 takes ten calls; from 0.95
        // toward 1 the gap of 0.05 fits, and hide lands exactly on 1.0.
        hide += Mth.m_14036_((isHidden() ? 1.0F : 0.0F) - hide, -0.1F, 0.1F);

        // With f_46443_ set, only flickerTicks counts down; the rest of the method is skipped.
        if (m_9236_().f_46443_) {
            if (flickerTicks > 0) flickerTicks--;
            return;
        }

        if (this.m_21824_() || m_5448_() != null) {
            return;                       // only calm wild crabs react to being stood on
        }

        // Pre-increment, so checks run on calls 4, 8, 12 and so on.
        if (++stompCheck % 4 == 0) {
            checkStompedOn();
        }
    }

    /** A player standing on the shell provokes it. */
    private void checkStompedOn() {
        AABB box = this.m_20191_();
        // The probe box is inset 0.1 on the f_82288_/f_82291_ and f_82290_/f_82293_ sides and
        // reaches from 0.1 below to 0.6 above f_82292_.
        AABB top = new AABB(box.f_82288_ + 0.1, box.f_82292_ - 0.1, box.f_82290_ + 0.1,
                box.f_82291_ - 0.1, box.f_82292_ + 0.6, box.f_82293_ - 0.1);
        // Players must also have m_5833_() false and m_20186_() no lower than 0.2 under f_82292_;
        // only the first match is provoked.
        List<Player> players = m_9236_().m_6443_(Player.class, top,
                p -> !p.m_5833_() && p.m_20186_() >= box.f_82292_ - 0.2);
        if (!players.isEmpty()) {
            provoke(players.get(0));
        }
    }

    /** Wake up and charge a target (being stood on or attacked). */
    private void provoke(LivingEntity attacker) {
        // Does nothing when m_21824_() holds, for the crab itself, or when m_6084_() is false.
        if (!this.m_21824_() && attacker != this && attacker.m_6084_()) {
            m_6710_(attacker);
            angerTicks = ANGER_TICKS;
            // activeTimer 400 matters only if the target is dropped somewhere other than m_8024_,
            // which sets it to 100 on its own reset.
            activeTimer = 400;
            // Uncurls at once, so a hidden crab that is stood on comes out to fight.
            setHidden(false);
        }
    }

    @Override
    protected void m_8024_() {
        super.m_8024_();

        // The cooldown falls once per call, on both the m_21824_() path and the other one.
        if (clampCooldown > 0) clampCooldown--;

        if (this.m_21824_()) {
            // The threat check runs on every 10th f_19797_ and is skipped while m_21827_() holds;
            // the panic count still falls on each call.
            if (f_19797_ % 10 == 0 && !m_21827_()) {
                checkWardenThreat();
            }
            if (panicHideTicks > 0) {
                panicHideTicks--;
            }
            // Sit or panic → shelled and still; otherwise walking, unshelled.
            setHidden(m_21827_() || panicHideTicks > 0);
            // Returns so that none of the anger or spook logic below runs on this path.
            return;
        }

        LivingEntity target = m_5448_();
        if (target != null) {
            // Short-circuit order matters: angerTicks falls only while the target is alive. 24.0 *
            // 24.0 is 576.0, compared with m_20280_. From 300, the count reaches zero on the 300th
            // call with a live, near target.
            if (!target.m_6084_() || --angerTicks <= 0 || m_20280_(target) > 24.0 * 24.0) {
                m_6710_(null);
                // Back at rest, it stays out for 100 ticks before the activeTimer branch hides it,
                // unless a player spooks it sooner.
                activeTimer = 100;
            } else {
                setHidden(false);
                // While engaged it is kept open and the idle cycle is skipped.
                return;
            }
        }

        // Idle: a non-sneaking player close by makes it hide; sneaking players don't.
        if (f_19797_ % 10 == 0) {
            // Refreshed only on every 10th f_19797_, and the previous result stands in between. A
            // player counts when both m_5833_() and m_6144_() are false inside
            // m_20191_().m_82377_(5.0, 2.0, 5.0).
            spooked = !m_9236_()
                    .m_6443_(Player.class, m_20191_().m_82377_(5.0, 2.0, 5.0),
                            p -> !p.m_5833_() && !p.m_6144_())
                    .isEmpty();
        }
        if (isHidden()) {
            // hideTimer counts down only while not spooked, so a player standing close keeps it
            // shelled for as long as they stay.
            if (!spooked && --hideTimer <= 0) {
                setHidden(false);
                activeTimer = 160 + f_19796_.m_188503_(200);
            }
        } else {
            // spooked short-circuits the decrement, so being spooked hides it at once, whatever
            // activeTimer holds.
            if (spooked || --activeTimer <= 0) {
                setHidden(true);
                hideTimer = 200 + f_19796_.m_188503_(300);
            }
        }
    }

    // ------------------------------------------------------------------
    // Interaction
    // ------------------------------------------------------------------

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // Returns false before any state change when m_6673_(source) holds.
        if (m_6673_(source)) return false;

        // State changes happen only where f_46443_ is false; the damage scaling below runs on both
        // sides.
        if (!m_9236_().f_46443_) {
            if (this.m_21824_()) {
                if (m_21827_()) {
                    // Stand up when hurt.
                    m_21839_(false);
                    // Both flags are cleared together, matching the empty-hand toggle in m_6071_.
                    m_21837_(false);
                }
            } else if (source.m_7639_() instanceof Warden) {
                // A warden's hit sends a wild crab into its shell.
                setHidden(true);
                // A fixed 300-tick hide instead of the random span, with target and anger cleared,
                // so m_6779_ refuses new targets until it is provoked again.
                hideTimer = 300;
                m_6710_(null);
                angerTicks = 0;
            } else if (source.m_7639_() instanceof LivingEntity attacker) {
                // Other living attackers provoke it; a source whose m_7639_() is not a
                // LivingEntity changes nothing here.
                provoke(attacker);
            }
        }

        // Reduced warden damage while panic-hiding.
        if (panicHideTicks > 0 && source.m_7639_() instanceof Warden) {
            // Example: a 20-point warden hit during a panic becomes 20 × 0.25 = 5.
            amount *= SHELL_DAMAGE_FACTOR;
        }
        return super.m_6469_(source, amount);
    }

    @Override
    public boolean m_7327_(Entity target) {
        // Damage is the current f_22281_ value (4.0 base from createAttributes), dealt through
        // m_269291_().m_269333_(this).
        boolean hit = target.m_6469_(m_269291_().m_269333_(this),
                (float) m_21133_(Attributes.f_22281_));
        // Extra effects and sound only when the hit lands; a refused hit returns false with no
        // side effects.
        if (hit) {
            m_19970_(this, target);
            if (target instanceof LivingEntity living) {
                // Applies MobEffects.f_19597_ for 60 ticks at amplifier 0, with this crab as
                // source.
                living.m_147207_(new MobEffectInstance(MobEffects.f_19597_, 60, 0), this);
            }
            m_5496_(SoundEvents.f_12344_, 1.0F, 0.7F);
        }
        return hit;
    }

    @Override
    public InteractionResult m_6071_(Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        boolean client = m_9236_().f_46443_;

        if (this.m_21824_()) {
            // Only a player passing m_21830_ gets the iron or empty-hand handling; anyone else
            // gets PASS.
            if (!this.m_21830_(player)) {
                return InteractionResult.PASS;
            }
            if (stack.m_150930_(Items.f_42416_)) {
                // At full health the item is neither used nor consumed.
                if (m_21223_() >= m_21233_()) {
                    return InteractionResult.PASS;
                }
                // The server applies IRON_HEAL, consumes one item unless f_35937_ is set, and
                // plays sound and particles; the ServerLevel cast relies on this branch.
                if (!client) {
                    m_5634_(IRON_HEAL);
                    if (!player.m_150110_().f_35937_) {
                        stack.m_41774_(1);
                    }
                    m_5496_(SoundEvents.f_12009_, 1.0F, 1.0F + (f_19796_.m_188501_() - f_19796_.m_188501_()) * 0.2F);
                    ((ServerLevel) m_9236_()).m_8767_(ParticleTypes.f_235900_,
                            m_20185_(), m_20227_(0.6), m_20189_(), 8, 0.4, 0.3, 0.4, 0.02);
                }
                // The same m_19078_(client) on both sides keeps them agreeing on the outcome.
                return InteractionResult.m_19078_(client);
            }
            // Only an empty main hand toggles; an empty off hand falls through to PASS.
            if (hand == InteractionHand.MAIN_HAND && stack.m_41619_()) {
                if (!client) {
                    // sit is the opposite of the current m_21827_(); m_21839_ and m_21837_ both
                    // take it, f_20899_ is set false, and path and target are cleared.
                    boolean sit = !m_21827_();
                    m_21839_(sit);
                    m_21837_(sit);
                    f_20899_ = false;
                    f_21344_.m_26573_();
                    m_6710_(null);
                }
                return InteractionResult.m_19078_(client);
            }
            return InteractionResult.PASS;
        }

        // Taming: sneak and offer a taming item while it is out of its shell and calm.
        if (stack.m_150930_(Items.f_151050_) || stack.m_150930_(Items.f_220224_)) {
            if (isHidden() || m_5448_() != null) {
                return InteractionResult.PASS;   // shelled up / raging
            }
            // Without m_6144_() the item is kept and a message is sent, yet the interaction still
            // returns m_19078_(client).
            if (!player.m_6144_()) {
                if (!client) {
                    player.m_5661_(
                            Component.m_237115_("message.echogolem.iron_crab.sneak"), true);
                }
                return InteractionResult.m_19078_(client);
            }
            // The item is consumed unless f_35937_ is set; tameBy runs only here, so its
            // ServerLevel cast holds.
            if (!client) {
                if (!player.m_150110_().f_35937_) {
                    stack.m_41774_(1);
                }
                tameBy(player);
            }
            return InteractionResult.m_19078_(client);
        }
        return InteractionResult.PASS;
    }

    private void tameBy(Player player) {
        // Sets the owner through m_21828_, clears target and path, sets both sit flags false and
        // restores health to m_21233_().
        this.m_21828_(player);
        this.m_21530_();
        this.m_6710_(null);
        this.f_21344_.m_26573_();
        this.m_21839_(false);
        this.m_21837_(false);
        this.m_21153_(m_21233_());
        m_9236_().m_7605_(this, (byte) 7);     // taming hearts
        m_9236_().m_7605_(this, (byte) 100);   // crack flicker on clients
        m_5496_(SoundEvents.f_12009_, 1.0F, 1.5F);
        m_5496_(SoundEvents.f_144212_, 1.0F, 1.2F);
        ((ServerLevel) m_9236_()).m_8767_(ParticleTypes.f_235900_,
                m_20185_(), m_20227_(0.6), m_20189_(), 20, 0.5, 0.4, 0.5, 0.03);
    }

    @Override
    public void m_7822_(byte id) {
        // Id 100 is the one tameBy broadcasts; it sets flickerTicks, which m_8107_ counts down.
        // Every other id goes to super.
        if (id == 100) {
            flickerTicks = 36;            // taming: crack pattern flickers
        } else {
            super.m_7822_(id);
        }
    }

    // ------------------------------------------------------------------
    // Spawning / breeding / sounds
    // ------------------------------------------------------------------

    @Nullable
    @Override
    public SpawnGroupData m_6518_(ServerLevelAccessor level, DifficultyInstance difficulty,
                                  MobSpawnType reason, @Nullable SpawnGroupData data,
                                  @Nullable CompoundTag tag) {
        // After super: m_146762_(0), spawn hidden, and a first hideTimer of 100 plus
        // m_188503_(200) before it may uncurl.
        SpawnGroupData result = super.m_6518_(level, difficulty, reason, data, tag);
        this.m_146762_(0);
        setHidden(true);                  // spawn tucked into its shell
        hideTimer = 100 + f_19796_.m_188503_(200);
        return result;
    }

    @Nullable
    @Override
    public AgeableMob m_142606_(ServerLevel level, AgeableMob other) {
        // No offspring is produced; m_6898_ below refuses every stack.
        return null;
    }

    @Override
    public boolean m_6898_(ItemStack stack) {
        return false;
    }

    @Override
    public boolean m_6785_(double distance) {
        // Returns true whenever m_21824_() is false, whatever the distance.
        return !this.m_21824_();
    }

    @Nullable
    @Override
    protected SoundEvent m_7515_() {
        // No sound while hidden.
        return isHidden() ? null : SoundEvents.f_144212_;
    }

    @Override
    protected SoundEvent m_7975_(DamageSource source) {
        return SoundEvents.f_12008_;
    }

    @Override
    protected SoundEvent m_5592_() {
        return SoundEvents.f_12059_;
    }

    @Override
    protected void m_7355_(BlockPos pos, BlockState state) {
        // Fixed volume 0.25 and pitch 1.7, whatever the pos or state.
        m_5496_(SoundEvents.f_12010_, 0.25F, 1.7F);
    }
}
