// Stand-in for Minecraft 1.20.1's DamageSources (not the game's code).
package net.minecraft.world.damagesource;

import javax.annotation.Nullable;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public class DamageSources {
    public DamageSource m_269104_(Entity source, @Nullable Entity indirect) {
        return new DamageSource(DamageTypes.INDIRECT_MAGIC, source, indirect);
    }

    public DamageSource m_269285_(Entity attacker) {
        return new DamageSource(DamageTypes.SONIC_BOOM, attacker, attacker);
    }

    public DamageSource m_269333_(LivingEntity mob) {
        return new DamageSource(DamageTypes.f_268566_, mob, mob);
    }

    /**
     * Builds a new source on each call; the game hands out one prebuilt source for generic and for
     * fellOutOfWorld damage.
     */
    public DamageSource generic() {
        return new DamageSource(DamageTypes.GENERIC, null, null);
    }

    public DamageSource playerAttack(Player player) {
        return new DamageSource(DamageTypes.f_268464_, player, player);
    }

    public DamageSource noAggroMobAttack(LivingEntity mob) {
        return new DamageSource(DamageTypes.f_268511_, mob, mob);
    }

    public DamageSource fellOutOfWorld() {
        return new DamageSource(DamageTypes.FELL_OUT_OF_WORLD, null, null);
    }
}
