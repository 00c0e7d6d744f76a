/*
 * Server-side boss mob that adds a scripted spell loop to vanilla melee AI: each server AI step
 * counts down two cooldowns, re-picks a player target within 36 blocks, blinks near a far or
 * unseen target, and picks among a fang ring, a fang line and an orb volley by distance and a
 * random roll. Two synced values carry state to clients: PHASE_TWO switches the particles drawn in
 * tick(), and CAST_TICKS is set by each spell and counted down on the server. Dropping to half
 * health once turns on phase two and runs a shockwave that also spawns two MonstruoBosqueEntity
 * minions. Each fang spell places its fangs through spawnFangAt, which finds a floor in each
 * column. Boss bar viewers follow entity tracking, and the phase, trigger count and home position
 * are saved to NBT.
 */
package com.fennetra.mod.entity;

import com.fennetra.mod.init.ModEntities;
import com.fennetra.mod.init.ModItems;
import com.fennetra.mod.init.ModSounds;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.BossEvent;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.EvokerFangs;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * Font Guardian - the dimension boss. It never targets or takes damage from
 * other guardians or forest monsters.
 *
 * PHASE 2 (below 50% HP): healed, granted SPEED, erupts a fang ring and
 * summons two forest monsters.
 */
public class FontGuardianEntity extends Monster {
    /**
     * Both values are synced to clients; CAST_TICKS is set to 24, 18, 20 or 14 by the shockwave
     * and the spells, then counted down by one per server tick in tick() and exposed through
     * getCastTicks.
     */
    private static final EntityDataAccessor<Boolean> PHASE_TWO = SynchedEntityData.defineId(FontGuardianEntity.class, EntityDataSerializers.BOOLEAN);
    private static final EntityDataAccessor<Integer> CAST_TICKS = SynchedEntityData.defineId(FontGuardianEntity.class, EntityDataSerializers.INT);

    /**
     * The bar takes its title from getDisplayName when the entity is built, so setCustomName and
     * readAdditionalSaveData refresh the title after the name changes.
     */
    private final ServerBossEvent bossEvent = new ServerBossEvent(getDisplayName(), BossEvent.BossBarColor.PURPLE, BossEvent.BossBarOverlay.NOTCHED_10);
    @Nullable
    private BlockPos homePos;
    /**
     * Both cooldowns count server AI steps and are not saved, so every load restarts them at 45
     * and 120, which delays the first spell and the first blink.
     */
    private int spellCooldown = 45;
    private int blinkCooldown = 120;
    /**
     * Saved to NBT and checked with PHASE_TWO, so phase two runs only once; once this is nonzero
     * the transition cannot fire again.
     */
    private int phaseTwoTriggerCount = 0;

    public FontGuardianEntity(EntityType<? extends Monster> type, Level level) {
        super(type, level);
        this.xpReward = 250;
    }

