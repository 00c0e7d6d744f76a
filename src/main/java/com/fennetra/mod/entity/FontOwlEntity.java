/*
 * Defines a flying mob that panics when hurt, follows players holding POLVO_FONT or KIWI, and
 * otherwise hops between perches picked by the inner goal class. On the server, each aiStep pulls
 * the owl gently down when it has no path, then writes a synced flying flag that clients read
 * through isFlying. Falling is braked every tick and fall damage is suppressed in three places.
 * Feeding a treat starts a 400-tick cooldown that aiStep counts down; the server then drops
 * PLUMA_ASTRAL, heals the owl and makes it persistent, while the client only shows particles.
 */
package com.fennetra.mod.entity;

import com.fennetra.mod.init.ModItems;

import java.util.EnumSet;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.FlyingMoveControl;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.PanicGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.TemptGoal;
import net.minecraft.world.entity.ai.navigation.FlyingPathNavigation;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.Vec3;

public class FontOwlEntity extends PathfinderMob {
    /**
     * Synced boolean written only on the server in aiStep; clients read it through isFlying.
     */
    private static final EntityDataAccessor<Boolean> DATA_FLYING =
            SynchedEntityData.defineId(FontOwlEntity.class, EntityDataSerializers.BOOLEAN);
    /** Timer hasta poder soltar otra pluma. */
    private int featherCooldown = 0;

    public FontOwlEntity(EntityType<? extends PathfinderMob> type, Level level) {
        super(type, level);
        // Max turn of 14 per tick; with hoversInPlace false, the control gives gravity back once
        // there is no move target.
        this.moveControl = new FlyingMoveControl(this, 14, false);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        // Starts false, so a new owl reports not flying until its first server aiStep.
        builder.define(DATA_FLYING, false);
    }

    public boolean isFlying() {
        return this.entityData.get(DATA_FLYING);
    }

    private void setFlying(boolean flying) {
        this.entityData.set(DATA_FLYING, flying);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return PathfinderMob.createMobAttributes()
                .add(Attributes.MAX_HEALTH, 14.0D)
                .add(Attributes.FLYING_SPEED, 0.5D)
                .add(Attributes.MOVEMENT_SPEED, 0.22D);
    }

    @Override
    protected PathNavigation createNavigation(Level level) {
        // Flying navigation lets perch paths go through the air instead of along the ground.
        FlyingPathNavigation nav = new FlyingPathNavigation(this, level);
        nav.setCanOpenDoors(false);
        nav.setCanFloat(true);
        nav.setCanPassDoors(true);
        return nav;
    }

    @Override
    protected void registerGoals() {
        // Lower numbers win, so panic pre-empts temptation and temptation pre-empts perching,
        // since all three claim movement.
        this.goalSelector.addGoal(0, new PanicGoal(this, 1.45D));
        this.goalSelector.addGoal(1, new TemptGoal(this, 1.1D,
                Ingredient.of(ModItems.POLVO_FONT.get(), ModItems.KIWI.get()), false));
        this.goalSelector.addGoal(2, new OwlPerchAndFlyGoal(this));
        this.goalSelector.addGoal(3, new LookAtPlayerGoal(this, Player.class, 10.0F));
        this.goalSelector.addGoal(4, new RandomLookAroundGoal(this));
    }

    @Override
    public void aiStep() {
        super.aiStep();

        if (this.featherCooldown > 0) {
            this.featherCooldown--;
        }

        if (!this.level().isClientSide) {
            boolean activelyNavigating = this.getNavigation().isInProgress();
            // With no path and no ground contact, gravity is restored and a slow descent is
            // forced. For example, velocity (0.2, 0.05, 0) becomes (0.17, -0.09, 0), with 15%
            // horizontal damping.
            if (!activelyNavigating && !this.onGround()) {
                // Descenso controlado cuando ya no hay ruta.
                this.setNoGravity(false);
                Vec3 vel = this.getDeltaMovement();
                if (vel.y > -0.06D) {
                    this.setDeltaMovement(vel.x * 0.85D, -0.09D, vel.z * 0.85D);
                }
            }

            // Mantener modo vuelo mientras haya navegación activa; permitir aterrizajes suaves cerca del sustrato.
            boolean solidDirectlyBelow = !this.level().noCollision(this, this.getBoundingBox().move(0, -0.35D, 0));
            // Counts as flying while airborne and either following a path or with nothing within
            // 0.35 below, so the last stretch of a landing already reads as not flying.
            boolean flyingNow = !this.onGround() && (activelyNavigating || !solidDirectlyBelow);
            this.setFlying(flyingNow);
        }

        // Anti-fall damage emergency brake.
        if (!this.onGround() && this.getDeltaMovement().y < -0.14D) {
            this.setDeltaMovement(this.getDeltaMovement().multiply(1.0D, 0.68D, 1.0D));
        }
        // Cleared every tick so no fall distance builds up, matching the no-op fall-damage
        // overrides below.
        this.fallDistance = 0.0F;
    }

