/*
 * A flying mob that wanders, follows players holding light items, perches beside bright blocks
 * and, while crystal blocks are near its perch, drops moth dust at intervals. The server sets two
 * synced flags, clinging and charging, from the goals and from hurt, and the client reads them in
 * aiStep to pick its particles. hurt arms a flee countdown and records where the hit came from;
 * aiStep counts it down on the server. While it is above zero the flee goal steers the moth, and
 * the cling goal will neither start nor continue.
 */
package com.fennetra.mod.entity;

import com.fennetra.mod.init.ModBlocks;
import com.fennetra.mod.init.ModItems;

import java.util.EnumSet;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.FlyingMoveControl;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.TemptGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomFlyingGoal;
import net.minecraft.world.entity.ai.navigation.FlyingPathNavigation;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

public class AstralMothEntity extends PathfinderMob {

    /**
     * Synced so that clients can read it in aiStep; only the cling goal sets it true, and only
     * while the moth is held at its perch.
     */
    private static final EntityDataAccessor<Boolean> DATA_CLINGING =
            SynchedEntityData.defineId(AstralMothEntity.class, EntityDataSerializers.BOOLEAN);
    /**
     * True while perched with at least one crystal block counted around the light; clients then
     * show glow particles.
     */
    private static final EntityDataAccessor<Boolean> DATA_CHARGING =
            SynchedEntityData.defineId(AstralMothEntity.class, EntityDataSerializers.BOOLEAN);

    /**
     * Server-side countdown. hurt sets it to 140 and aiStep takes one off per tick; both goals
     * treat any positive value as "fleeing".
     */
    private int fleeTicks = 0;
    /**
     * Where the damaging entity stood when it hit, or the moth's own position if there was no
     * entity. In the second case the flee goal sees no offset and picks a random direction.
     */
    @Nullable
    private Vec3 lastAttackerPos = null;

    public AstralMothEntity(EntityType<? extends PathfinderMob> type, Level level) {
        super(type, level);
        // Turns at most 16 degrees per tick, and true keeps the moth hovering rather than dropping
        // when it has no move target.
        this.moveControl = new FlyingMoveControl(this, 16, true);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        // Both flags start false and must be registered here before get or set can use them.
        builder.define(DATA_CLINGING, false);
        builder.define(DATA_CHARGING, false);
    }

    public boolean isClinging() {
        return this.entityData.get(DATA_CLINGING);
    }

    public boolean isChargingDust() {
        return this.entityData.get(DATA_CHARGING);
    }

    private void setClinging(boolean clinging) {
        this.entityData.set(DATA_CLINGING, clinging);
    }

    private void setChargingDust(boolean charging) {
        this.entityData.set(DATA_CHARGING, charging);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return PathfinderMob.createMobAttributes()
                .add(Attributes.MAX_HEALTH, 14.0)
                .add(Attributes.FLYING_SPEED, 0.55)
                .add(Attributes.MOVEMENT_SPEED, 0.25);
    }

    @Override
    protected PathNavigation createNavigation(Level level) {
        // Flying navigation lets paths run through open air; the moth never opens doors but may
        // pass through open doorways, and can path across water.
        FlyingPathNavigation nav = new FlyingPathNavigation(this, level);
        nav.setCanOpenDoors(false);
        nav.setCanFloat(true);
        nav.setCanPassDoors(true);
        return nav;
    }

    @Override
    protected void registerGoals() {
        // A lower number wins among goals that share a flag. Fleeing at 0 takes MOVE from tempting
        // and clinging, and tempting at 1 takes it from clinging at 2.
        this.goalSelector.addGoal(0, new MothFleeWhenHurtGoal(this));
        // Follows a player holding any of these items at 1.15 speed; false means sudden player
        // movement does not scare it off.
        this.goalSelector.addGoal(1, new TemptGoal(this, 1.15,
                Ingredient.of(Items.TORCH, Items.LANTERN, Items.SOUL_LANTERN, Items.GLOWSTONE,
                        ModItems.AMBER_LANTERN.get(), ModItems.LUZ.get()),
                false));
        this.goalSelector.addGoal(2, new MothClingToLightGoal(this));
        this.goalSelector.addGoal(3, new WaterAvoidingRandomFlyingGoal(this, 1.0));
        this.goalSelector.addGoal(4, new LookAtPlayerGoal(this, Player.class, 8.0F));
        this.goalSelector.addGoal(5, new RandomLookAroundGoal(this));
    }