    /**
     * With 240 max health, phase two starts when health falls to 120 or below.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return Monster.createMonsterAttributes()
                .add(Attributes.MAX_HEALTH, 240.0D)
                .add(Attributes.MOVEMENT_SPEED, 0.31D)
                .add(Attributes.ATTACK_DAMAGE, 9.0D)
                .add(Attributes.ARMOR, 6.0D)
                .add(Attributes.KNOCKBACK_RESISTANCE, 0.85D)
                .add(Attributes.FOLLOW_RANGE, 40.0D);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        // A new boss starts in phase one with no cast countdown running.
        builder.define(PHASE_TWO, false);
        builder.define(CAST_TICKS, 0);
    }

        public boolean isPhaseTwo() {
                return this.entityData.get(PHASE_TWO);
        }

    public int getCastTicks() {
        return this.entityData.get(CAST_TICKS);
    }

    public void setHomePos(@Nullable BlockPos pos) {
        this.homePos = pos;
    }

    @Override
    protected void registerGoals() {
        this.goalSelector.addGoal(0, new FloatGoal(this));
        // The true flag keeps the melee goal chasing even when the target is out of sight.
        this.goalSelector.addGoal(1, new MeleeAttackGoal(this, 1.15D, true));
        this.goalSelector.addGoal(5, new WaterAvoidingRandomStrollGoal(this, 0.75D));
        this.goalSelector.addGoal(6, new LookAtPlayerGoal(this, Player.class, 20.0F));
        this.goalSelector.addGoal(7, new RandomLookAroundGoal(this));

        // Retaliate against attackers, ignoring damage from fellow guardians
        // and forest monsters.
        this.targetSelector.addGoal(1, new HurtByTargetGoal(this, FontGuardianEntity.class, MonstruoBosqueEntity.class));
        // With mustSee set to false, players are picked as targets even without line of sight.
        this.targetSelector.addGoal(2, new NearestAttackableTargetGoal<>(this, Player.class, false));
    }

    @Override
    public boolean isAlliedTo(Entity other) {
        // Returning true here makes the vanilla ally checks treat other guardians and
        // MonstruoBosqueEntity as teammates.
        if (other instanceof FontGuardianEntity || other instanceof MonstruoBosqueEntity) {
            return true;
        }
        return super.isAlliedTo(other);
    }

    @Override
    public void setTarget(@Nullable LivingEntity target) {
        // Never target allied mobs.
        if (target instanceof MonstruoBosqueEntity || target instanceof FontGuardianEntity) {
            // The call is dropped, so the current target stays as it was instead of being cleared.
            return;
        }
        super.setTarget(target);
    }

    @Override
    public void tick() {
        super.tick();

        int cast = this.getCastTicks();
        // Only the server writes the synced value; clients just receive the lower number.
        if (cast > 0 && !this.level().isClientSide) {
            this.entityData.set(CAST_TICKS, cast - 1);
        }

        if (this.level().isClientSide) {
            // Each pass has a 1-in-3 chance, so on average there is about one particle every three
            // ticks in phase one and two every three ticks in phase two. They spread ±0.65 blocks
            // sideways and from 0.6 to 2.7 blocks above the feet.
            int rate = this.isPhaseTwo() ? 2 : 1;
            for (int i = 0; i < rate; i++) {
                if (this.random.nextInt(3) == 0) {
                    this.level().addParticle(this.isPhaseTwo() ? ParticleTypes.SOUL_FIRE_FLAME : ParticleTypes.END_ROD,
                            this.getX() + (this.random.nextDouble() - 0.5D) * 1.3D,
                            this.getY() + 0.6D + this.random.nextDouble() * 2.1D,
                            this.getZ() + (this.random.nextDouble() - 0.5D) * 1.3D,
                            0.0D, 0.03D, 0.0D);
                }
            }
        }
    }

    @Override
    protected void customServerAiStep() {
        super.customServerAiStep();

        // For example, 90 health out of 240 shows a bar at 0.375.
        bossEvent.setProgress(this.getHealth() / this.getMaxHealth());

        if (spellCooldown > 0) {
            spellCooldown--;
        }
        if (blinkCooldown > 0) {
            blinkCooldown--;
        }

        // Phase two transition
        if (!isPhaseTwo() && this.getHealth() <= this.getMaxHealth() * 0.5F && phaseTwoTriggerCount == 0) {
            // The count is raised before the shockwave runs, so the shockwave's 16 point heal
            // cannot let a later tick trigger it again.
            phaseTwoTriggerCount++;
            this.entityData.set(PHASE_TWO, true);
            bossEvent.setColor(BossEvent.BossBarColor.BLUE);
            triggerPhaseTwoShockwave();
        }

        LivingEntity target = this.getTarget();
        // A target that is missing, dead, or a creative or spectator player is replaced. If no
        // eligible player is within 36 blocks, the target is cleared and the method returns, so no
        // blink or spell happens without a player.
        if (target == null || !target.isAlive() || (target instanceof Player pl && (pl.isCreative() || pl.isSpectator()))) {
            Player nearest = this.level().getNearestPlayer(this.getX(), this.getY(), this.getZ(), 36.0D,
                    e -> e instanceof Player pl && pl.isAlive() && !pl.isCreative() && !pl.isSpectator());
            if (nearest == null) {
                this.setTarget(null);
                return;
            }
            this.setTarget(nearest);
            target = nearest;
        }

        boolean phaseTwo = isPhaseTwo();
        // Squared distances: 110 is about 10.5 blocks, 25 is 5 blocks, and 28 * 28 is 28 blocks.
        double distSq = this.distanceToSqr(target);
        this.getLookControl().setLookAt(target, 30.0F, 30.0F);

        // Arcane blink when the target is far away or out of sight
        if (blinkCooldown <= 0 && (distSq > 110.0D || (!this.hasLineOfSight(target) && distSq > 25.0D))) {
            // A blink that finds no landing spot still restarts the cooldown, at 100 in phase two
            // or 150 otherwise.
            arcaneBlinkNear(target);
            blinkCooldown = phaseTwo ? 100 : 150;
        } else if (blinkCooldown <= 0) {
            // Keep the timer ticking without teleporting mid-melee
            blinkCooldown = 30;
        }

        // Spell selection every cooldown window
        if (spellCooldown <= 0 && distSq <= 28.0D * 28.0D) {
            // Within 5 blocks, phase two always casts the ring, while phase one casts it on rolls
            // 0–2, the line on 3–5 and orbs on 6–9. Farther out, rolls 0–5 cast the line, which
            // has three prongs in phase two, and rolls 6–9 cast orbs.
            int roll = this.random.nextInt(10);
            if (distSq < 25.0D && (phaseTwo || roll < 3)) {
                castFangRing(phaseTwo ? 3.8D : 3.2D, phaseTwo ? 14 : 10);
            } else if (roll < 6) {
                castFangLine(target, phaseTwo);
            } else {
                castOrbVolley(target);
            }
            // The cooldown restarts only when a spell is cast; while the target is beyond 28
            // blocks it stays at zero, so the first tick back in range casts at once.
            spellCooldown = phaseTwo ? 42 : 64;
        }
    }

    private void triggerPhaseTwoShockwave() {
        // The shockwave and every spell method return without effect on the client.
        if (!(this.level() instanceof ServerLevel sl)) {
            return;
        }
        this.entityData.set(CAST_TICKS, 24);
        this.heal(16.0F);
        this.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SPEED, 600, 0, false, true));

        sl.playSound(null, this.blockPosition(), SoundEvents.ENDER_DRAGON_GROWL, SoundSource.HOSTILE, 1.5F, 0.8F);
        sl.playSound(null, this.blockPosition(), ModSounds.MAGIC_TRIDENT.get(), SoundSource.HOSTILE, 1.4F, 0.75F);
        sl.sendParticles(ParticleTypes.SOUL_FIRE_FLAME, this.getX(), this.getY() + 1.4D, this.getZ(), 70, 1.6D, 1.5D, 1.6D, 0.14D);
        sl.sendParticles(ParticleTypes.END_ROD, this.getX(), this.getY() + 1.6D, this.getZ(), 50, 1.8D, 1.5D, 1.8D, 0.12D);

        // The shockwave itself: an erupting fang ring around the boss
        castFangRing(3.5D, 12);

        LivingEntity currentTarget = this.getTarget();
        for (int i = 0; i < 2; i++) {
            // The first minion lands at an angle of 0 to 1 radian and the second at π to π+1, so
            // they end up roughly on opposite sides, 4.5 blocks out and half a block up.
            double ang = (i == 0 ? 0.0D : Math.PI) + this.random.nextDouble();
            double sx = this.getX() + Math.cos(ang) * 4.5D;
            double sz = this.getZ() + Math.sin(ang) * 4.5D;
            MonstruoBosqueEntity minion = ModEntities.MONSTRUO_BOSQUE.get().create(sl);
            if (minion != null) {
                minion.moveTo(sx, this.getY() + 0.5D, sz, this.getYRot(), 0.0F);
                // The target is read before the minions spawn; each new minion is set on the
                // boss's current target unless that target is a MonstruoBosqueEntity.
                if (currentTarget != null && !(currentTarget instanceof MonstruoBosqueEntity)) {
                    minion.setTarget(currentTarget);
                }
                sl.addFreshEntity(minion);
                sl.sendParticles(ParticleTypes.POOF, sx, this.getY() + 1.0D, sz, 15, 0.4D, 0.6D, 0.4D, 0.05D);
            }
        }
    }

    /** Line of fangs toward the target, fanned into three prongs when requested. */
    public void castFangLine(LivingEntity target, boolean threeProngFan) {
        if (!(this.level() instanceof ServerLevel sl)) {
            return;
        }
        this.entityData.set(CAST_TICKS, 18);
        sl.playSound(null, this.blockPosition(), ModSounds.MAGIC_TRIDENT.get(), SoundSource.HOSTILE, 1.2F, 0.95F);

        double dx = target.getX() - this.getX();
        double dz = target.getZ() - this.getZ();
        // atan2(dz, dx) gives the heading in the XZ plane to match the cos/sin offsets below; the
        // side prongs are turned by ±0.28 rad, about 16°.
        double baseAngle = Math.atan2(dz, dx);
        double[] offsets = threeProngFan ? new double[] {-0.28D, 0.0D, 0.28D} : new double[] {0.0D};

        for (double angOff : offsets) {
            double angle = baseAngle + angOff;
            // Each prong has 11 fangs spaced 1.4 blocks apart, reaching 15.4 blocks. A delay of
            // i*2 makes the line erupt outward, from 2 ticks at the nearest fang to 22 at the
            // farthest. Each column is searched from 2 blocks below the lower of the two feet to
            // 2.5 above the higher.
            for (int i = 1; i <= 11; i++) {
                double dist = 1.4D * i;
                double fx = this.getX() + Math.cos(angle) * dist;
                double fz = this.getZ() + Math.sin(angle) * dist;
                spawnFangAt(fx, fz, Math.min(this.getY(), target.getY()) - 2.0D,
                        Math.max(this.getY(), target.getY()) + 2.5D, (float) angle, i * 2);
            }
        }
    }

