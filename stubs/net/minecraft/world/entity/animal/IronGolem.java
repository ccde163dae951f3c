// Stand-in for Minecraft 1.20.1's IronGolem (not the game's code).
package net.minecraft.world.entity.animal;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;

public class IronGolem extends AbstractGolem {
    private int attackAnimationTick;

    public IronGolem(EntityType<? extends IronGolem> type, Level level) {
        super(type, level);
    }

    public static AttributeSupplier.Builder m_28883_() {
        return Mob.m_21552_().m_22268_(Attributes.f_22276_, 100.0).m_22268_(Attributes.f_22279_, 0.25)
                .m_22268_(Attributes.f_22278_, 1.0).m_22268_(Attributes.f_22281_, 15.0);
    }

    @Override
    public void m_8107_() {
        super.m_8107_();
        if (attackAnimationTick > 0) attackAnimationTick--;
    }

    /**
     * Vanilla deals a random share of attack damage and tosses the target upward; here damage is
     * left to the superclass.
     */
    @Override
    public boolean m_7327_(Entity target) {
        attackAnimationTick = 10;
        m_9236_().m_7605_(this, (byte) 4);
        return super.m_7327_(target);
    }

    @Override
    public void m_7822_(byte id) {
        if (id == 4) attackAnimationTick = 10;
        else super.m_7822_(id);
    }

    public int m_28874_() { return attackAnimationTick; }
}
