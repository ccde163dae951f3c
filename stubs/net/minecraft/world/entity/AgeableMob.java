// Stand-in for Minecraft 1.20.1's AgeableMob (not the game's code).
package net.minecraft.world.entity;

import javax.annotation.Nullable;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;

public abstract class AgeableMob extends PathfinderMob {
    private int age;

    protected AgeableMob(EntityType<? extends AgeableMob> type, Level level) {
        super(type, level);
    }

    @Nullable
    public abstract AgeableMob m_142606_(ServerLevel level, AgeableMob otherParent);

    /**
     * This stores only the age, while vanilla also updates the baby state.
     */
    public void m_146762_(int age) { this.age = age; }
}
