/*
 * Defines a wheat-bred herd animal whose adults fight back when hurt while calves only panic, and
 * which can also breed with a cow in love, producing either a toro or a cow calf. Each server tick
 * sets the synced aggressive flag from whether an adult has a target. Each client tick eases
 * chargeProgress toward that flag and kicks up block dust while charging. Renderers read that
 * value through getChargeProgress. Step sounds follow age and aggression, and adults drop taurina
 * on death.
 */
package com.fennetra.mod.entity;

import com.fennetra.mod.init.ModEntities;
import com.fennetra.mod.init.ModItems;

import java.util.EnumSet;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.stats.Stats;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.BreedGoal;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.FollowParentGoal;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.PanicGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.TemptGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.animal.Cow;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

/**
 * An Animal whose goals branch on isBaby(): calves flee and never attack, and adults attack and
 * never flee.
 */
public class ToroEntity extends Animal {
    /**
     * Client-only value from 0 (calm) to 1 (charging), stepped once per tick in aiStep; the server
     * never changes it.
     */
    private float chargeProgress;
    /**
     * The previous tick's chargeProgress, kept so getChargeProgress can blend between ticks.
     */
    private float chargeProgressO;

    public ToroEntity(EntityType<? extends Animal> entityType, Level level) {
        super(entityType, level);
    }

    /**
     * Adds these values on top of the base mob attributes; a knockback resistance of 0.60 cuts
     * knockback taken by 60%.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return Animal.createMobAttributes()
                .add(Attributes.MAX_HEALTH, 30.0D)
                .add(Attributes.MOVEMENT_SPEED, 0.30D)
                .add(Attributes.FOLLOW_RANGE, 24.0D)
                .add(Attributes.ATTACK_DAMAGE, 7.0D)
                .add(Attributes.KNOCKBACK_RESISTANCE, 0.60D);
    }

    @Override
    protected void registerGoals() {
        // Priority 0 keeps the mob afloat in water even while it is attacking or breeding.
        this.goalSelector.addGoal(0, new FloatGoal(this));
        // Panic is limited to calves, so a hurt adult does not run off and can retaliate through
        // the attack goal instead.
        this.goalSelector.addGoal(1, new PanicGoal(this, 1.35D) {
            @Override
            public boolean canUse() {
                return ToroEntity.this.isBaby() && super.canUse();
            }
        });
        // The false argument means the chase is not kept up once the target is out of sight. Both
        // checks exclude calves, so a calf neither starts nor keeps an attack, even when an
        // alerted herd sets a target on it.
        this.goalSelector.addGoal(2, new MeleeAttackGoal(this, 1.40D, false) {
            @Override
            public boolean canUse() {
                return !ToroEntity.this.isBaby() && super.canUse();
            }

            @Override
            public boolean canContinueToUse() {
                return !ToroEntity.this.isBaby() && super.canContinueToUse();
            }
        });
        // Both breeding goals share priority 3 and the MOVE and LOOK flags, so whichever starts
        // first holds them and the other cannot interrupt it. The vanilla goal only pairs with
        // another animal of the same class.
        this.goalSelector.addGoal(3, new BreedGoal(this, 1.0D));
        // Handles the cross-breed with cows that the same-class BreedGoal cannot match.
        this.goalSelector.addGoal(3, new ToroCowBreedGoal(this, 1.0D));
        // The false argument means tempting players do not scare the mob away when they move.
        this.goalSelector.addGoal(4, new TemptGoal(this, 1.10D, Ingredient.of(Items.WHEAT), false));
        this.goalSelector.addGoal(5, new FollowParentGoal(this, 1.15D));
        this.goalSelector.addGoal(6, new WaterAvoidingRandomStrollGoal(this, 0.72D));
        this.goalSelector.addGoal(7, new LookAtPlayerGoal(this, Player.class, 8.0F));
        this.goalSelector.addGoal(8, new RandomLookAroundGoal(this));
        // setAlertOthers makes nearby toros also target the attacker, and a hurt calf does not
        // pick a target itself.
        this.targetSelector.addGoal(1, new HurtByTargetGoal(this) {
            @Override
            public boolean canUse() {
                return !ToroEntity.this.isBaby() && super.canUse();
            }
        }.setAlertOthers());
    }

    @Override
    public boolean isFood(ItemStack stack) {
        // Wheat is what puts the mob in love when fed, which both breeding goals require.
        return stack.is(Items.WHEAT);
    }

    @Nullable
    @Override
    public AgeableMob getBreedOffspring(ServerLevel level, AgeableMob otherParent) {
        // Used for toro-with-toro breeding, so that offspring is always a toro; create may return
        // null, which the nullable return allows.
        return ModEntities.TORO.get().create(level);
    }

    @Override
    public void aiStep() {
        super.aiStep();

        // The aggressive flag is part of the synced mob flags, so setting it on the server is how
        // clients learn when to animate the charge.
        if (!this.level().isClientSide) {
            this.setAggressive(!this.isBaby() && this.getTarget() != null);
        } else {
            // Copy before stepping so the renderer can blend from the old value to the new one.
            this.chargeProgressO = this.chargeProgress;
            float targetCharge = this.isAggressive() ? 1.0F : 0.0F;
            // A step of 0.12 per tick takes 0 to 1 in nine ticks: the eighth step reaches 0.96 and
            // the ninth is clamped to 1.
            this.chargeProgress = Mth.approach(this.chargeProgress, targetCharge, 0.12F);

            // Dust appears only while charging on the ground and moving faster than about 0.158
            // blocks per tick (the square root of 0.025), and on roughly one tick in three.
            if (this.isAggressive() && this.onGround() && this.getDeltaMovement().horizontalDistanceSqr() > 0.025D && this.random.nextInt(3) == 0) {
                // getOnPos is the block the mob is standing on, so the particles use that block's
                // texture.
                BlockPos belowPos = this.getOnPos();
                BlockState blockBelow = this.level().getBlockState(belowPos);
                // Air has no texture to draw, so nothing is spawned over it.
                if (!blockBelow.isAir()) {
                    // (nextDouble() - 0.5) lies in [-0.5, 0.5), so after scaling by width times
                    // 0.80 each offset stays within 40% of the hitbox width of the centre.
                    double offsetX = (this.random.nextDouble() - 0.5D) * this.getBbWidth() * 0.80D;
                    double offsetZ = (this.random.nextDouble() - 0.5D) * this.getBbWidth() * 0.80D;
                    // The particle's velocity is 40% of the mob's motion, reversed, so the dust is
                    // thrown backward with a small upward push.
                    this.level().addParticle(new BlockParticleOption(ParticleTypes.BLOCK, blockBelow),
                            this.getX() + offsetX,
                            this.getY() + 0.1D,
                            this.getZ() + offsetZ,
                            -this.getDeltaMovement().x * 0.40D,
                            0.12D,
                            -this.getDeltaMovement().z * 0.40D
                    );
                }
            }
        }
    }

    /**
     * Blends the last two tick values for smooth frames; for example, with old 0.24, new 0.36 and
     * a partialTick of 0.5, it returns 0.30.
     */
    public float getChargeProgress(float partialTick) {
        return Mth.lerp(partialTick, this.chargeProgressO, this.chargeProgress);
    }

