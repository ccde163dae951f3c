// Stand-in for Minecraft 1.20.1's NearestAttackableTargetGoal (not the game's code).
package net.minecraft.world.entity.ai.goal.target;

import java.util.function.Predicate;
import javax.annotation.Nullable;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class NearestAttackableTargetGoal<T extends LivingEntity> extends TargetGoal {
    private final Class<T> targetType;
    private final boolean mustSee;
    @Nullable private final Predicate<LivingEntity> targetPredicate;
    @Nullable private LivingEntity found;

    public NearestAttackableTargetGoal(Mob mob, Class<T> targetType, boolean mustSee) {
        this(mob, targetType, 10, mustSee, false, null);
    }

    /**
     * randomInterval and mustReach are ignored here, unlike Minecraft, where the interval lets the
     * search run on only a random share of ticks and mustReach demands a path to the target.
     */
    public NearestAttackableTargetGoal(Mob mob, Class<T> targetType, int randomInterval, boolean mustSee,
                                       boolean mustReach, @Nullable Predicate<LivingEntity> targetPredicate) {
        super(mob);
        this.targetType = targetType;
        this.mustSee = mustSee;
        this.targetPredicate = targetPredicate;
    }

    @Override
    public boolean m_8036_() {
        double range = mob.m_21133_(Attributes.f_22277_);
        double best = range * range;
        found = null;
        for (T e : mob.m_9236_().m_6443_(targetType, mob.m_20191_().m_82377_(range, 4.0, range), e -> e != mob)) {
            double d = mob.m_20280_(e);
            if (d > best || !canAttack(e) || (targetPredicate != null && !targetPredicate.test(e))
                    || (mustSee && !mob.m_142582_(e))) continue;
            best = d;
            found = e;
        }
        return found != null;
    }

    @Override
    public void m_8056_() {
        mob.m_6710_(found);
    }
}
