// Stand-in for Minecraft 1.21.1 (not served here): only what FenneTra calls.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public abstract class ThrowableProjectile extends Projectile {
    protected ThrowableProjectile(EntityType<? extends ThrowableProjectile> type, Level level) {
        super(type, level);
    }

    protected ThrowableProjectile(EntityType<? extends ThrowableProjectile> type, double x, double y, double z, Level level) {
        this(type, level);
        setPos(x, y, z);
    }

    protected ThrowableProjectile(EntityType<? extends ThrowableProjectile> type, LivingEntity shooter, Level level) {
        this(type, shooter.getX(), shooter.getEyeY() - 0.1F, shooter.getZ(), level);
        setOwner(shooter);
    }

    protected double getDefaultGravity() { return 0.03; }

    // The game's order: test the move for a hit, then move, slow down (water 0.8, air 0.99) and fall.
    @Override
    public void tick() {
        super.tick();
        HitResult hit = findHitOnMove();
        if (hit != null) onHit(hit);
        // The rotation is never turned to follow the motion here, unlike the game.
        Vec3 v = getDeltaMovement();
        Vec3 next = position().add(v);
        v = v.scale(isInWater() ? 0.8 : 0.99);
        setDeltaMovement(isNoGravity() ? v : v.add(0.0, -getDefaultGravity(), 0.0));
        setPos(next);
    }
}
