package com.example.echogolem.entity;

import com.example.echogolem.registry.ModEntities;
import com.example.echogolem.world.SculkContamination;

import java.util.EnumSet;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.ambient.AmbientCreature;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.animal.WaterAnimal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.MultifaceBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * The Echo Golem: a corrupted Iron Golem boss. It emerges from the ground when spawned and fights
 * with three abilities: Sculk Smash (ground shockwave that spreads sculk veins), Resonance Beam
 * (long-range sonic beam) and Grab Sweep (a frontal sweep that also corrupts other iron golems).
 * At half health it enrages (Speed + Strength).
 */
public class EchoGolemEntity extends IronGolem {

    // ----- Animation ---------------------------------------------------------
    public static final int ANIM_NONE = 0;
    public static final int ANIM_SMASH = 1;
    public static final int ANIM_SONIC = 2;
    public static final int ANIM_GRAB = 3;
    public static final int ANIM_EMERGE = 4;
    public static final int ANIM_AWAKEN = 5; // rise played after an iron golem is corrupted

    // Animation lengths, in ticks.
    private static final int[] ANIM_LEN = {0, 36, 58, 30, 90, 80};

    // When (animTime) each attack's effect fires, in ticks.
    public static final int SMASH_IMPACT = 22;
    public static final int SONIC_FIRE = 40;
    public static final int GRAB_IMPACT = 13;
    // Death sequence length and the tick of its impact effects.
    public static final int DEATH_LEN = 50;
    public static final int DEATH_IMPACT = 38;

    private static final EntityDataAccessor<Integer> DATA_ANIM =
            SynchedEntityData.m_135353_(EchoGolemEntity.class, EntityDataSerializers.f_135028_);

    /** Current animation progress in ticks. */
    public int animTime;

    // ----- Ability cooldowns -------------------------------------------------
    private int sonicCooldown = 60;
    /**
     * These first values delay each ability after spawn or reload.
     */
    private int smashCooldown = 40;
    private int grabCooldown = 100;
    private boolean enraged = false;

    // ----- Movement animation state ------------------------------------------
    public static final float WALK_RATE = 0.33F;
    public static final int JERK_LEN = 12;
    public float chaseBlend;
    public float chaseBlendO;
    public int jerkStartTick = -1;
    public int jerkDir = 1;
    public int nextJerk = 60;
    public int lastStepIndex = Integer.MIN_VALUE;


    public EchoGolemEntity(EntityType<? extends IronGolem> type, Level level) {
        super(type, level);
        // experience dropped on death
        this.f_21364_ = 50;
    }