    @Override
    protected InteractionResult mobInteract(Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        boolean isTreat = stack.is(ModItems.POLVO_FONT.get()) || stack.is(ModItems.KIWI.get());
        // The 400-tick cooldown is set on both sides, so the client shows no second feeding.
        if (isTreat && featherCooldown <= 0) {
            this.featherCooldown = 400;
            if (!this.level().isClientSide) {
                // Creative players keep the treat.
                if (!player.getAbilities().instabuild) {
                    stack.shrink(1);
                }
                this.spawnAtLocation(ModItems.PLUMA_ASTRAL.get(), 1);
                // Stops a fed owl from despawning.
                this.setPersistenceRequired();
                this.heal(4.0F);
                this.playSound(SoundEvents.PARROT_AMBIENT, 0.85F, 0.65F);
            } else {
                for (int i = 0; i < 10; i++) {
                    this.level().addParticle(
                            i % 2 == 0 ? ParticleTypes.HEART : ParticleTypes.END_ROD,
                            this.getX() + (this.random.nextDouble() - 0.5D) * 0.6D,
                            this.getY() + 0.5D,
                            this.getZ() + (this.random.nextDouble() - 0.5D) * 0.6D,
                            0.0D, 0.06D, 0.0D
                    );
                }
            }
            // Client gets SUCCESS so the hand swings; the server gets CONSUME.
            return InteractionResult.sidedSuccess(this.level().isClientSide);
        }
        // Non-treats and feeding during the cooldown fall through to the default handling.
        return super.mobInteract(player, hand);
    }

    @Override
    public boolean causeFallDamage(float fallDistance, float multiplier, DamageSource source) {
        return false;
    }

    @Override
    protected void checkFallDamage(double y, boolean onGround, BlockState state, BlockPos pos) {

    }

    // ── Sonidos: parrot ambient = ulular melancólico de lechuza ──

    @Override
    protected SoundEvent getAmbientSound() {
        return SoundEvents.PARROT_AMBIENT;
    }

    @Override
    protected SoundEvent getHurtSound(DamageSource source) {
        return SoundEvents.PARROT_HURT;
    }

    @Override
    protected SoundEvent getDeathSound() {
        return SoundEvents.PARROT_DEATH;
    }

    @Override
    public float getVoicePitch() {
        // Random pitch in 0.47 to 0.57, well below normal, for a lower parrot voice.
        return 0.52F + (this.random.nextFloat() - 0.5F) * 0.10F;
    }

    @Override
    protected float getSoundVolume() {
        return 0.6F;
    }

    @Override
    protected void dropCustomDeathLoot(ServerLevel level, DamageSource damageSource, boolean recentlyHit) {
        super.dropCustomDeathLoot(level, damageSource, recentlyHit);
        // 70% chance of one extra PLUMA_ASTRAL on death.
        if (this.random.nextFloat() < 0.7F) {
            this.spawnAtLocation(ModItems.PLUMA_ASTRAL.get(), 1);
        }
    }

    /**
     * Busca perchas en árboles o sobre el terreno y vuela hasta ellas,
     * descansando un tiempo aleatorio entre vuelos.
     */
    private static class OwlPerchAndFlyGoal extends Goal {
        private final FontOwlEntity owl;
        /**
         * Counted down only inside canUse, one step per call; the first wait is 60 to 159.
         */
        private int restCooldown;
        /**
         * Ticks since start; more than 160 ends the flight even if the perch is unreached.
         */
        private int flightTicks;
        @Nullable
        private BlockPos targetPerch;

        public OwlPerchAndFlyGoal(FontOwlEntity owl) {
            this.owl = owl;
            this.restCooldown = 60 + owl.getRandom().nextInt(100);
            // Claims MOVE only, so the look goals keep running during flights.
            this.setFlags(EnumSet.of(Flag.MOVE));
        }