    @Override
    public boolean hurt(DamageSource source, float amount) {
        boolean hurt = super.hurt(source, amount);
        // Only reacts when damage was actually applied, and only on the server, because the flee
        // state is not synced.
        if (hurt && !this.level().isClientSide) {
            // 140 ticks of fleeing; a later hit restarts the count rather than adding to it.
            this.fleeTicks = 140;
            this.setClinging(false);
            this.setChargingDust(false);
            if (source.getEntity() != null) {
                this.lastAttackerPos = source.getEntity().position();
                Vec3 away = this.position().subtract(this.lastAttackerPos);
                // Horizontal squared distance under 0.01 means the attacker is within 0.1 block
                // horizontally, for example straight above. Normalizing that tiny offset would
                // give no usable direction, so a random horizontal one is used instead.
                if (away.horizontalDistanceSqr() < 0.01) {
                    away = new Vec3(this.random.nextDouble() - 0.5, 0.0, this.random.nextDouble() - 0.5);
                }
                Vec3 dir = new Vec3(away.x, 0.0, away.z).normalize();
                // A hop away from the attacker: 0.55 horizontally and 0.42 upward, which replaces
                // the current motion.
                this.setDeltaMovement(dir.x * 0.55, 0.42, dir.z * 0.55);
            } else {
                // A hit with no entity behind it, such as a fall or fire, only adds lift. The
                // stored position equals the moth's own, so the flee goal picks a random heading.
                this.lastAttackerPos = this.position();
                this.setDeltaMovement(this.getDeltaMovement().add(0.0, 0.4, 0.0));
            }
        }
        return hurt;
    }

    @Override
    public void aiStep() {
        super.aiStep();
        // Only the server counts down, matching where hurt set the value.
        if (!this.level().isClientSide && this.fleeTicks > 0) {
            this.fleeTicks--;
        }

        // Slow any fast descent and never accumulate fall distance.
        if (!this.onGround() && !this.isClinging() && this.getDeltaMovement().y < -0.10D) {
            // Each tick, a drop faster than 0.10 per tick is scaled by 0.65; for example -0.5
            // becomes -0.325. A perched moth is left alone.
            this.setDeltaMovement(this.getDeltaMovement().multiply(1.0, 0.65, 1.0));
        }
        // Reset every tick; together with the two overrides below, the moth never takes fall
        // damage.
        this.fallDistance = 0f;

        if (this.level().isClientSide) {
            // While charging, one tick in three spawns a rising GLOW or END_ROD particle within
            // 0.325 block of the centre horizontally.
            if (this.isChargingDust() && this.random.nextInt(3) == 0) {
                this.level().addParticle(
                        this.random.nextBoolean() ? ParticleTypes.GLOW : ParticleTypes.END_ROD,
                        this.getX() + (this.random.nextDouble() - 0.5) * 0.65,
                        this.getY() + 0.25 + this.random.nextDouble() * 0.30,
                        this.getZ() + (this.random.nextDouble() - 0.5) * 0.65,
                        0, 0.02, 0);
            } else if (!this.isClinging() && this.random.nextInt(5) == 0) {
                // While flying free, one tick in five spawns a sinking END_ROD particle; a perched
                // moth that is not charging shows none.
                this.level().addParticle(ParticleTypes.END_ROD,
                        this.getX() + (this.random.nextDouble() - 0.5) * 0.60,
                        this.getY() + 0.30,
                        this.getZ() + (this.random.nextDouble() - 0.5) * 0.60,
                        0, -0.02, 0);
            }
        }
    }

    @Override
    public boolean causeFallDamage(float fallDistance, float multiplier, DamageSource source) {
        return false;
    }

    @Override
    protected void checkFallDamage(double y, boolean onGround, BlockState state, BlockPos pos) {
    }

    @Override
    protected SoundEvent getAmbientSound() {
        return SoundEvents.ALLAY_AMBIENT_WITHOUT_ITEM;
    }

    @Override
    protected SoundEvent getHurtSound(DamageSource source) {
        return SoundEvents.ALLAY_HURT;
    }

    @Override
    protected SoundEvent getDeathSound() {
        return SoundEvents.ALLAY_DEATH;
    }

    @Override
    protected float getSoundVolume() {
        return 0.45F;
    }

    @Override
    protected void dropCustomDeathLoot(ServerLevel sl, DamageSource source, boolean recentlyHit) {
        super.dropCustomDeathLoot(sl, source, recentlyHit);
        // A 65% chance of one moth dust on top of whatever super drops.
        if (this.random.nextFloat() < 0.65F) {
            this.spawnAtLocation(ModItems.MOTH_DUST.get(), 1);
        }
    }

