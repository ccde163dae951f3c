// Stand-in for Minecraft 1.20.1's Entity (not the game's code).
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public abstract class Entity {
    private final EntityType<?> type;
    private final Level level;
    private final UUID uuid = UUID.randomUUID();
    private final CompoundTag persistentData = new CompoundTag();
    protected final RandomSource f_19796_;
    protected final SynchedEntityData f_19804_;
    protected EntityDimensions dimensions;
    public int f_19797_;
    public float f_19789_;
    public boolean f_19864_;
    public double xo, yo, zo;
    public float yHeadRot;
    public String team;
    public boolean invisible;
    private double x, y, z;
    private float yRot;
    private Vec3 deltaMovement = Vec3.ZERO;
    private boolean onGround, shiftKeyDown;
    private RemovalReason removalReason;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        this.f_19796_ = RandomSource.create();
        this.f_19804_ = new SynchedEntityData(this);
        m_8097_();
        this.dimensions = m_6972_(Pose.STANDING);
    }

    protected abstract void m_8097_();
    protected abstract void m_7380_(CompoundTag tag);
    protected abstract void m_7378_(CompoundTag tag);

    public EntityType<?> getType() { return type; }
    public Level m_9236_() { return level; }
    public UUID getUUID() { return uuid; }
    public CompoundTag getPersistentData() { return persistentData; }

    /**
     * Moves straight by deltaMovement each tick with no collision or gravity; in the game the base
     * tick does not move the entity, and movement goes through move.
     */
    public void m_8119_() {
        f_19797_++;
        xo = x; yo = y; zo = z;
        setPos(x + deltaMovement.f_82479_, y + deltaMovement.f_82480_, z + deltaMovement.f_82481_);
    }

    public void setPos(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }
    public final double m_20185_() { return x; }
    public final double m_20186_() { return y; }
    public final double m_20189_() { return z; }
    public double m_20227_(double fraction) { return y + dimensions.height * fraction; }
    public Vec3 m_20182_() { return new Vec3(x, y, z); }
    public BlockPos m_20183_() { return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z)); }
    public Vec3 m_146892_() { return new Vec3(x, y + 0.85 * dimensions.height, z); }
    public float getYRot() { return yRot; }
    public void setYRot(float yRot) { this.yRot = yRot; }

    /**
     * There is no pitch here, so y is always 0; the game tilts the vector by pitch. For yRot 90 it
     * gives about (-1, 0, 0).
     */
    public Vec3 m_20154_() {
        double yaw = Math.toRadians(-yRot);
        return new Vec3(Math.sin(yaw), 0, Math.cos(yaw));
    }

    public Vec3 m_20184_() { return deltaMovement; }
    public void m_20256_(Vec3 motion) { this.deltaMovement = motion; }
    public void m_5997_(double dx, double dy, double dz) { deltaMovement = deltaMovement.m_82520_(dx, dy, dz); }
    public boolean m_20096_() { return onGround; }
    public void setOnGround(boolean onGround) { this.onGround = onGround; }
    public boolean m_6144_() { return shiftKeyDown; }
    public void setShiftKeyDown(boolean shiftKeyDown) { this.shiftKeyDown = shiftKeyDown; }
    public void m_183634_() { f_19789_ = 0; }

    public EntityDimensions m_6972_(Pose pose) { return type.getDimensions(); }
    public void m_6210_() { dimensions = m_6972_(Pose.STANDING); }
    public AABB m_20191_() { return dimensions.makeBoundingBox(x, y, z); }
    public float getBbWidth() { return dimensions.width; }
    public float m_20206_() { return dimensions.height; }

    public float m_20270_(Entity other) { return (float) Math.sqrt(m_20280_(other)); }

    public double m_20280_(Entity other) {
        double dx = x - other.x, dy = y - other.y, dz = z - other.z;
        return dx * dx + dy * dy + dz * dz;
    }

    /**
     * Compares team strings; the game checks scoreboard teams.
     */
    public boolean m_7307_(Entity other) { return team != null && team.equals(other.team); }
    public boolean m_20145_() { return invisible; }
    public boolean m_5833_() { return false; }
    public boolean m_6084_() { return !m_213877_(); }
    public boolean m_6094_() { return false; }
    public boolean m_6469_(DamageSource source, float amount) { return false; }
    /**
     * Only removal counts; the game also checks the invulnerable flag and fire immunity.
     */
    public boolean m_6673_(DamageSource source) { return m_213877_(); }
    public DamageSources m_269291_() { return level.m_269111_(); }
    public void m_19970_(LivingEntity attacker, Entity target) {}
    public void m_7350_(EntityDataAccessor<?> key) {}
    public void m_7822_(byte id) {}
    protected void m_7355_(BlockPos pos, BlockState state) {}

    /**
     * No silence check and always the neutral source, unlike the game.
     */
    public void m_5496_(SoundEvent sound, float volume, float pitch) {
        level.m_6263_((Player) null, x, y, z, sound, SoundSource.NEUTRAL, volume, pitch);
    }

    public boolean m_213877_() { return removalReason != null; }
    public void m_142687_(RemovalReason reason) { if (removalReason == null) removalReason = reason; }
    public void discard() { m_142687_(RemovalReason.DISCARDED); }

    public enum RemovalReason { KILLED, DISCARDED, UNLOADED_TO_CHUNK, UNLOADED_WITH_PLAYER, CHANGED_DIMENSION }
}