    /** Ring of fangs around the boss. */
    public void castFangRing(double radius, int count) {
        if (!(this.level() instanceof ServerLevel sl)) {
            return;
        }
        this.entityData.set(CAST_TICKS, 20);
        sl.playSound(null, this.blockPosition(), SoundEvents.EVOKER_PREPARE_ATTACK, SoundSource.HOSTILE, 1.2F, 0.85F);
        for (int i = 0; i < count; i++) {
            // Fangs are spaced evenly: a count of 12 gives 30° steps. Their delays cycle 3, 4, 5
            // so the ring erupts in a ripple.
            double angle = Math.PI * 2.0D * i / count;
            double fx = this.getX() + Math.cos(angle) * radius;
            double fz = this.getZ() + Math.sin(angle) * radius;
            spawnFangAt(fx, fz, this.getY() - 2.5D, this.getY() + 2.5D, (float) angle, 3 + (i % 3));
        }
    }

    /** Spread volley of magic orbs toward the target. */
    public void castOrbVolley(LivingEntity target) {
        if (!(this.level() instanceof ServerLevel sl)) {
            return;
        }
        this.entityData.set(CAST_TICKS, 14);
        sl.playSound(null, this.blockPosition(), SoundEvents.EVOKER_CAST_SPELL, SoundSource.HOSTILE, 1.1F, 1.2F);

        Vec3 aim = target.getEyePosition().subtract(this.getEyePosition()).normalize();
        int count = isPhaseTwo() ? 5 : 3;
        for (int i = 0; i < count; i++) {
            // The offsets are centred on the aim: 5 orbs get -0.28, -0.14, 0, 0.14 and 0.28 rad
            // around the vertical axis, and 3 orbs get -0.14, 0 and 0.14.
            double spread = (i - (count - 1) / 2.0D) * 0.14D;
            Vec3 dir = aim.yRot((float) spread);
            MagicOrbEntity orb = new MagicOrbEntity(this.level(), this);
            orb.setPos(this.getX(), this.getEyeY() - 0.2D, this.getZ());
            orb.shoot(dir.x, dir.y, dir.z, 1.35F, 1.5F);
            this.level().addFreshEntity(orb);
        }
    }

