// Stand-in for Minecraft 1.20.1's OwnerHurtTargetGoal (not the game's code).
package net.minecraft.world.entity.ai.goal.target;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.TamableAnimal;

/**
 * Vanilla extends TargetGoal directly, not OwnerHurtByTargetGoal.
 */
public class OwnerHurtTargetGoal extends OwnerHurtByTargetGoal {
    public OwnerHurtTargetGoal(TamableAnimal tameAnimal) {
        super(tameAnimal);
    }

    @Override
    protected LivingEntity attacker(LivingEntity owner) { return owner.getLastHurtMob(); }

    @Override
    protected int timestamp(LivingEntity owner) { return owner.getLastHurtMobTimestamp(); }
}
