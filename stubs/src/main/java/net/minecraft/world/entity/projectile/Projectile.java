// Stand-in for Minecraft 1.21.1 (not served here): only what FenneTra calls.
package net.minecraft.world.entity.projectile;

import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public abstract class Projectile extends Entity {
    @Nullable
    private Entity owner;
    private boolean leftOwner;

    protected Projectile(EntityType<? extends Projectile> type, Level level) {
        super(type, level);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {}

    public void setOwner(@Nullable Entity owner) { this.owner = owner; }

    @Nullable
    public Entity getOwner() { return owner; }

    @Override
    public void tick() {
        if (!leftOwner) {
            leftOwner = owner == null || !getBoundingBox().expandTowards(getDeltaMovement()).inflate(1.0).intersects(owner.getBoundingBox());
        }
        super.tick();
    }

    // The game's aim: the direction plus a small seedable spread, scaled by the speed; rotations follow.
    public void shoot(double x, double y, double z, float velocity, float inaccuracy) {
        double spread = 0.0172275 * inaccuracy;
        Vec3 v = new Vec3(x, y, z).normalize().add(random.triangle(0.0, spread), random.triangle(0.0, spread), random.triangle(0.0, spread)).scale(velocity);
        setDeltaMovement(v);
        setYRot((float) (Math.atan2(v.x, v.z) * 180.0 / Math.PI));
        setXRot((float) (Math.atan2(v.y, v.horizontalDistance()) * 180.0 / Math.PI));
    }

    public void shootFromRotation(Entity shooter, float xRot, float yRot, float zRot, float velocity, float inaccuracy) {
        float d = (float) (Math.PI / 180.0);
        float x = -Mth.sin(yRot * d) * Mth.cos(xRot * d);
        float y = -Mth.sin((xRot + zRot) * d);
        float z = Mth.cos(yRot * d) * Mth.cos(xRot * d);
        shoot(x, y, z, velocity, inaccuracy);
        Vec3 m = shooter.getKnownMovement();
        setDeltaMovement(getDeltaMovement().add(m.x, shooter.onGround() ? 0.0 : m.y, m.z));
    }

    protected boolean canHitEntity(Entity target) {
        // The game also spares entities riding the same vehicle as the owner until the projectile
        // has left it; here only the owner itself is spared.
        return target.canBeHitByProjectile() && (owner == null || leftOwner || target != owner);
    }

    // What this tick's move meets first: a block with a collision shape (as a full cell) or an entity box grown by 0.3.
    @Nullable
    protected HitResult findHitOnMove() {
        Vec3 from = position(), delta = getDeltaMovement();
        HitResult hit = null;
        double best = 2.0;
        // Blocks are sampled every 0.05 along the move, and any collision shape counts as the
        // whole cell, so slabs and fences stop it anywhere in their cell and the hit point lies
        // inside the cell, unlike the game's exact ray clip.
        int steps = Math.max(1, (int) Math.ceil(delta.length() / 0.05));
        BlockPos prev = BlockPos.containing(from);
        for (int i = 1; i <= steps && hit == null; i++) {
            Vec3 p = from.add(delta.scale((double) i / steps));
            BlockPos bp = BlockPos.containing(p);
            if (bp.equals(prev)) continue;
            if (!level().getBlockState(bp).getCollisionShape(level(), bp).isEmpty()) {
                best = (double) i / steps;
                hit = new BlockHitResult(p, faceToward(bp, prev), bp, false);
            }
            prev = bp;
        }
        AABB sweep = getBoundingBox().expandTowards(delta).inflate(1.0);
        for (Entity e : level().getEntities(this, sweep, this::canHitEntity)) {
            double t = clip(e.getBoundingBox().inflate(0.3), from, from.add(delta));
            if (t >= 0.0 && t < best) {
                best = t;
                hit = new EntityHitResult(e, from.add(delta.scale(t)));
            }
        }
        return hit;
    }

    private static Direction faceToward(BlockPos hit, BlockPos from) {
        if (from.getX() != hit.getX()) return from.getX() > hit.getX() ? Direction.EAST : Direction.WEST;
        if (from.getY() != hit.getY()) return from.getY() > hit.getY() ? Direction.UP : Direction.DOWN;
        return from.getZ() > hit.getZ() ? Direction.SOUTH : Direction.NORTH;
    }

    // Fraction of the segment where it enters the box, -1 when it misses.
    private static double clip(AABB b, Vec3 from, Vec3 to) {
        double[] f = {from.x, from.y, from.z}, d = {to.x - from.x, to.y - from.y, to.z - from.z};
        double[] lo = {b.minX, b.minY, b.minZ}, hi = {b.maxX, b.maxY, b.maxZ};
        double tMin = 0.0, tMax = 1.0;
        for (int i = 0; i < 3; i++) {
            if (Math.abs(d[i]) < 1.0E-9) {
                if (f[i] < lo[i] || f[i] > hi[i]) return -1.0;
            } else {
                double t1 = (lo[i] - f[i]) / d[i], t2 = (hi[i] - f[i]) / d[i];
                tMin = Math.max(tMin, Math.min(t1, t2));
                tMax = Math.min(tMax, Math.max(t1, t2));
                if (tMin > tMax) return -1.0;
            }
        }
        return tMin;
    }

    protected void onHit(HitResult result) {
        if (result instanceof EntityHitResult e) onHitEntity(e);
        else if (result instanceof BlockHitResult b) onHitBlock(b);
    }

    protected void onHitEntity(EntityHitResult result) {}

    /**
     * Does nothing here; the game's Projectile also calls the struck block's onProjectileHit.
     */
    protected void onHitBlock(BlockHitResult result) {}

    @Override
    protected void addAdditionalSaveData(CompoundTag tag) { tag.putBoolean("LeftOwner", leftOwner); }

    @Override
    protected void readAdditionalSaveData(CompoundTag tag) { leftOwner = tag.getBoolean("LeftOwner"); }
}
