/*
 * Defines a gravity-free thrown projectile that displays the POLVO_FONT item. It deals fixed
 * indirect magic damage to the first entity it hits other than its owner. It bursts into particles
 * and disappears on hitting such an entity or a block, or once it outlives MAX_LIFE ticks. Damage,
 * particles and removal all run on the server only.
 */
package com.fennetra.mod.entity;

import com.fennetra.mod.init.ModEntities;
import com.fennetra.mod.init.ModItems;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.ThrowableItemProjectile;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;

/**
 * Orbe mágico del Guardián Astral y del Báculo del Bosque. Se dibuja con ThrownItemRenderer, así
 * que muestra su item (Polvo de Font).
 */
public class MagicOrbEntity extends ThrowableItemProjectile {
    private static final float DAMAGE = 6.0F;
    private static final int MAX_LIFE = 60;

    /**
     * Used when the orb is built from its type alone. Like the shooter constructor, it must
     * disable gravity so the orb flies in a straight line.
     */
    public MagicOrbEntity(EntityType<? extends MagicOrbEntity> entityType, Level level) {
        super(entityType, level);
        this.setNoGravity(true);
    }

    public MagicOrbEntity(Level level, LivingEntity shooter) {
        // Records the shooter as owner, which onHitEntity uses both to pass through the caster and
        // to credit the damage.
        super(ModEntities.MAGIC_ORB.get(), shooter, level);
        this.setNoGravity(true);
    }

    @Override
    protected Item getDefaultItem() {
        return ModItems.POLVO_FONT.get();
    }

    @Override
    protected void onHitEntity(EntityHitResult result) {
        super.onHitEntity(result);
        Entity target = result.getEntity();
        // The orb passes through its caster.
        if (target == this.getOwner() || this.level().isClientSide) return;
        // Indirect magic with the caster as the attacker: the guardian ignores its own orbs
        // through that rule in its hurt().
        target.hurt(this.damageSources().indirectMagic(this, this.getOwner()), DAMAGE);
        // The orb is removed only after damaging someone other than its owner, so touching its
        // caster leaves it flying.
        burst();
    }

    @Override
    protected void onHitBlock(BlockHitResult result) {
        super.onHitBlock(result);
        if (!this.level().isClientSide) burst();
    }

    private void burst() {
        if (this.level() instanceof ServerLevel sl) {
            // Ten particles are spread 0.2 on each axis, with speed 0.05.
            sl.sendParticles(ParticleTypes.END_ROD, this.getX(), this.getY(), this.getZ(), 10, 0.2, 0.2, 0.2, 0.05);
        }
        this.discard();
    }

    @Override
    public void tick() {
        super.tick();
        // 60 ticks (3 s) of flight, about 70 blocks at the staff's speed.
        if (!this.level().isClientSide && this.tickCount > MAX_LIFE) this.discard();
    }
}