    /**
     * A block counts as a light when it is not air, holds no fluid and emits light level 10 or
     * more.
     */
    private static boolean isLightPoint(Level level, BlockPos pos) {
        BlockState state = level.getBlockState(pos);
        if (state.isAir()) {
            return false;
        }
        if (!level.getFluidState(pos).isEmpty()) {
            return false;
        }
        int light = state.getLightEmission(level, pos);
        return light >= 10;
    }

    /**
     * Nine crystal block types: three from the mod and the six amethyst blocks.
     */
    private static boolean isCrystalBlock(BlockState state) {
        return state.is(ModBlocks.FONT_CRYSTAL.get())
                || state.is(ModBlocks.ASTRALITE_ORE.get())
                || state.is(ModBlocks.ASTRALITE_BLOCK.get())
                || state.is(Blocks.AMETHYST_BLOCK)
                || state.is(Blocks.BUDDING_AMETHYST)
                || state.is(Blocks.AMETHYST_CLUSTER)
                || state.is(Blocks.LARGE_AMETHYST_BUD)
                || state.is(Blocks.MEDIUM_AMETHYST_BUD)
                || state.is(Blocks.SMALL_AMETHYST_BUD);
    }

    /**
     * Runs exactly while fleeTicks is positive and keeps picking fresh targets away from the last
     * attacker.
     */
    private static class MothFleeWhenHurtGoal extends Goal {
        private final AstralMothEntity moth;
        private int repathCooldown = 0;

        public MothFleeWhenHurtGoal(AstralMothEntity moth) {
            this.moth = moth;
            // Claims only MOVE, so the look goals can still turn the head while fleeing.
            this.setFlags(EnumSet.of(Flag.MOVE));
        }

        @Override
        public boolean canUse() {
            return this.moth.fleeTicks > 0;
        }

        @Override
        public boolean canContinueToUse() {
            return this.moth.fleeTicks > 0;
        }

        @Override
        public void start() {
            // Clears the perch flags in case fleeing took over from a perched state.
            this.moth.setClinging(false);
            this.moth.setChargingDust(false);
            this.repathCooldown = 0;
            this.pickFleeTarget();
        }

        @Override
        public void tick() {
            if (this.repathCooldown > 0) {
                this.repathCooldown--;
            }
            // Picks a new target when the 20-tick cooldown runs out or the current path has
            // finished early.
            if (this.repathCooldown <= 0 || this.moth.getNavigation().isDone()) {
                this.pickFleeTarget();
                this.repathCooldown = 20;
            }
        }

        /**
         * Heads 12 to 18 blocks away from lastAttackerPos, with a random turn of up to ±0.35 rad,
         * 3 to 7 blocks higher, at speed 1.65. Example: moth at (0,64,0) hit from (-5,64,0) gives
         * direction (1,0,0); with no turn and dist 15 the target is (15, 67–71, 0).
         */
        private void pickFleeTarget() {
            Vec3 from = this.moth.lastAttackerPos != null ? this.moth.lastAttackerPos : this.moth.position();
            Vec3 away = this.moth.position().subtract(from);
            double horizSq = away.x * away.x + away.z * away.z;
            Vec3 dir;
            if (horizSq > 0.01) {
                dir = new Vec3(away.x, 0.0, away.z).normalize();
            } else {
                double ang = this.moth.random.nextDouble() * Math.PI * 2.0;
                dir = new Vec3(Math.cos(ang), 0.0, Math.sin(ang));
            }
            // nextDouble is in [0,1), so the turn lies in [-0.35, 0.35) radians.
            double jitter = (this.moth.random.nextDouble() - 0.5) * 0.7;
            double cos = Math.cos(jitter);
            double sin = Math.sin(jitter);
            // Rotates the flat direction by the jitter angle.
            double fx = dir.x * cos - dir.z * sin;
            double fz = dir.x * sin + dir.z * cos;
            double dist = 12.0 + this.moth.random.nextDouble() * 6.0;
            double targetX = this.moth.getX() + fx * dist;
            // Kept at least 4 blocks below the build limit so the target stays inside the world.
            double targetY = Math.min(this.moth.level().getMaxBuildHeight() - 4, this.moth.getY() + 3.0 + this.moth.random.nextDouble() * 4.0);
            double targetZ = this.moth.getZ() + fz * dist;
            this.moth.getNavigation().moveTo(targetX, targetY, targetZ, 1.65);
        }
    }

    /**
     * Finds the nearest bright block, flies to a point just outside one of its open faces, holds
     * there and, when crystal blocks are nearby, builds up dust progress.
     */
    private static class MothClingToLightGoal extends Goal {

