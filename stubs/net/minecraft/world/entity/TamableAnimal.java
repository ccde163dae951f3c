// Stand-in for Minecraft 1.20.1's TamableAnimal (not the game's code).
package net.minecraft.world.entity;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public abstract class TamableAnimal extends Animal {
    private boolean tame;
    private UUID ownerUUID;
    private boolean orderedToSit;
    private boolean inSittingPose;

    protected TamableAnimal(EntityType<? extends TamableAnimal> type, Level level) {
        super(type, level);
    }

    public boolean m_21824_() { return tame; }

    public void m_21828_(Player player) {
        tame = true;
        ownerUUID = player.getUUID();
    }

    /**
     * Any living entity in the level with the owner UUID can be returned here, where Minecraft
     * looks up only players by that UUID.
     */
    @Nullable
    public LivingEntity m_269323_() {
        if (ownerUUID == null) return null;
        for (Entity entity : m_9236_().entities) {
            if (entity instanceof LivingEntity living && ownerUUID.equals(entity.getUUID())) return living;
        }
        return null;
    }

    public boolean m_21830_(LivingEntity entity) { return ownerUUID != null && ownerUUID.equals(entity.getUUID()); }
    public boolean m_21827_() { return orderedToSit; }
    public void m_21839_(boolean orderedToSit) { this.orderedToSit = orderedToSit; }
    public void m_21837_(boolean inSittingPose) { this.inSittingPose = inSittingPose; }

    @Override
    public boolean m_6779_(LivingEntity target) { return !m_21830_(target) && super.m_6779_(target); }
}
