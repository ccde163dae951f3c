// Stand-in for Minecraft 1.20.1's FollowOwnerGoal (not the game's code).
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.TamableAnimal;

public class FollowOwnerGoal extends Goal {
    private final TamableAnimal tamable;
    private final double speedModifier;
    private final float startDistance;
    private final float stopDistance;
    private LivingEntity owner;

    public FollowOwnerGoal(TamableAnimal tamable, double speedModifier, float startDistance, float stopDistance, boolean canFly) {
        this.tamable = tamable;
        this.speedModifier = speedModifier;
        this.startDistance = startDistance;
        this.stopDistance = stopDistance;
        m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        LivingEntity o = tamable.m_269323_();
        if (o == null || o.m_5833_() || tamable.m_21827_()
                || tamable.m_20280_(o) <= (double) startDistance * startDistance) return false;
        owner = o;
        return true;
    }

    @Override
    public boolean m_8045_() {
        return !tamable.m_21573_().isDone() && !tamable.m_21827_()
                && tamable.m_20280_(owner) > (double) stopDistance * stopDistance;
    }

    @Override
    public void m_8041_() {
        owner = null;
        tamable.m_21573_().m_26573_();
    }

    /**
     * Only moves toward the owner; Minecraft's goal also turns to look at the owner and teleports
     * beside them at 12 or more blocks, and the canFly argument is unused here.
     */
    @Override
    public void m_8037_() {
        tamable.m_21573_().m_5624_(owner, speedModifier);
    }
}
