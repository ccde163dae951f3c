// Stand-in for Minecraft 1.20.1's EntityType (not the game's code).
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.animal.Cow;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.monster.warden.Warden;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class EntityType<T extends Entity> {
    public static final EntityType<Player> PLAYER =
            Builder.<Player>m_20704_((type, level) -> new Player(level), MobCategory.MISC).m_20699_(0.6F, 1.8F).m_20712_("player");
    public static final EntityType<IronGolem> IRON_GOLEM =
            Builder.<IronGolem>m_20704_(IronGolem::new, MobCategory.MISC).m_20699_(1.4F, 2.7F).m_20712_("iron_golem");
    public static final EntityType<Warden> WARDEN =
            Builder.<Warden>m_20704_(Warden::new, MobCategory.MONSTER).m_20699_(0.9F, 2.9F).m_20719_().m_20712_("warden");
    public static final EntityType<Zombie> ZOMBIE =
            Builder.<Zombie>m_20704_(Zombie::new, MobCategory.MONSTER).m_20699_(0.6F, 1.95F).m_20712_("zombie");
    public static final EntityType<Cow> COW =
            Builder.<Cow>m_20704_(Cow::new, MobCategory.CREATURE).m_20699_(0.9F, 1.4F).m_20712_("cow");
    public static final EntityType<ArmorStand> ARMOR_STAND =
            Builder.<ArmorStand>m_20704_(ArmorStand::new, MobCategory.MISC).m_20699_(0.5F, 1.975F).m_20712_("armor_stand");

    private final EntityFactory<T> factory;
    private final EntityDimensions dimensions;
    private final boolean fireImmune;

    private EntityType(EntityFactory<T> factory, EntityDimensions dimensions, boolean fireImmune) {
        this.factory = factory;
        this.dimensions = dimensions;
        this.fireImmune = fireImmune;
    }

    public T create(Level level) { return factory.create(this, level); }
    public float getWidth() { return dimensions.width; }
    public float getHeight() { return dimensions.height; }
    public boolean fireImmune() { return fireImmune; }
    public EntityDimensions getDimensions() { return dimensions; }

    public T spawn(ServerLevel level, BlockPos pos, MobSpawnType reason) {
        T entity = create(level);
        if (entity == null) return null;
        entity.setPos(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5);
        if (entity instanceof Mob mob) mob.m_6518_(level, new DifficultyInstance(), reason, null, null);
        level.addFreshEntity(entity);
        return entity;
    }

    @FunctionalInterface
    public interface EntityFactory<T extends Entity> {
        T create(EntityType<T> type, Level level);
    }

    public static class Builder<T extends Entity> {
        private final EntityFactory<T> factory;
        private EntityDimensions dimensions = EntityDimensions.m_20398_(0.6F, 1.8F);
        private boolean fireImmune;

        private Builder(EntityFactory<T> factory) { this.factory = factory; }

        /**
         * The category argument is dropped in this stub, unlike Minecraft, whose builder keeps it
         * so the built type can report its MobCategory.
         */
        public static <T extends Entity> Builder<T> m_20704_(EntityFactory<T> factory, MobCategory category) {
            return new Builder<>(factory);
        }

        public Builder<T> m_20699_(float width, float height) {
            dimensions = EntityDimensions.m_20398_(width, height);
            return this;
        }

        /**
         * The tracking range is ignored in this stub, unlike Minecraft, whose builder stores it on
         * the built type.
         */
        public Builder<T> m_20702_(int range) { return this; }

        public Builder<T> m_20719_() {
            fireImmune = true;
            return this;
        }

        public EntityType<T> m_20712_(String id) { return new EntityType<>(factory, dimensions, fireImmune); }
    }
}
