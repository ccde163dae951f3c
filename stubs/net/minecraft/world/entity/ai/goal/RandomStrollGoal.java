// Stand-in for Minecraft 1.20.1's RandomStrollGoal (not the game's code).
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.PathfinderMob;

public class RandomStrollGoal extends Goal {
    public RandomStrollGoal(PathfinderMob mob, double speedModifier) {
    }

    @Override
    public boolean m_8036_() {
        // Never starts, unlike Minecraft.
        return false;
    }
}
