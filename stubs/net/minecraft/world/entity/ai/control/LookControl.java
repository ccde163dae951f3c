// Stand-in for Minecraft 1.20.1's LookControl (not the game's code).
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;

public class LookControl {
    private final Mob mob;

    public LookControl(Mob mob) {
        this.mob = mob;
    }

    // Turns head and body at once (vanilla turns gradually, limited by the max rotations).
    public void m_24960_(Entity entity, float maxYaw, float maxPitch) {
        double dx = entity.m_20185_() - mob.m_20185_(), dz = entity.m_20189_() - mob.m_20189_();
        if (dx == 0.0 && dz == 0.0) return;
        float yaw = (float) Math.toDegrees(Math.atan2(dz, dx)) - 90.0F;
        mob.yHeadRot = yaw;
        mob.f_20883_ = yaw;
    }
}
