// Stand-in for Minecraft 1.20.1's Level (not the game's code).
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/**
 * Keeps blocks, light, entities, played sounds and entity events in public collections, so a
 * level's state can be set and read directly rather than simulated.
 */
public abstract class Level implements LevelAccessor {
    public final RandomSource f_46441_ = RandomSource.create();
    public final boolean f_46443_;
    public final List<Entity> entities = new ArrayList<>();
    public final Map<BlockPos, BlockState> blocks = new HashMap<>();
    public final Map<BlockPos, Integer> light = new HashMap<>();
    public final Set<BlockPos> unloaded = new HashSet<>();
    public final List<SoundEvent> sounds = new ArrayList<>();
    public final List<ParticleOptions> particles = new ArrayList<>();
    public final List<Byte> entityEvents = new ArrayList<>();
    public long gameTime;
    private final DamageSources damageSources = new DamageSources();

    protected Level(boolean clientSide) {
        this.f_46443_ = clientSide;
    }

    public boolean addFreshEntity(Entity e) {
        entities.add(e);
        return true;
    }

    public boolean m_5776_() {
        return f_46443_;
    }

    public long m_46467_() {
        return gameTime;
    }

    public boolean m_46749_(BlockPos pos) {
        return !unloaded.contains(pos);
    }

    @Override
    public BlockState m_8055_(BlockPos pos) {
        BlockState state = blocks.get(pos);
        return state != null ? state : Blocks.AIR.m_49966_();
    }

    /**
     * The flags argument is ignored; Minecraft uses it for neighbour updates and client sync.
     */
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        if (state.m_60795_()) blocks.remove(pos);
        else blocks.put(pos, state);
        return true;
    }

    public boolean m_7471_(BlockPos pos, boolean isMoving) {
        return blocks.remove(pos) != null;
    }

    @Override
    public int m_45524_(BlockPos pos, int skyDarken) {
        return Math.max(0, light.getOrDefault(pos, 15) - skyDarken);
    }

    @Override
    public <T extends Entity> List<T> m_6443_(Class<T> type, AABB area, Predicate<? super T> filter) {
        List<T> found = new ArrayList<>();
        for (Entity e : entities) {
            if (!e.m_213877_() && type.isInstance(e)) {
                T t = type.cast(e);
                if (t.m_20191_().intersects(area) && filter.test(t)) found.add(t);
            }
        }
        return found;
    }

    public <T extends Entity> List<T> m_45976_(Class<T> type, AABB area) {
        return m_6443_(type, area, e -> true);
    }

    // marches the ray in 0.05 steps; the first non-air block is the hit
    public BlockHitResult m_45547_(ClipContext ctx) {
        Vec3 from = ctx.getFrom(), to = ctx.getTo();
        double length = from.m_82554_(to);
        Vec3 dir = to.m_82546_(from).m_82541_();
        int steps = (int) Math.ceil(length / 0.05);
        for (int i = 0; i <= steps; i++) {
            Vec3 p = i == steps ? to : from.m_82549_(dir.m_82490_(i * 0.05));
            // Any non-air block counts as a full cube here, unlike Minecraft, which tests the
            // block's shape.
            if (!m_8055_(BlockPos.m_274446_(p)).m_60795_()) return new BlockHitResult(HitResult.Type.BLOCK, p);
        }
        return new BlockHitResult(HitResult.Type.MISS, to);
    }

    public DamageSources m_269111_() {
        return damageSources;
    }

    public void m_7605_(Entity entity, byte id) {
        entityEvents.add(id);
    }

    public void m_6263_(Player player, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
        sounds.add(sound);
    }

    public void m_5594_(Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        sounds.add(sound);
    }

    public void m_7785_(double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch, boolean distanceDelay) {
    }

    public void m_7106_(ParticleOptions particle, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
    }
}
