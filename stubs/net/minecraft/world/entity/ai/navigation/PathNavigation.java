// Stand-in for Minecraft 1.20.1's PathNavigation (not the game's code).
package net.minecraft.world.entity.ai.navigation;

import javax.annotation.Nullable;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class PathNavigation {
    private final Mob mob;
    @Nullable private Entity target;
    private double speedModifier;

    public PathNavigation(Mob mob) {
        this.mob = mob;
    }

    /**
     * Always returns true and just stores the target, where Minecraft builds a path and returns
     * false when none is found.
     */
    public boolean m_5624_(Entity entity, double speed) {
        target = entity;
        speedModifier = speed;
        return true;
    }

    public void m_26573_() {
        target = null;
    }

    public boolean isDone() {
        return target == null;
    }

    // Straight horizontal step toward the target, stopping short of touching it.
    public void tick() {
        if (target == null) return;
        double dx = target.m_20185_() - mob.m_20185_(), dz = target.m_20189_() - mob.m_20189_();
        double dist = Math.sqrt(dx * dx + dz * dz);
        double room = dist - ((mob.getBbWidth() + target.getBbWidth()) / 2.0 + 0.5);
        double step = Math.min(mob.m_21133_(Attributes.f_22279_) * speedModifier, room);
        if (step <= 0.0) return;
        mob.setPos(mob.m_20185_() + dx / dist * step, mob.m_20186_(), mob.m_20189_() + dz / dist * step);
        float yaw = (float) Math.toDegrees(Math.atan2(dz, dx)) - 90.0F;
        mob.setYRot(yaw);
        mob.f_20883_ = yaw;
    }
}
