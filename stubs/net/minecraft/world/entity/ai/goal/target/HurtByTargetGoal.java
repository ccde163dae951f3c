// Stand-in for Minecraft 1.20.1's HurtByTargetGoal (not the game's code).
package net.minecraft.world.entity.ai.goal.target;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;

public class HurtByTargetGoal extends TargetGoal {
    private final Class<?>[] toIgnoreDamage;
    private long timestamp = Long.MIN_VALUE; // nothing seen yet, so a hurt at tick 0 counts

    public HurtByTargetGoal(PathfinderMob mob, Class<?>... toIgnoreDamage) {
        super(mob);
        this.toIgnoreDamage = toIgnoreDamage;
    }

    @Override
    public boolean m_8036_() {
        LivingEntity attacker = mob.m_21188_();
        if (attacker == null || mob.getLastHurtByMobTimestamp() == timestamp) return false;
        for (Class<?> c : toIgnoreDamage) if (c.isInstance(attacker)) return false;
        return canAttack(attacker);
    }

    /**
     * Vanilla start may also alert nearby same-type mobs; this stub only sets target and hurt
     * time.
     */
    @Override
    public void m_8056_() {
        mob.m_6710_(mob.m_21188_());
        targetMob = mob.m_5448_();
        timestamp = mob.getLastHurtByMobTimestamp();
    }
}