        @Override
        public boolean canUse() {
            if (owl.isVehicle()) return false;

            // No search happens while resting, which keeps the random perch scans infrequent.
            if (restCooldown > 0) {
                restCooldown--;
                return false;
            }

            // Stored so start can navigate to it; null here means canUse fails and, with
            // restCooldown still 0, the next call searches again.
            targetPerch = findPerchTarget();
            return targetPerch != null;
        }

        @Override
        public boolean canContinueToUse() {
            // Ends on timeout, on arrival within about 1.34 blocks (squared 1.8) of a point 0.1
            // above the perch block, or when navigation finishes or gives up.
            if (targetPerch == null || flightTicks > 160) return false;
            double distSq = owl.distanceToSqr(targetPerch.getX() + 0.5D, targetPerch.getY() + 0.1D, targetPerch.getZ() + 0.5D);
            return distSq > 1.8D && !owl.getNavigation().isDone();
        }

        @Override
        public void start() {
            if (targetPerch != null) {
                flightTicks = 0;
                // A 0.30 upward kick gets a grounded owl airborne before the path starts.
                if (owl.onGround()) {
                    owl.setDeltaMovement(owl.getDeltaMovement().add(0.0D, 0.30D, 0.0D));
                }
                // Aims at the block centre, 0.2 up, so the owl settles on top of the perch.
                owl.getNavigation().moveTo(
                        targetPerch.getX() + 0.5D,
                        targetPerch.getY() + 0.2D,
                        targetPerch.getZ() + 0.5D,
                        1.05D
                );
            }
        }

        @Override
        public void tick() {
            flightTicks++;
        }

        @Override
        public void stop() {
            owl.getNavigation().stop();
            owl.setNoGravity(false);
            targetPerch = null;
            // Longer rest after a flight, 120 to 259 calls of canUse.
            restCooldown = 120 + owl.getRandom().nextInt(140);
        }

        @Nullable
        private BlockPos findPerchTarget() {
            BlockPos origin = owl.blockPosition();
            Level level = owl.level();
            // 65% of searches look for leaves or logs; the rest look for solid ground.
            boolean seekCanopy = owl.getRandom().nextFloat() < 0.65F;

            for (int attempt = 0; attempt < 24; attempt++) {
                // dx and dz range over -12..12; offsets closer than 5 horizontally (squared under
                // 25) are skipped so each flight covers some distance, e.g. (3,4) gives 25 and is
                // kept.
                int dx = owl.getRandom().nextInt(25) - 12;
                int dz = owl.getRandom().nextInt(25) - 12;
                if (dx * dx + dz * dz < 25) continue;
                // Canopy searches use dy -2..11 to reach tree tops; ground searches use -4..4.
                int dy = seekCanopy ? (owl.getRandom().nextInt(14) - 2) : (owl.getRandom().nextInt(9) - 4);
                BlockPos candidate = origin.offset(dx, dy, dz);

                // Scans the column from 3 above down to 4 below and returns the first match, so
                // higher perches win.
                for (int scan = 3; scan >= -4; scan--) {
                    BlockPos p = candidate.above(scan);
                    BlockState below = level.getBlockState(p.below());
                    boolean perchable;
                    if (seekCanopy) {
                        perchable = below.is(BlockTags.LEAVES) || below.is(BlockTags.LOGS);
                    } else {
                        perchable = below.isSolid() && level.getFluidState(p.below()).isEmpty();
                    }
                    // Needs two stacked air blocks with no fluid so the owl fits standing on the
                    // perch block.
                    if (perchable && level.getBlockState(p).isAir() && level.getBlockState(p.above()).isAir() && level.getFluidState(p).isEmpty()) {
                        return p;
                    }
                }
            }

            // Fallback: punto sencillo sobre el suelo para conservar movimiento.
            for (int attempt = 0; attempt < 12; attempt++) {
                // Fallback offsets of -9..9, skipping anything within 4 blocks horizontally.
                int dx = owl.getRandom().nextInt(19) - 9;
                int dz = owl.getRandom().nextInt(19) - 9;
                if (dx * dx + dz * dz < 16) continue;
                // The MOTION_BLOCKING heightmap gives the first y above the topmost
                // motion-blocking block, so p sits on the surface.
                int y = level.getHeight(Heightmap.Types.MOTION_BLOCKING, origin.getX() + dx, origin.getZ() + dz);
                BlockPos p = new BlockPos(origin.getX() + dx, y, origin.getZ() + dz);
                // Skips spots above water or lava and spots that are not air.
                if (level.getFluidState(p.below()).isEmpty() && level.getBlockState(p).isAir()) {
                    return p;
                }
            }
            return null;
        }
    }
}