        private final AstralMothEntity moth;
        @Nullable
        private BlockPos lightPos;
        @Nullable
        private Vec3 perchSpot;
        /**
         * Makes the first scan wait 10 polls after the goal is created.
         */
        private int scanCooldown = 10;
        private int clingTicks = 0;
        private int dustProgress = 0;
        /**
         * Refreshed every 20 perched ticks; countNearbyCrystals caps it at 6.
         */
        private int nearbyCrystals = 0;

        public MothClingToLightGoal(AstralMothEntity moth) {
            this.moth = moth;
            this.setFlags(EnumSet.of(Flag.MOVE, Flag.LOOK));
        }

        @Override
        public boolean canUse() {
            if (this.moth.fleeTicks > 0) return false;
            // canUse is polled every tick, so this cooldown limits the large block scan to once
            // every 25 to 44 polls.
            if (this.scanCooldown > 0) {
                this.scanCooldown--;
                return false;
            }
            // Reset before scanning, so a scan that finds nothing also waits before the next one.
            this.scanCooldown = 25 + this.moth.random.nextInt(20);
            BlockPos found = findNearestLight();
            if (found == null) return false;
            Vec3 spot = findPerchSpot(found);
            if (spot == null) return false;
            this.lightPos = found;
            this.perchSpot = spot;
            return true;
        }

        @Override
        public boolean canContinueToUse() {
            if (this.moth.fleeTicks > 0) return false;
            if (this.lightPos == null || this.perchSpot == null) return false;
            if (!isLightPoint(this.moth.level(), this.lightPos)) return false;
            // Without crystals the moth leaves after 600 perched ticks; with crystals it stays as
            // long as the light stays.
            if (this.nearbyCrystals == 0 && this.clingTicks > 600) return false;
            // 324 is 18 squared, so the goal ends once the moth is more than 18 blocks from the
            // light's centre.
            return this.moth.distanceToSqr(this.lightPos.getX() + 0.5, this.lightPos.getY() + 0.5, this.lightPos.getZ() + 0.5) < 324.0;
        }

        @Override
        public void start() {
            this.clingTicks = 0;
            this.dustProgress = 0;
            // Zero crystals until the first perched tick, when clingTicks reaches 1 and triggers a
            // count.
            this.nearbyCrystals = 0;
            if (this.perchSpot != null) {
                this.moth.getNavigation().moveTo(
                        this.perchSpot.x, this.perchSpot.y, this.perchSpot.z, 1.15);
            }
        }

        @Override
        public void stop() {
            this.moth.setClinging(false);
            this.moth.setChargingDust(false);
            this.moth.getNavigation().stop();
            this.lightPos = null;
            this.perchSpot = null;
            this.clingTicks = 0;
            this.dustProgress = 0;
            // A fixed 40-poll wait before the next scan once this goal ends.
            this.scanCooldown = 40;
        }

        @Override
        public void tick() {
            if (this.lightPos == null || this.perchSpot == null) return;

            double distSq = this.moth.distanceToSqr(this.perchSpot);
            // 0.45 squared distance is about 0.67 block; farther than that the moth is still
            // travelling and is not marked as perched.
            if (distSq > 0.45) {
                this.moth.setClinging(false);
                this.moth.setChargingDust(false);
                // Re-issues the path only when the last one has finished, rather than recomputing
                // it every tick.
                if (this.moth.getNavigation().isDone()) {
                    this.moth.getNavigation().moveTo(
                            this.perchSpot.x, this.perchSpot.y, this.perchSpot.z, 1.10);
                }
                return;
            }

            this.moth.getNavigation().stop();
            this.moth.setNoGravity(true);
            this.moth.setClinging(true);
            // Moves 18% of the remaining offset each tick; for example, 0.5 block away gives 0.09
            // per tick, shrinking as the moth closes in.
            Vec3 pull = this.perchSpot.subtract(this.moth.position()).scale(0.18);
            this.moth.setDeltaMovement(pull);
            this.moth.getLookControl().setLookAt(
                    this.lightPos.getX() + 0.5, this.lightPos.getY() + 0.5, this.lightPos.getZ() + 0.5);

            this.clingTicks++;
            // clingTicks % 20 == 1 recounts on perched ticks 1, 21, 41 and so on.
            if (this.clingTicks % 20 == 1) {
                this.nearbyCrystals = countNearbyCrystals(this.lightPos);
                this.moth.setChargingDust(this.nearbyCrystals > 0);
            }

            if (this.nearbyCrystals > 0) {
                this.dustProgress++;
                // Each crystal cuts 48 ticks from 440, with a floor of 200: 1 crystal needs 392, 4
                // need 248, and 5 or 6 need 200.
                int neededTicks = Math.max(200, 440 - this.nearbyCrystals * 48);
                if (this.dustProgress >= neededTicks) {
                    this.dustProgress = 0;
                    // With four or more crystals, one drop in three gives 2 dust.
                    int count = (this.nearbyCrystals >= 4 && this.moth.random.nextInt(3) == 0) ? 2 : 1;
                    this.moth.spawnAtLocation(new net.minecraft.world.item.ItemStack(ModItems.MOTH_DUST.get(), count));
                    // A moth that has produced dust is kept from despawning.
                    this.moth.setPersistenceRequired();
                    this.moth.playSound(SoundEvents.AMETHYST_BLOCK_CHIME, 0.85F, 1.45F);
                    if (this.moth.level() instanceof ServerLevel sl) {
                        sl.sendParticles(ParticleTypes.END_ROD,
                                this.moth.getX(), this.moth.getY() + 0.3, this.moth.getZ(),
                                12, 0.35, 0.25, 0.35, 0.04);
                    }
                }
            }
        }

