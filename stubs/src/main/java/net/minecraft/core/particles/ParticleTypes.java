// Stand-in for Minecraft 1.21.1 (not served here): only what FenneTra calls.
package net.minecraft.core.particles;

public class ParticleTypes {
    public static final ParticleType<BlockParticleOption> BLOCK = new ParticleType<>();
    public static final SimpleParticleType CRIT = simple();
    public static final SimpleParticleType END_ROD = simple();
    public static final SimpleParticleType FLAME = simple();
    public static final SimpleParticleType GLOW = simple();
    public static final SimpleParticleType HEART = simple();
    public static final SimpleParticleType POOF = simple();
    public static final SimpleParticleType PORTAL = simple();
    public static final SimpleParticleType SMOKE = simple();
    public static final SimpleParticleType SOUL_FIRE_FLAME = simple();
    public static final SimpleParticleType SPLASH = simple();

    /**
     * The game registers each particle type under its name and passes a limiter flag, while these
     * are bare unregistered objects.
     */
    private static SimpleParticleType simple() { return new SimpleParticleType(); }
}
