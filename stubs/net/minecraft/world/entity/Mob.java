// Stand-in for Minecraft 1.20.1's Mob (not the game's code).
package net.minecraft.world.entity;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.RandomSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.LookControl;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.ServerLevelAccessor;

public abstract class Mob extends LivingEntity {
    public final GoalSelector f_21345_;
    public final GoalSelector f_21346_;
    protected PathNavigation f_21344_;
    protected int f_21364_;
    private final LookControl lookControl;
    private LivingEntity target;
    private boolean aggressive;
    private boolean persistenceRequired;

    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        this.f_21345_ = new GoalSelector();
        this.f_21346_ = new GoalSelector();
        this.lookControl = new LookControl(this);
        this.f_21344_ = new PathNavigation(this);
        if (!level.m_5776_()) m_8099_();
    }

    public static AttributeSupplier.Builder m_21552_() {
        // Vanilla also adds attack knockback here, but this stub adds only follow range.
        return LivingEntity.createLivingAttributes().m_22268_(Attributes.f_22277_, 16.0);
    }

    public static boolean m_217057_(EntityType<? extends Mob> type, LevelAccessor level, MobSpawnType reason, BlockPos pos,
                                    RandomSource random) {
        BlockPos below = pos.m_7495_();
        // This stub checks only that the top face is sturdy, while vanilla asks the block state
        // whether this entity type may spawn there.
        return reason == MobSpawnType.SPAWNER || level.m_8055_(below).m_60783_(level, below, Direction.UP);
    }

    protected void m_8099_() {}

    @Override
    protected void serverAiStep() {
        // The parity uses the tick count alone, while vanilla adds the entity id so that mobs
        // alternate.
        if (f_19797_ % 2 != 0 && f_19797_ > 1) { // full goal updates every other tick, as vanilla
            f_21346_.tickRunningGoals(false);
            f_21345_.tickRunningGoals(false);
        } else {
            f_21346_.tick();
            f_21345_.tick();
        }
        f_21344_.tick();
        // Unlike vanilla, this stub ticks no move, look or jump control after this step.
        m_8024_();
    }

    protected void m_8024_() {}

    @Nullable
    public SpawnGroupData m_6518_(ServerLevelAccessor level, DifficultyInstance difficulty, MobSpawnType reason,
                                  @Nullable SpawnGroupData data, @Nullable CompoundTag tag) {
        return data;
    }

    @Nullable
    public LivingEntity m_5448_() { return target; }
    public void m_6710_(@Nullable LivingEntity target) { this.target = target; }
    public boolean m_5912_() { return aggressive; }
    public void m_21561_(boolean aggressive) { this.aggressive = aggressive; }
    public LookControl m_21563_() { return lookControl; }
    public PathNavigation m_21573_() { return f_21344_; }
    public void m_21530_() { persistenceRequired = true; }
    public boolean m_6785_(double distanceSqr) { return true; }

    @Override
    public boolean m_6779_(LivingEntity target) {
        return m_6549_(target.getType()) && super.m_6779_(target);
    }

    @Override
    public boolean m_7327_(Entity target) {
        // This deals only the attack-damage attribute, while vanilla adds enchantment damage,
        // knockback and fire aspect.
        boolean hit = target.m_6469_(m_269291_().m_269333_(this), (float) m_21133_(Attributes.f_22281_));
        if (hit) m_19970_(this, target);
        return hit;
    }

    protected InteractionResult m_6071_(Player player, InteractionHand hand) { return InteractionResult.PASS; }

    @Nullable
    protected SoundEvent m_7515_() { return null; }

    @Nullable
    public <T extends Mob> T m_21406_(EntityType<T> type, boolean keepEquipment) {
        if (m_213877_()) return null;
        T mob = type.create(m_9236_());
        if (mob == null) return null;
        mob.setPos(m_20185_(), m_20186_(), m_20189_());
        mob.setYRot(getYRot());
        mob.f_20883_ = f_20883_;
        mob.yHeadRot = yHeadRot;
        m_9236_().addFreshEntity(mob);
        discard();
        return mob;
    }
}