    @Override
    public int getMaxHeadYRot() {
        return 50;
    }

    @Override
    public int getHeadRotSpeed() {
        return 8;
    }

    @Override
    protected void playStepSound(BlockPos pos, BlockState block) {
        // A calf steps at volume 0.10 with pitch 1.25 to 1.33. A charging adult steps at 0.28 with
        // 0.90 to 0.98, and a calm adult at 0.16 with 0.76 to 0.84, since nextFloat() * 0.08 adds
        // up to 0.08.
        float volume = this.isBaby() ? 0.10F : this.isAggressive() ? 0.28F : 0.16F;
        float basePitch = this.isBaby() ? 1.25F : this.isAggressive() ? 0.90F : 0.76F;
        this.playSound(SoundEvents.COW_STEP, volume, basePitch + this.random.nextFloat() * 0.08F);
    }

    @Override
    protected SoundEvent getAmbientSound() {
        return SoundEvents.COW_AMBIENT;
    }

    @Override
    protected SoundEvent getHurtSound(DamageSource damageSource) {
        return SoundEvents.COW_HURT;
    }

    @Override
    protected SoundEvent getDeathSound() {
        return SoundEvents.COW_DEATH;
    }

    @Override
    protected void dropCustomDeathLoot(ServerLevel level, DamageSource source, boolean recentlyHit) {
        // nextInt(2) gives 0 or 1, so an adult drops 1 or 2 taurina.
        super.dropCustomDeathLoot(level, source, recentlyHit);

        // super runs first so any base death loot still drops; calves drop no taurina.
        if (!this.isBaby()) {
            int amount = 1 + this.random.nextInt(2);
            this.spawnAtLocation(new ItemStack(ModItems.TAURINA.get(), amount));
        }
    }

    // Lets an adult toro in love breed with a nearby cow in love; the calf is either a toro or a cow.
    private static class ToroCowBreedGoal extends Goal {
        /**
         * Non-combat conditions limited to 8 blocks, with line of sight ignored, so a cow behind
         * cover still counts.
         */
        private static final TargetingConditions PARTNER_TARGETING = TargetingConditions.forNonCombat()
                .range(8.0D)
                .ignoreLineOfSight();

        private final ToroEntity toro;
        /**
         * Cached once in the constructor, so the goal assumes the toro stays in the level it was
         * created in.
         */
        private final Level level;
        private final double speedModifier;
        @Nullable
        private Cow partner;
        /**
         * Counts calls to tick() since the goal started; it caps the attempt and sets the earliest
         * moment breeding can happen.
         */
        private int loveTime;