        /**
         * Checks every block in a 29×15×29 box around the moth, 12,615 in all, and keeps the
         * smallest squared offset. The strict less-than keeps the first one found when two tie.
         */
        @Nullable
        private BlockPos findNearestLight() {
            BlockPos origin = this.moth.blockPosition();
            Level level = this.moth.level();
            BlockPos best = null;
            double bestScore = Double.MAX_VALUE;
            BlockPos.MutableBlockPos mpos = new BlockPos.MutableBlockPos();
            for (int dx = -14; dx <= 14; dx++) {
                for (int dy = -7; dy <= 7; dy++) {
                    for (int dz = -14; dz <= 14; dz++) {
                        mpos.set(origin.getX() + dx, origin.getY() + dy, origin.getZ() + dz);
                        if (isLightPoint(level, mpos)) {
                            double distSq = dx * dx + dy * dy + dz * dz;
                            if (distSq < bestScore) {
                                bestScore = distSq;
                                // mpos is reused by the loop, so the winner needs its own copy.
                                best = mpos.immutable();
                            }
                        }
                    }
                }
            }
            return best;
        }

        /**
         * Tries the four side faces starting from a point chosen by entity id, so different moths
         * tend to take different sides, then the top face. Returns null if all five neighbours are
         * blocked or hold fluid.
         */
        @Nullable
        private Vec3 findPerchSpot(BlockPos light) {
            Level level = this.moth.level();
            Direction[] order = new Direction[]{
                    Direction.NORTH, Direction.SOUTH, Direction.EAST, Direction.WEST, Direction.UP
            };
            int start = Math.abs(this.moth.getId()) % 4;
            for (int i = 0; i < order.length; i++) {
                // The first four passes walk the side faces from start; the fifth is always UP.
                Direction dir = i < 4 ? order[(start + i) % 4] : Direction.UP;
                BlockPos adj = light.relative(dir);
                if (level.getBlockState(adj).isAir() && level.getFluidState(adj).isEmpty()) {
                    // 0.72 from the block centre puts the spot 0.22 beyond a side face; for
                    // example, EAST of a light at (10,64,10) gives (11.22, 64.35, 10.5), and UP
                    // gives (10.5, 65.0, 10.5).
                    double ox = light.getX() + 0.5 + dir.getStepX() * 0.72;
                    double oy = light.getY() + 0.35 + dir.getStepY() * 0.65;
                    double oz = light.getZ() + 0.5 + dir.getStepZ() * 0.72;
                    return new Vec3(ox, oy, oz);
                }
            }
            return null;
        }

        /**
         * Counts crystal blocks in a 13×9×13 box and stops at 6, since six already earns the
         * fastest dust rate.
         */
        private int countNearbyCrystals(BlockPos center) {
            Level level = this.moth.level();
            int count = 0;
            BlockPos.MutableBlockPos mpos = new BlockPos.MutableBlockPos();
            for (int dx = -6; dx <= 6; dx++) {
                for (int dy = -4; dy <= 4; dy++) {
                    for (int dz = -6; dz <= 6; dz++) {
                        mpos.set(center.getX() + dx, center.getY() + dy, center.getZ() + dz);
                        if (isCrystalBlock(level.getBlockState(mpos))) {
                            count++;
                            if (count >= 6) return count;
                        }
                    }
                }
            }
            return count;
        }
    }
}
