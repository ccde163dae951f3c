// Stand-in for Minecraft 1.20.1's ParticleTypes (not the game's code).
package net.minecraft.core.particles;

public class ParticleTypes {
    public static final SimpleParticleType f_123759_ = new SimpleParticleType("poof");
    public static final SimpleParticleType f_123766_ = new SimpleParticleType("sweep_attack");
    public static final ParticleType<BlockParticleOption> f_123794_ = new ParticleType<>("block") {};
    public static final SimpleParticleType f_123797_ = new SimpleParticleType("crit");
    public static final SimpleParticleType f_123813_ = new SimpleParticleType("explosion");
    public static final SimpleParticleType f_235898_ = new SimpleParticleType("sculk_soul");
    public static final SimpleParticleType f_235900_ = new SimpleParticleType("sculk_charge_pop");
    public static final SimpleParticleType f_235902_ = new SimpleParticleType("sonic_boom");
}