        public ToroCowBreedGoal(ToroEntity toro, double speedModifier) {
            this.toro = toro;
            this.level = toro.level();
            this.speedModifier = speedModifier;
            this.setFlags(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
        }

        @Override
        public boolean canUse() {
            // This checks only the toro; the cow must pass the checks in findFreeCow.
            if (!this.toro.isInLove() || this.toro.isBaby()) {
                return false;
            }

            // The nearby search runs each time the goal selector asks whether the goal can start.
            this.partner = this.findFreeCow();
            return this.partner != null;
        }

        @Override
        public boolean canContinueToUse() {
            // An attempt ends if the cow dies, either side leaves love mode, or loveTime reaches
            // 60. A successful breed resets love on both, so it also ends the goal.
            return this.partner != null && this.partner.isAlive() && this.partner.isInLove() && this.toro.isInLove() && this.loveTime < 60;
        }

        @Override
        public void stop() {
            // Clearing both fields makes the next attempt search for a new cow and count from
            // zero.
            this.partner = null;
            this.loveTime = 0;
        }

        @Override
        public void tick() {
            if (this.partner == null) {
                return;
            }

            this.toro.getLookControl().setLookAt(this.partner, 10.0F, this.toro.getMaxHeadXRot());
            // The path is re-issued every tick because the cow may be moving.
            this.toro.getNavigation().moveTo(this.partner, this.speedModifier);
            ++this.loveTime;

            // Breeding needs enough ticks, as scaled by adjustedTickDelay(45), and a distance
            // under 3 blocks (9 squared). If the pair is not that close before loveTime reaches
            // 60, the attempt is dropped.
            if (this.loveTime >= this.adjustedTickDelay(45) && this.toro.distanceToSqr(this.partner) < 9.0D) {
                this.breedWithCow();
            }
        }

        @Nullable
        private Cow findFreeCow() {
            // The box grows by 8 blocks on each side to match the 8-block targeting range.
            List<Cow> cows = this.level.getNearbyEntities(
                    Cow.class,
                    PARTNER_TARGETING,
                    this.toro,
                    this.toro.getBoundingBox().inflate(8.0D)
            );

            Cow closest = null;
            double bestDist = Double.MAX_VALUE;
            for (Cow cow : cows) {
                // Only adult cows in love qualify. The strict < keeps the first of equally close
                // cows, and an empty list leaves null, so canUse returns false.
                if (cow.isInLove() && !cow.isBaby() && this.toro.distanceToSqr(cow) < bestDist) {
                    closest = cow;
                    bestDist = this.toro.distanceToSqr(cow);
                }
            }
            return closest;
        }

        private void breedWithCow() {
            // Spawning and stats are server-side only; on a client the goal does nothing here.
            if (!(this.level instanceof ServerLevel serverLevel) || this.partner == null) {
                return;
            }

            // A 50/50 roll decides whether the calf is a toro or a vanilla cow.
            AgeableMob baby = serverLevel.random.nextBoolean()
                    ? ModEntities.TORO.get().create(serverLevel)
                    : EntityType.COW.create(serverLevel);
            // If creation fails, love and age stay unchanged, and the goal can try again while the
            // pair is still in love.
            if (baby == null) {
                return;
            }

            // The stat goes to the player who fed the toro, or else to whoever fed the cow; with
            // neither, no stat is awarded.
            ServerPlayer cause = this.toro.getLoveCause();
            if (cause == null) {
                cause = this.partner.getLoveCause();
            }
            if (cause != null) {
                cause.awardStat(Stats.ANIMALS_BRED);
            }

            // Animal's breeding cooldown constant sets a positive age on both parents; resetLove
            // then ends love mode, which makes canContinueToUse false.
            this.toro.setAge(PARENT_AGE_AFTER_BREEDING);
            this.partner.setAge(PARENT_AGE_AFTER_BREEDING);
            this.toro.resetLove();
            this.partner.resetLove();
            baby.setBaby(true);
            // The calf appears at the toro's position, facing yaw 0 and pitch 0.
            baby.moveTo(this.toro.getX(), this.toro.getY(), this.toro.getZ(), 0.0F, 0.0F);
            serverLevel.addFreshEntityWithPassengers(baby);
            // Entity event 18 is the one Animal handles on clients by showing love-heart particles
            // over the toro.
            serverLevel.broadcastEntityEvent(this.toro, (byte) 18);
            // Experience is dropped only when the doMobLoot game rule is on; nextInt(7) + 1 gives
            // 1 to 7 points.
            if (serverLevel.getGameRules().getBoolean(GameRules.RULE_DOMOBLOOT)) {
                serverLevel.addFreshEntity(new ExperienceOrb(
                        serverLevel,
                        this.toro.getX(),
                        this.toro.getY(),
                        this.toro.getZ(),
                        this.toro.getRandom().nextInt(7) + 1
                ));
            }
        }
    }
}
