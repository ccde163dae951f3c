// Stand-in for Minecraft 1.20.1's OwnerHurtTargetGoal (not the game's code).
package net.minecraft.world.entity.ai.goal.target;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.TamableAnimal;

public class OwnerHurtTargetGoal extends TargetGoal {
    private final TamableAnimal tameAnimal;
    private LivingEntity ownerLastHurt;
    private LivingEntity handled;

    public OwnerHurtTargetGoal(TamableAnimal tameAnimal) {
        super(tameAnimal);
        this.tameAnimal = tameAnimal;
    }

    // The contract gives no last-hurt-mob timestamp, so a new victim is one not handled yet.
    @Override
    public boolean m_8036_() {
        if (!tameAnimal.m_21824_() || tameAnimal.m_21827_()) return false;
        LivingEntity owner = tameAnimal.m_269323_();
        if (owner == null) return false;
        ownerLastHurt = owner.getLastHurtMob();
        return ownerLastHurt != handled && canAttack(ownerLastHurt);
    }

    @Override
    public void m_8056_() {
        mob.m_6710_(ownerLastHurt);
        handled = ownerLastHurt;
    }
}