    /** Arcane blink to a clear spot 5-9 blocks from the target. */
    public void arcaneBlinkNear(LivingEntity target) {
        if (!(this.level() instanceof ServerLevel sl)) {
            return;
        }
        double angle = this.random.nextDouble() * Math.PI * 2.0D;
        // The landing column is 5 to 9 blocks from the target in a random direction, and the probe
        // starts 2 blocks above the target's feet.
        double dist = 5.0D + this.random.nextDouble() * 4.0D;
        double tx = target.getX() + Math.cos(angle) * dist;
        double tz = target.getZ() + Math.sin(angle) * dist;
        BlockPos tryPos = BlockPos.containing(tx, target.getY() + 2.0D, tz);

        // Find nearest free landing spot vertically (simple ground probe)
        for (int dy = 0; dy < 6; dy++) {
            // Six cells are tried, from 2 above the target's feet down to 3 below. A spot needs a
            // solid block beneath it and three clear air cells for the boss's height. The first
            // match wins; if none match, the boss stays put. The particles and sound mark both the
            // start and the end, with a higher pitch at the end.
            BlockPos check = tryPos.below(dy);
            if (sl.getBlockState(check.below()).isSolid()
                    && sl.getBlockState(check).isAir() && sl.getBlockState(check.above()).isAir()
                    && sl.getBlockState(check.above(2)).isAir()) {
                sl.sendParticles(ParticleTypes.END_ROD, this.getX(), this.getY() + 1.2D, this.getZ(), 25, 0.5D, 1.0D, 0.5D, 0.06D);
                sl.playSound(null, this.blockPosition(), SoundEvents.ENDERMAN_TELEPORT, SoundSource.HOSTILE, 1.2F, 0.9F);
                this.teleportTo(check.getX() + 0.5D, check.getY(), check.getZ() + 0.5D);
                sl.sendParticles(ParticleTypes.END_ROD, this.getX(), this.getY() + 1.2D, this.getZ(), 25, 0.5D, 1.0D, 0.5D, 0.06D);
                sl.playSound(null, this.blockPosition(), SoundEvents.ENDERMAN_TELEPORT, SoundSource.HOSTILE, 1.2F, 1.15F);
                return;
            }
        }
    }

