/*
 * A projectile with no gravity that flies in a straight line. It deals 10 damage, or 15 when it
 * strikes at or above 72% of a living target's height, and then removes itself. Hitting a block
 * also removes it, and the server removes it after 35 ticks whatever happens. The client draws a
 * smoke trail every other tick.
 */
package com.fennetra.mod.entity;

import com.fennetra.mod.init.ModEntities;
import com.fennetra.mod.init.ModItems;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.ThrowableItemProjectile;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;

public class BulletEntity extends ThrowableItemProjectile {
    private static final float BASE_DAMAGE = 10f;
    private static final float HEADSHOT_DAMAGE = 15f;
    private int lifeTicks = 0;

    public BulletEntity(EntityType<? extends BulletEntity> entityType, Level level) {
        super(entityType, level);
        this.setNoGravity(true); // Sin gravedad para movimiento recto
    }

    public BulletEntity(Level level, LivingEntity shooter) {
        super(ModEntities.BULLET.get(), shooter, level);
        this.setNoGravity(true);
    }

    public BulletEntity(Level level, double x, double y, double z) {
        super(ModEntities.BULLET.get(), x, y, z, level);
        this.setNoGravity(true);
    }

    @Override
    protected Item getDefaultItem() {
        return ModItems.BALA.get();
    }

    @Override
    protected void onHitEntity(EntityHitResult result) {
        super.onHitEntity(result);
        Entity target = result.getEntity();
        // A hit on the shooter is ignored here: no damage is dealt and the bullet is not removed.
        if (target == this.getOwner()) return;
        if (!this.level().isClientSide && target != null) {
            boolean headshot = false;
            if (target instanceof LivingEntity living) {
                // Example: a target standing at y=64 that is 1.8 tall gives a threshold of 65.296,
                // and a bullet at or above that height counts as a headshot.
                double headThreshold = living.getY() + living.getBbHeight() * 0.72D;
                headshot = this.getY() >= headThreshold;
            }
            float dmg = headshot ? HEADSHOT_DAMAGE : BASE_DAMAGE;
            // thrown() (not arrow()) -> respects armor / protection / difficulty.
            target.hurt(this.damageSources().thrown(this, this.getOwner()), dmg);
            if (this.level() instanceof ServerLevel sl) {
                if (headshot) {
                    // The null player means everyone nearby hears the headshot cue, the shooter
                    // included.
                    sl.playSound(null, target.blockPosition(), SoundEvents.EXPERIENCE_ORB_PICKUP, SoundSource.PLAYERS, 0.9F, 1.8F);
                    sl.sendParticles(ParticleTypes.CRIT, this.getX(), this.getY(), this.getZ(), 12, 0.2, 0.2, 0.2, 0.15);
                } else {
                    sl.sendParticles(ParticleTypes.SMOKE, this.getX(), this.getY(), this.getZ(), 5, 0.1, 0.1, 0.1, 0.02);
                }
            }
            this.discard(); // Desaparece después de golpear
        }
    }

    @Override
    protected void onHitBlock(BlockHitResult result) {
        super.onHitBlock(result);
        if (!this.level().isClientSide) {
            if (this.level() instanceof ServerLevel sl) {
                sl.playSound(null, result.getBlockPos(), SoundEvents.STONE_HIT, SoundSource.BLOCKS, 0.6F, 1.8F);
                sl.sendParticles(ParticleTypes.CRIT, this.getX(), this.getY(), this.getZ(), 5, 0.08, 0.08, 0.08, 0.08);
            }
            this.discard();
        }
    }

    @Override
    public void tick() {
        super.tick();
        // Counted on both client and server; each side uses its own count.
        lifeTicks++;

        // Partículas de humo - solo en cliente
        if (this.level().isClientSide) {
            // Adds smoke only on even ticks, to halve the trail density.
            if (lifeTicks % 2 == 0) {
                this.level().addParticle(ParticleTypes.SMOKE,
                        this.getX(), this.getY(), this.getZ(),
                        0, 0, 0);
            }
        } else if (lifeTicks > 35) {
            // Desaparece después de ~35 ticks (~1.75 segundos)
            this.discard();
        }
    }
}
