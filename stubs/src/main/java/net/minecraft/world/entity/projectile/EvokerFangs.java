// Stand-in for Minecraft 1.21.1 (not served here): only what FenneTra calls.
package net.minecraft.world.entity.projectile;

import javax.annotation.Nullable;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class EvokerFangs extends Entity {
    private int warmupDelayTicks;
    private int lifeTicks = 22;
    @Nullable
    private LivingEntity owner;

    public EvokerFangs(EntityType<? extends EvokerFangs> type, Level level) {
        super(type, level);
    }

    public EvokerFangs(Level level, double x, double y, double z, float yRot, int warmupDelay, LivingEntity owner) {
        this(EntityType.EVOKER_FANGS, level);
        this.warmupDelayTicks = warmupDelay;
        this.owner = owner;
        setYRot(yRot * (180.0F / (float) Math.PI));
        setPos(x, y, z);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {}

    @Nullable
    public LivingEntity getOwner() { return owner; }

    // The game's bite: 8 ticks after the warm-up, 6 magic damage to living entities in the box (never the
    // owner or its allies); gone 22 ticks after the warm-up.
    @Override
    public void tick() {
        super.tick();
        // On the client nothing happens here, while the game plays the bite animation and
        // particles there.
        if (level().isClientSide || --warmupDelayTicks >= 0) return;
        if (warmupDelayTicks == -8) {
            for (LivingEntity target : level().getEntitiesOfClass(LivingEntity.class, getBoundingBox().inflate(0.2, 0.0, 0.2), e -> true)) {
                dealDamageTo(target);
            }
        }
        if (--lifeTicks < 0) discard();
    }

    private void dealDamageTo(LivingEntity target) {
        if (!target.isAlive() || target == owner) return;
        if (owner == null) target.hurt(damageSources().magic(), 6.0F);
        else if (!owner.isAlliedTo(target)) target.hurt(damageSources().indirectMagic(this, owner), 6.0F);
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag tag) { warmupDelayTicks = tag.getInt("Warmup"); }

    /**
     * The owner is not saved, unlike the game's "Owner" UUID, so reloaded fangs bite everyone, the
     * former owner too, with the plain magic source.
     */
    @Override
    protected void addAdditionalSaveData(CompoundTag tag) { tag.putInt("Warmup", warmupDelayTicks); }
}
