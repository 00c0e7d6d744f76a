// Stand-in for Minecraft 1.21.1 (not served here): only what FenneTra calls.
package net.minecraft.core.particles;

public class SimpleParticleType extends ParticleType<SimpleParticleType> implements ParticleOptions {
    @Override
    public SimpleParticleType getType() { return this; }
}