    public static AttributeSupplier.Builder m_28883_() {
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, 200.0)
                .m_22268_(Attributes.f_22279_, 0.27)
                .m_22268_(Attributes.f_22278_, 1.0)     // full knockback resistance: a boss
                .m_22268_(Attributes.f_22281_, 18.0)
                .m_22268_(Attributes.f_22284_, 8.0)
                .m_22268_(Attributes.f_22277_, 32.0);   // follow range
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(DATA_ANIM, ANIM_NONE);
    }

    public int getAnim() {
        return this.f_19804_.m_135370_(DATA_ANIM);
    }

    public void setAnim(int anim) {
        this.f_19804_.m_135381_(DATA_ANIM, anim);
        // Every start, including one that repeats the current animation, restarts its timer on
        // this side.
        this.animTime = 0;
    }

    @Override
    public void m_7350_(EntityDataAccessor<?> key) {
        super.m_7350_(key);
        if (DATA_ANIM.equals(key)) {
            this.animTime = 0; // a synced change did not go through setAnim()
        }
    }

    /** True only while the emergence/awaken rise animations play — the frames it is invulnerable. */
    private boolean isRising() {
        int a = getAnim();
        return a == ANIM_EMERGE || a == ANIM_AWAKEN;
    }

    /**
     * What the Golem treats as an enemy: a living, non-spectator entity other than itself that is
     * either a player not in creative mode or a mob that is not an animal, water animal, ambient
     * creature or another Echo Golem.
     */
    public boolean isEnemy(LivingEntity e) {
        if (e == this || !e.m_6084_() || e.m_5833_()) return false;
        if (e instanceof EchoGolemEntity) return false;
        if (e instanceof Player p) return !p.m_7500_();
        if (e instanceof Animal || e instanceof WaterAnimal || e instanceof AmbientCreature) return false;
        return e instanceof Mob;
    }

    @Override
    public boolean m_6549_(EntityType<?> type) {
        return true;   // may attack any entity type
    }

    // ----- AI ----------------------------------------------------------------
    @Override
    protected void m_8099_() {
        // With MOVE, LOOK and JUMP at priority 0, the rise holds back every lower goal that needs
        // those flags.
        this.f_21345_.m_25352_(0, new EmergeGoal());
        this.f_21345_.m_25352_(1, new FloatGoal(this));
        this.f_21345_.m_25352_(2, new SmashGoal());
        this.f_21345_.m_25352_(3, new GrabGoal());
        this.f_21345_.m_25352_(4, new SonicGoal());
        this.f_21345_.m_25352_(5, new MeleeAttackGoal(this, 1.35, true));
        this.f_21345_.m_25352_(6, new WaterAvoidingRandomStrollGoal(this, 0.8));
        this.f_21345_.m_25352_(7, new LookAtPlayerGoal(this, Player.class, 12.0F));
        this.f_21345_.m_25352_(8, new RandomLookAroundGoal(this));

        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
        // Hunts players, and any other mob that isEnemy accepts.
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, Player.class, true));
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, Mob.class, 5, true, false, this::isEnemy));
    }

    /** Unless spawned by chunk generation, a structure or conversion, it plays the emerge animation. */
    @Override
    @Nullable
    public SpawnGroupData m_6518_(ServerLevelAccessor level, DifficultyInstance difficulty, MobSpawnType type,
                                  @Nullable SpawnGroupData data, @Nullable CompoundTag tag) {
        SpawnGroupData result = super.m_6518_(level, difficulty, type, data, tag);
        // CONVERSION is excluded, which leaves corrupt() to pick ANIM_AWAKEN for converted golems.
        if (type != MobSpawnType.CHUNK_GENERATION && type != MobSpawnType.STRUCTURE
                && type != MobSpawnType.CONVERSION) {
            setAnim(ANIM_EMERGE);
        }
        return result;
    }

    // ----- Corruption entry point --------------------------------------------
    /** Corrupts a single {@link IronGolem} into an Echo Golem (server side only). */
    public static void corrupt(IronGolem golem) {
        // Skips golems that are already corrupted, and skips client levels.
        if (golem instanceof EchoGolemEntity || !(golem.m_9236_() instanceof ServerLevel sl)) return;

        EchoGolemEntity echo = golem.m_21406_(ModEntities.ECHO_GOLEM.get(), true);
        // Nothing plays if the conversion returns null.
        if (echo != null) {
            echo.setAnim(ANIM_AWAKEN);
            sl.m_8767_(ParticleTypes.f_235898_, echo.m_20185_(), echo.m_20186_() + 1.5,
                    echo.m_20189_(), 30, 0.6, 1.0, 0.6, 0.04);
        }
    }

    // ----- Invulnerability while rising --------------------------------------
    @Override
    public boolean m_6673_(DamageSource source) {
        // While rising, every source is ignored except those in the checked DamageTypeTags tag.
        if (isRising() && !source.m_269533_(DamageTypeTags.f_268738_)) return true;
        return super.m_6673_(source);
    }

    @Override
    public boolean m_6094_() {
        // Cannot be pushed while rising.
        return !isRising() && super.m_6094_();
    }

    // ----- Tick & per-animation effects --------------------------------------
    @Override
    public void m_8119_() {
        super.m_8119_();
        int anim = getAnim();
        if (anim != ANIM_NONE) {
            if (!this.m_9236_().f_46443_) {
                // Effects run before the increment, so the first tick of an animation sees t == 0.
                animEffects(anim);
            }
            animTime++;
            // Only the server ends an animation. The client keeps counting until the synced reset
            // reaches it, and m_7350_ then zeroes its animTime. Example: a smash runs animTime 0
            // to 35, and the check at 36 clears it.
            if (!this.m_9236_().f_46443_ && animTime >= ANIM_LEN[anim]) {
                setAnim(ANIM_NONE);
            }
        }
    }

    @Override
    protected void m_8024_() {
        super.m_8024_();

        // aggressive pose while it has a target
        m_21561_(m_5448_() != null);

        // ability cooldowns
        if (sonicCooldown > 0) sonicCooldown--;
        if (smashCooldown > 0) smashCooldown--;
        if (grabCooldown > 0) grabCooldown--;

        // Enrage at half health — a boss phase transition.
        if (!enraged && this.m_21223_() <= this.m_21233_() * 0.5f) {
            enrage();
        }

        // every 2 seconds while it has a target, apply Darkness to nearby players
        if (this.f_19797_ % 40 == 0 && this.m_5448_() != null) {
            for (Player p : this.m_9236_().m_6443_(Player.class,
                    this.m_20191_().m_82400_(16.0), pl -> !pl.m_7500_() && !pl.m_5833_())) {
                p.m_147207_(new MobEffectInstance(MobEffects.f_216964_, 120, 0, false, false), this);
            }
        }
    }

    private void enrage() {
        enraged = true;
        this.m_5496_(SoundEvents.f_215769_, 4.0F, 0.8F);
        // permanent Speed and Strength
        this.m_7292_(new MobEffectInstance(MobEffects.f_19596_, Integer.MAX_VALUE, 0, false, false));
        this.m_7292_(new MobEffectInstance(MobEffects.f_19600_, Integer.MAX_VALUE, 0, false, false));
        if (this.m_9236_() instanceof ServerLevel sl) {
            sl.m_8767_(ParticleTypes.f_235898_, this.m_20185_(), this.m_20186_() + 1.5,
                    this.m_20189_(), 40, 1.0, 1.5, 1.0, 0.05);
        }
    }

    /** Melee hit: an upward knock and Slowness II. */
    @Override
    public boolean m_7327_(Entity target) {
        this.m_9236_().m_7605_(this, (byte) 4); // plays the iron golem attack animation on clients
        float damage = (float) this.m_21133_(Attributes.f_22281_);
        boolean hit = target.m_6469_(this.m_269291_().m_269333_(this), damage);
        if (hit) {
            if (target instanceof LivingEntity living) {
                // Clamped at zero, so a resistance above 1 cannot pull the target down. A
                // resistance of 0.6 gives 0.4, which is a 0.2 upward push.
                double resist = Math.max(0.0, 1.0 - living.m_21133_(Attributes.f_22278_));
                // upward knock, scaled by the target's knockback resistance
                living.m_20256_(living.m_20184_().m_82520_(0.0, 0.5 * resist, 0.0));
                living.m_147207_(new MobEffectInstance(MobEffects.f_19597_, 60, 1), this);
            }
            this.m_19970_(this, target);
        }
        return hit;
    }

    // ----- Orientation helpers -----------------------------------------------
    private Vec3 forward() {
        // Converts degrees to radians. At yaw 0 this gives (0,0,1), and at yaw 90 it gives
        // (-1,0,0).
        float yaw = this.f_20883_ * 0.017453292F;
        return new Vec3(-Mth.m_14031_(yaw), 0, Mth.m_14089_(yaw));
    }

    private Vec3 leftVec() {
        float yaw = this.f_20883_ * 0.017453292F;
        // At yaw 0 this gives (1,0,0). Negating it gives the sweep's right-hand vector.
        return new Vec3(Mth.m_14089_(yaw), 0, Mth.m_14031_(yaw));
    }

    /** Approximate chest position, the origin of the sonic beam and of chest particles. */
    private Vec3 chestPos() {
        return new Vec3(this.m_20185_(), this.m_20186_() + 1.85, this.m_20189_())
                .m_82549_(forward().m_82490_(0.8));
    }

    private void blockDust(ServerLevel sl, Vec3 pos, int count, double spread) {
        BlockState st = sl.m_8055_(BlockPos.m_274446_(pos).m_7495_());
        // Samples the block under pos, so dust matches the surface at that point.
        if (st.m_60795_()) st = Blocks.f_50069_.m_49966_(); // air under it → fall back to stone dust
        sl.m_8767_(new BlockParticleOption(ParticleTypes.f_123794_, st),
                pos.f_82479_, pos.f_82480_ + 0.1, pos.f_82481_, count, spread, 0.1, spread, 0.08);
    }

    /** Squared distance from point p to the segment a–b. */
    private static double distSegSqr(Vec3 p, Vec3 a, Vec3 b) {
        Vec3 ab = b.m_82546_(a);
        double l2 = ab.m_82556_();
        // A near-zero-length segment would divide by zero, so it falls back to the distance to a.
        if (l2 < 1.0E-6) return p.m_82557_(a);
        // t is clamped to [0,1], so points beyond an end measure to that end. Example: a=(0,0,0),
        // b=(10,0,0), p=(12,1,0) gives t=1.2, clamped to 1, and a result of 4 + 1 = 5.
        double t = Mth.m_14008_(p.m_82546_(a).m_82526_(ab) / l2, 0.0, 1.0);
        return p.m_82557_(a.m_82549_(ab.m_82490_(t)));
    }

    /** Shared hit reaction: knock-back scaled by the target's knockback resistance. */
    private void launch(LivingEntity e, Vec3 horizontal, double hStrength, double vStrength) {
        // Same clamp as the melee hit. The push is added to the current velocity, not set.
        double res = Math.max(0.0, 1.0 - e.m_21133_(Attributes.f_22278_));
        e.m_20256_(e.m_20184_().m_82520_(horizontal.f_82479_ * hStrength * res,
                vStrength * res, horizontal.f_82481_ * hStrength * res));
        e.f_19864_ = true;
    }

    // ----- Per-animation sounds and particles --------------------------------
    private void animEffects(int anim) {
        if (!(this.m_9236_() instanceof ServerLevel sl)) return;

        int t = animTime;
        if (anim == ANIM_EMERGE) {
            if (t == 0) this.m_5496_(SoundEvents.f_215781_, 3.0F, 0.8F);
            if (t == 12) this.m_5496_(SoundEvents.f_215780_, 2.5F, 0.7F);
            if (t == 16) {
                this.m_5496_(SoundEvents.f_12057_, 2.0F, 0.4F);
                this.m_5496_(SoundEvents.f_12442_, 2.0F, 0.6F);
                blockDust(sl, this.m_20182_().m_82549_(forward().m_82490_(1.7)).m_82549_(leftVec().m_82490_(-0.9)),
                        24, 0.35);
            }
            if (t >= 14 && t < 72 && t % 3 == 0) {
                blockDust(sl, this.m_20182_(), 6, 0.8);
            }
            if (t == 70) this.m_5496_(SoundEvents.f_215769_, 3.0F, 0.9F);
        } else if (anim == ANIM_AWAKEN) {
            if (t == 0) this.m_5496_(SoundEvents.f_215762_, 3.0F, 0.5F);
            if (t == 24 || t == 28) this.m_5496_(SoundEvents.f_12058_, 2.5F, 0.4F);
            if (t == 30) this.m_5496_(SoundEvents.f_215740_, 2.5F, 0.7F);
            if (t >= 24 && t < 44 && t % 2 == 0) {
                Vec3 c = chestPos();
                sl.m_8767_(ParticleTypes.f_235898_, c.f_82479_, c.f_82480_, c.f_82481_, 3, 0.4, 0.4, 0.4, 0.03);
            }
            if (t == 44) this.m_5496_(SoundEvents.f_215775_, 3.0F, 0.8F);
            if (t == 62) this.m_5496_(SoundEvents.f_215769_, 3.0F, 0.8F);
        }
    }

    // ----- Death -------------------------------------------------------------
    @Override
    public void m_6667_(DamageSource source) {
        if (!this.m_9236_().f_46443_) {
            // clear any running ability animation so it does not play under the death sequence
            setAnim(ANIM_NONE);
        }
        super.m_6667_(source);
    }

    /** Death plays a 50-tick sequence before the body is removed. */
    @Override
    protected void m_6153_() {
        this.f_20919_++;
        if (!this.m_9236_().f_46443_ && this.m_9236_() instanceof ServerLevel sl) {
            Vec3 c = chestPos();
            if (this.f_20919_ == DEATH_IMPACT) {
                // impact: sounds, dust and particles
                this.m_5496_(SoundEvents.f_11668_, 3.0F, 0.45F);
                this.m_5496_(SoundEvents.f_12059_, 3.0F, 0.5F);
                blockDust(sl, this.m_20182_().m_82549_(forward().m_82490_(1.2)), 30, 1.3);
                sl.m_8767_(ParticleTypes.f_123759_,
                        this.m_20185_(), this.m_20186_() + 0.2, this.m_20189_(), 20, 1.2, 0.1, 1.2, 0.05);
            }
            // Particles on even ticks from 38 to 48, with a larger burst on tick 39.
            if (this.f_20919_ >= DEATH_IMPACT && this.f_20919_ < DEATH_LEN && this.f_20919_ % 2 == 0) {
                sl.m_8767_(ParticleTypes.f_235898_, c.f_82479_, this.m_20186_() + 0.9, c.f_82481_,
                        4, 0.3, 0.15, 0.3, 0.05);
            }
            if (this.f_20919_ == DEATH_IMPACT + 1) {
                sl.m_8767_(ParticleTypes.f_235898_, c.f_82479_, this.m_20186_() + 0.9, c.f_82481_,
                        25, 0.3, 0.4, 0.3, 0.06);
            }
        }
        // The m_213877_ check makes sure the event and removal happen only once.
        if (this.f_20919_ >= DEATH_LEN && !this.m_9236_().m_5776_() && !this.m_213877_()) {
            this.m_9236_().m_7605_(this, (byte) 60);
            this.m_142687_(RemovalReason.KILLED);
        }
    }

    // ----- Ability goals -----------------------------------------------------
    private abstract class ActionGoal extends Goal {
        private final int anim;

        ActionGoal(int anim) {
            this.anim = anim;
            this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK, Goal.Flag.JUMP));
        }

        @Override public boolean m_6767_() { return false; }
        @Override public boolean m_183429_() { return true; }  // tick every game tick so impacts land on their exact tick

        /**
         * The goal lasts exactly as long as its animation, so the tick's reset to ANIM_NONE is
         * what ends it.
         */
        @Override public boolean m_8045_() { return EchoGolemEntity.this.getAnim() == anim; }

        @Override
        public void m_8056_() {
            EchoGolemEntity.this.m_21573_().m_26573_();
            EchoGolemEntity.this.setAnim(anim);
        }

        @Override
        public void m_8041_() {
            // Clears only its own animation, so stopping a goal never overwrites an animation that
            // replaced it, such as a rise from corrupt().
            if (EchoGolemEntity.this.getAnim() == anim) {
                EchoGolemEntity.this.setAnim(ANIM_NONE);
            }
        }

        /** True once the Golem is allowed to spend an ability on its target. */
        protected boolean ready() {
            LivingEntity t = EchoGolemEntity.this.m_5448_();
            // Requiring ANIM_NONE keeps abilities from starting during a rise, another ability or
            // the death sequence.
            return t != null && EchoGolemEntity.this.isEnemy(t) && EchoGolemEntity.this.getAnim() == ANIM_NONE;
        }

        protected void faceTarget() {
            LivingEntity t = EchoGolemEntity.this.m_5448_();
            if (t != null) EchoGolemEntity.this.m_21563_().m_24960_(t, 40.0F, 40.0F);
        }
    }

    /** Holds the Golem still while a rise animation plays. */
    private class EmergeGoal extends Goal {
        EmergeGoal() {
            this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK, Goal.Flag.JUMP));
        }

        @Override public boolean m_6767_() { return false; }
        @Override public boolean m_8036_() { return EchoGolemEntity.this.isRising(); }
        @Override public boolean m_8045_() { return EchoGolemEntity.this.isRising(); }
        @Override public void m_8056_() { EchoGolemEntity.this.m_21573_().m_26573_(); }
    }

    // 1. SCULK SMASH — close-range ground pound.   Effect at SMASH_IMPACT.
    private class SmashGoal extends ActionGoal {
        SmashGoal() { super(ANIM_SMASH); }
        @Override
        public boolean m_8036_() {
            // Smash's window (below 16.0) overlaps Grab's (4.0 to 25.0). Smash has the higher
            // priority, so it wins there whenever it is off cooldown.
            if (!ready() || smashCooldown > 0) return false;
            LivingEntity t = EchoGolemEntity.this.m_5448_();
            return EchoGolemEntity.this.m_20280_(t) < 16.0 && EchoGolemEntity.this.m_142582_(t);
        }
        @Override
        public void m_8056_() {
            super.m_8056_();
            // The cooldown starts when the animation starts, not when it ends. Enraged values are
            // 70 instead of 110 here, and 140 instead of 220 for the other two abilities.
            smashCooldown = enraged ? 70 : 110;
            EchoGolemEntity.this.m_5496_(SoundEvents.f_215778_, 1.5F, 0.5F);
        }
        @Override
        public void m_8037_() {
            faceTarget();
            if (EchoGolemEntity.this.animTime == SMASH_IMPACT) {
                smashImpact();
            }
        }
    }

    // 2. RESONANCE BEAM — long-range sonic beam.   Effect at SONIC_FIRE.
    private class SonicGoal extends ActionGoal {
        SonicGoal() { super(ANIM_SONIC); }
        @Override
        public boolean m_8036_() {
            if (!ready() || sonicCooldown > 0) return false;
            LivingEntity t = EchoGolemEntity.this.m_5448_();
            double d = EchoGolemEntity.this.m_20280_(t);
            // Starts exactly where Grab's window ends. A value of exactly 25.0 fits neither goal.
            return d > 25.0 && d < 400.0 && EchoGolemEntity.this.m_142582_(t);
        }
        @Override
        public void m_8056_() {
            super.m_8056_();
            sonicCooldown = enraged ? 140 : 220;
            EchoGolemEntity.this.m_5496_(SoundEvents.f_215772_, 3.0F, 1.0F);
        }
        @Override
        public void m_8037_() {
            // Turning stops once the beam fires, so the body holds its aim for the rest of the
            // animation.
            if (EchoGolemEntity.this.animTime < SONIC_FIRE) faceTarget();
            if (EchoGolemEntity.this.animTime == SONIC_FIRE) {
                LivingEntity t = EchoGolemEntity.this.m_5448_();
                if (t != null) fireSonic(t);
            }
        }
    }

    // 3. GRAB SWEEP — mid-range frontal sweep.   Effect at GRAB_IMPACT.
    private class GrabGoal extends ActionGoal {
        GrabGoal() { super(ANIM_GRAB); }
        @Override
        public boolean m_8036_() {
            if (!ready() || grabCooldown > 0) return false;
            LivingEntity t = EchoGolemEntity.this.m_5448_();
            double d = EchoGolemEntity.this.m_20280_(t);
            return d > 4.0 && d < 25.0 && EchoGolemEntity.this.m_142582_(t);
        }
        @Override
        public void m_8056_() {
            super.m_8056_();
            grabCooldown = enraged ? 140 : 220;
            EchoGolemEntity.this.m_5496_(SoundEvents.f_215778_, 1.5F, 0.4F);
        }
        @Override
        public void m_8037_() {
            // Turning stops at impact, so the sweep direction matches the facing used by
            // grabSweep.
            if (EchoGolemEntity.this.animTime < GRAB_IMPACT) faceTarget();
            if (EchoGolemEntity.this.animTime == GRAB_IMPACT) {
                grabSweep();
            }
        }
    }

    /**
     * Sweeps a frontal arc: enemies in it are damaged and flung sideways (players also get
     * Darkness), while iron golems in it are corrupted instead.
     */
    private void grabSweep() {
        if (!(this.m_9236_() instanceof ServerLevel sl)) return;

        this.m_5496_(SoundEvents.f_12057_, 2.5F, 0.5F);
        this.m_5496_(SoundEvents.f_215778_, 2.0F, 0.8F);
        Vec3 fwd = forward();
        Vec3 right = leftVec().m_82490_(-1.0);

        for (LivingEntity e : sl.m_6443_(LivingEntity.class,
                this.m_20191_().m_82377_(5.0, 1.5, 5.0), this::isEnemy)) {
            Vec3 to = e.m_20182_().m_82546_(this.m_20182_()).m_82542_(1, 0, 1);
            double dist = to.m_82553_();
            // The box reaches past 5 blocks at its corners, so this trims it to a circle. The
            // lower bound skips targets standing on the centre, whose zero vector cannot be
            // normalised.
            if (dist > 5.2 || dist < 1.0E-3) continue;
            Vec3 dir = to.m_82541_();

            // Keeps only targets with a dot product of at least 0.34 against forward. That is
            // about 70 degrees either side, a 140-degree arc in total.
            if (dir.m_82526_(fwd) < 0.34) continue;   // within ~70 degrees of forward

            // Iron golems pass isEnemy, but they are corrupted instead of damaged. Echo Golems
            // never reach this point.
            if (e instanceof IronGolem ig) {
                corrupt(ig);
                continue;
            }
            if (e.m_6469_(this.m_269291_().m_269333_(this), 10.0f)) {
                // Mostly sideways to the Golem's right. With dir = fwd = (0,0,1) at yaw 0, right
                // is (-1,0,0) and the push is about (-0.87, 0, 0.49).
                launch(e, dir.m_82490_(0.5).m_82549_(right.m_82490_(0.9)).m_82541_(), 1.7, 0.35);
                if (e instanceof Player) {
                    e.m_147207_(new MobEffectInstance(MobEffects.f_216964_, 240, 0), this);
                }
            }
        }

        // sweep particles
        Vec3 c = this.m_20182_().m_82549_(fwd.m_82490_(2.2)).m_82520_(0.0, 1.6, 0.0);
        sl.m_8767_(ParticleTypes.f_235898_, c.f_82479_, c.f_82480_, c.f_82481_,
                20, 1.2, 0.5, 1.2, 0.05);
        sl.m_8767_(ParticleTypes.f_123766_, c.f_82479_, c.f_82480_, c.f_82481_, 3, 1.0, 0.2, 1.0, 0.0);
    }

    /** Ground pound in front of the Golem: damages and launches nearby enemies, then spreads sculk veins. */
    private void smashImpact() {
        if (!(this.m_9236_() instanceof ServerLevel sl)) return;

        Vec3 center = this.m_20182_().m_82549_(forward().m_82490_(2.4));

        this.m_5496_(SoundEvents.f_215778_, 3.0F, 0.6F);
        this.m_5496_(SoundEvents.f_12058_, 2.0F, 0.5F);
        this.m_5496_(SoundEvents.f_11668_, 1.5F, 0.5F);

        // visual shockwave — rings of particles
        sl.m_8767_(ParticleTypes.f_123813_, center.f_82479_, center.f_82480_ + 0.2, center.f_82481_, 1, 0, 0, 0, 0);
        // Ring r has radius r blocks and 9·r points: 9 + 18 + 27 + 36 = 90 particles.
        for (int ring = 1; ring <= 4; ring++) {
            int points = ring * 9;
            for (int i = 0; i < points; i++) {
                double a = (2 * Math.PI * i) / points;
                sl.m_8767_(ParticleTypes.f_235898_,
                        center.f_82479_ + Math.cos(a) * ring, center.f_82480_ + 0.1, center.f_82481_ + Math.sin(a) * ring,
                        1, 0, 0.06, 0, 0.02);
            }
        }
        blockDust(sl, center, 40, 1.5);

        LivingEntity main = this.m_5448_();
        AABB area = new AABB(center, center).m_82377_(5.0, 2.5, 5.0);
        for (LivingEntity e : sl.m_6443_(LivingEntity.class, area, this::isEnemy)) {
            double dist = e.m_20182_().m_82554_(center);
            // The main target is checked against the Golem (5.5), and everything else against the
            // impact centre (4.0). Both must also fall inside the 5 × 2.5 × 5 box around the
            // centre.
            if ((e != main && dist > 4.0) || (e == main && this.m_20270_(e) > 5.5f)) continue;

            // the target takes 90% of the attack damage, everything else a flat 8
            boolean isMain = e == main;
            // With the base attack of 18 this is 16.2 for the main target.
            float dmg = isMain ? (float) this.m_21133_(Attributes.f_22281_) * 0.9f : 8.0f;
            if (e.m_6469_(this.m_269291_().m_269333_(this), dmg)) {
                Vec3 out = e.m_20182_().m_82546_(center).m_82542_(1, 0, 1);
                // A target exactly on the centre has no outward direction, so it is pushed along
                // forward instead.
                out = out.m_82556_() < 1.0E-4 ? forward() : out.m_82541_();
                launch(e, out, 0.35, isMain ? 1.05 : 0.75);
            }
        }

        contaminate(sl, center);
    }

    /**
     * Places sculk veins on solid ground in a rough patch around the impact and records each one
     * in SculkContamination with a game time 200–319 ticks ahead.
     */
    private void contaminate(ServerLevel sl, Vec3 center) {
        BlockPos c = BlockPos.m_274446_(center);
        SculkContamination data = SculkContamination.get(sl);
        RandomSource r = sl.f_46441_;
        BlockState vein = Blocks.f_220856_.m_49966_()
                .m_61124_(MultifaceBlock.m_153933_(Direction.DOWN), true);

        for (int dx = -3; dx <= 3; dx++) {
            for (int dz = -3; dz <= 3; dz++) {
                // The disc condition keeps 37 of the 49 columns; (3,1) is kept and (3,2) is
                // dropped. Each kept column is then skipped when the roll exceeds 0.65, leaving
                // about 24 on average.
                if (dx * dx + dz * dz > 10 || r.m_188501_() > 0.65f) continue;
                for (int dy = 1; dy >= -2; dy--) {    // search from one above down to two below
                    BlockPos p = c.m_7918_(dx, dy, dz);
                    BlockPos below = p.m_7495_();
                    // Takes the first air block resting on a solid top face. The break limits each
                    // column to one vein.
                    if (sl.m_8055_(p).m_60795_()
                            && sl.m_8055_(below).m_60783_(sl, below, Direction.UP)) {
                        sl.m_7731_(p, vein, 3);
                        // The recorded time is 200 to 319 ticks after the current game time, since
                        // the bound of 120 is exclusive.
                        data.add(p, sl.m_46467_() + 200L + r.m_188503_(120));
                        break;
                    }
                }
            }
        }
    }

    /** Fires the sonic beam toward the target, hitting every enemy close to its path. */
    private void fireSonic(LivingEntity target) {
        if (!(this.m_9236_() instanceof ServerLevel sl)) return;

        // Origin from the chest; extend a little past the target, capped at 26.
        Vec3 start = chestPos();
        Vec3 toTarget = target.m_146892_().m_82546_(start);
        Vec3 n = toTarget.m_82541_();
        // Reaches 4 blocks past the target. Example: at 10 blocks the beam is 14 long; from 22
        // blocks on it is capped at 26.
        double len = Math.min(26.0, toTarget.m_82553_() + 4.0);
        Vec3 stop = start.m_82549_(n.m_82490_(len));

        // particles along the beam path
        int steps = Mth.m_14107_(len);
        // Particles are placed at whole-block steps from 1 to floor(len) − 1, skipping the origin.
        for (int i = 1; i < steps; i++) {
            Vec3 p = start.m_82549_(n.m_82490_(i));
            sl.m_8767_(ParticleTypes.f_235902_, p.f_82479_, p.f_82480_, p.f_82481_, 1, 0.0, 0.0, 0.0, 0.0);
        }
        // Damage and knock back every enemy within 1.5 blocks of the beam.
        this.m_5496_(SoundEvents.f_215771_, 3.0F, 1.0F);
        for (LivingEntity v : sl.m_6443_(LivingEntity.class,
                new AABB(start, stop).m_82400_(1.5), this::isEnemy)) {
            // 2.25 is 1.5 squared, measured from the victim's mid-height to the segment.
            if (distSegSqr(v.m_20182_().m_82520_(0, v.m_20206_() * 0.5, 0), start, stop) > 2.25) continue;
            if (!v.m_6469_(this.m_269291_().m_269285_(this), 12.0f)) continue;

            // The horizontal push uses n's x and z without renormalising them, so steep beams push
            // less sideways. The vertical term is 0.2 for a level beam and bottoms out at -0.1 for
            // one aimed straight down.
            launch(v, new Vec3(n.f_82479_, 0, n.f_82481_), 2.5, 0.5 * Math.max(-0.2, n.f_82480_ + 0.4));
        }
    }

    // ----- Interactions & sounds ---------------------------------------------
    @Override
    public InteractionResult m_6071_(Player player, InteractionHand hand) {
        return InteractionResult.PASS;
    }

    @Override
    protected SoundEvent m_7515_() { return SoundEvents.f_215776_; }

    @Override
    protected SoundEvent m_7975_(DamageSource source) { return SoundEvents.f_215763_; }

    @Override
    protected SoundEvent m_5592_() { return SoundEvents.f_215779_; }

    protected void m_7355_(BlockPos pos, BlockState state) {
        this.m_5496_(SoundEvents.f_215773_, 1.0F, 1.0F);
    }

    // ----- Persistence -------------------------------------------------------
    // Only the enraged state is saved; cooldowns start fresh.
    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128379_("Enraged", enraged);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        enraged = tag.m_128471_("Enraged");
    }
}