    /** Plants one EvokerFangs on the first sturdy floor found scanning down the given column. */
    private void spawnFangAt(double x, double z, double minY, double maxY, float yRot, int delay) {
        // The scan starts in the cell holding maxY and, because it is a do-while, always tests at
        // least that cell. It then steps down while y is at or above floor(minY) - 1. A cell
        // counts as floor when the block below it has a sturdy top face. If that cell itself has a
        // partial collision shape, its top is added so the fang sits on it; a half-high shape
        // raises the fang by 0.5. If no floor is found, no fang is spawned.
        BlockPos pos = BlockPos.containing(x, maxY, z);
        boolean found = false;
        double floorY = 0.0D;
        do {
            BlockPos below = pos.below();
            if (this.level().getBlockState(below).isFaceSturdy(this.level(), below, Direction.UP)) {
                if (!this.level().isEmptyBlock(pos)) {
                    var shape = this.level().getBlockState(pos).getCollisionShape(this.level(), pos);
                    if (!shape.isEmpty()) {
                        floorY = shape.max(Direction.Axis.Y);
                    }
                }
                found = true;
                break;
            }
            pos = pos.below();
        } while (pos.getY() >= Mth.floor(minY) - 1);

        if (found) {
            this.level().addFreshEntity(new EvokerFangs(this.level(), x, pos.getY() + floorY, z, yRot, delay, this));
        }
    }

