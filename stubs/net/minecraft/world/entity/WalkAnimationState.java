// Stand-in for Minecraft 1.20.1's WalkAnimationState (not the game's code).
package net.minecraft.world.entity;

public class WalkAnimationState {
    private float speed;
    private float position;

    public void update(float target, float factor) {
        speed += (target - speed) * factor;
        position += speed;
    }

    public float m_267731_() { return speed; }
    public float m_267756_() { return position; }
}
