// Stand-in for Minecraft 1.20.1's OwnerHurtByTargetGoal (not the game's code).
package net.minecraft.world.entity.ai.goal.target;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.TamableAnimal;

public class OwnerHurtByTargetGoal extends TargetGoal {
    private final TamableAnimal tameAnimal;
    private LivingEntity ownerLastHurtBy;
    private long timestamp = Long.MIN_VALUE; // nothing seen yet, so a hurt at tick 0 counts

    public OwnerHurtByTargetGoal(TamableAnimal tameAnimal) {
        super(tameAnimal);
        this.tameAnimal = tameAnimal;
    }

    @Override
    public boolean m_8036_() {
        if (!tameAnimal.m_21824_() || tameAnimal.m_21827_()) return false;
        LivingEntity owner = tameAnimal.m_269323_();
        if (owner == null) return false;
        ownerLastHurtBy = attacker(owner);
        // Minecraft's goal also requires the tamed animal's wantsToAttack check to agree; this
        // stub checks only canAttack.
        return timestamp(owner) != timestamp && canAttack(ownerLastHurtBy);
    }

    @Override
    public void m_8056_() {
        mob.m_6710_(ownerLastHurtBy);
        timestamp = timestamp(tameAnimal.m_269323_());
    }

    protected LivingEntity attacker(LivingEntity owner) { return owner.m_21188_(); }

    protected int timestamp(LivingEntity owner) { return owner.getLastHurtByMobTimestamp(); }
}