    @Override
    public boolean hurt(DamageSource source, float amount) {
        // Immune to its own fangs
        if (source.getDirectEntity() instanceof EvokerFangs fangs && fangs.getOwner() == this) {
            return false;
        }
        // Allies cannot wound it
        if (source.getEntity() instanceof MonstruoBosqueEntity || source.getEntity() instanceof FontGuardianEntity) {
            return false;
        }
        return super.hurt(source, amount);
    }

    @Override
    protected void dropCustomDeathLoot(ServerLevel level, DamageSource source, boolean recentlyHit) {
        super.dropCustomDeathLoot(level, source, recentlyHit);
        // The guide's reward for beating the boss: one Real Font Trident.
        this.spawnAtLocation(new ItemStack(ModItems.FONT_TRIDENT_REAL.get(), 1));
    }

    @Override
    public boolean causeFallDamage(float fallDistance, float multiplier, DamageSource source) {
        // The boss never takes fall damage, including from the drops that can follow a blink.
        return false;
    }

    @Override
    public boolean removeWhenFarAway(double distanceToClosestPlayer) {
        // The boss is never despawned for being far from players.
        return false;
    }

    @Override
    public void setCustomName(@Nullable Component name) {
        super.setCustomName(name);
        bossEvent.setName(this.getDisplayName());
    }

    @Override
    public void startSeenByPlayer(ServerPlayer player) {
        super.startSeenByPlayer(player);
        // The bar is shown only to players whose clients are tracking this entity.
        bossEvent.addPlayer(player);
    }

    @Override
    public void stopSeenByPlayer(ServerPlayer player) {
        super.stopSeenByPlayer(player);
        bossEvent.removePlayer(player);
    }

    @Override
    public void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        tag.putBoolean("PhaseTwo", isPhaseTwo());
        tag.putInt("PhaseTwoCount", phaseTwoTriggerCount);
        if (homePos != null) {
            tag.putInt("HomeX", homePos.getX());
            tag.putInt("HomeY", homePos.getY());
            tag.putInt("HomeZ", homePos.getZ());
        }
    }

    @Override
    public void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        if (tag.contains("PhaseTwo")) {
            // The bar is built purple on construction, so a saved phase two must set the blue
            // colour again here.
            this.entityData.set(PHASE_TWO, tag.getBoolean("PhaseTwo"));
            if (isPhaseTwo()) {
                bossEvent.setColor(BossEvent.BossBarColor.BLUE);
            }
        }
        // A missing key reads as 0, which leaves the phase-two trigger armed unless PHASE_TWO is
        // already true.
        phaseTwoTriggerCount = tag.getInt("PhaseTwoCount");
        if (tag.contains("HomeX")) {
            // The home position is restored only when HomeX is present; all three coordinates are
            // written together on save.
            homePos = new BlockPos(tag.getInt("HomeX"), tag.getInt("HomeY"), tag.getInt("HomeZ"));
        }
        // The custom name has already been loaded by super, so the bar title can be taken from it
        // now.
        if (this.hasCustomName()) {
            bossEvent.setName(this.getDisplayName());
        }
    }

    @Override
    protected SoundEvent getAmbientSound() {
        return SoundEvents.WARDEN_AMBIENT;
    }

    @Override
    protected SoundEvent getHurtSound(DamageSource source) {
        return SoundEvents.WARDEN_HURT;
    }

    @Override
    protected SoundEvent getDeathSound() {
        return SoundEvents.WITHER_DEATH;
    }
}
