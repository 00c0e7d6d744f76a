/*
 * Makes a melee mob that targets monsters and, when idle, walks to nearby unpowered buttons and
 * presses them. Goal priorities set the order: floating, then fighting, then the inner
 * PressButtonGoal, then wandering and looking around. Fighting and button pressing both claim MOVE
 * and LOOK, so they never run together. PressButtonGoal keeps its own state between calls (a
 * search cooldown, the chosen button and a walk timer) and gives up when a target appears, the
 * button gets powered or the walk takes too long. Players heal the golem with copper ingots
 * through mobInteract.
 */
package com.fennetra.mod.entity;

import java.util.EnumSet;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.ButtonBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;

/**
 * Gólem de Cobre: vive junto a las estructuras de Font, pulsa botones, defiende al jugador de los
 * monstruos y se repara con cobre.
 */
public class CopperGolemEntity extends PathfinderMob {

    public CopperGolemEntity(EntityType<? extends CopperGolemEntity> type, Level level) {
        super(type, level);
    }

    public static AttributeSupplier.Builder createAttributes() {
        // With these values the golem has 30 health, deals 5 melee damage, has 4 armour and
        // resists half of all knockback.
        return PathfinderMob.createMobAttributes()
                .add(Attributes.MAX_HEALTH, 30.0D)
                .add(Attributes.MOVEMENT_SPEED, 0.25D)
                .add(Attributes.ATTACK_DAMAGE, 5.0D)
                .add(Attributes.ARMOR, 4.0D)
                .add(Attributes.KNOCKBACK_RESISTANCE, 0.5D);
    }

    @Override
    protected void registerGoals() {
        this.goalSelector.addGoal(0, new FloatGoal(this));
        // Lower numbers win. The true flag keeps the golem chasing a target even when it is out of
        // sight.
        this.goalSelector.addGoal(1, new MeleeAttackGoal(this, 1.0D, true));
        // Priority 3 puts buttons below fighting, so a fight interrupts a walk to a button.
        this.goalSelector.addGoal(3, new PressButtonGoal(this));
        this.goalSelector.addGoal(5, new WaterAvoidingRandomStrollGoal(this, 0.6D));
        this.goalSelector.addGoal(6, new LookAtPlayerGoal(this, Player.class, 6.0F));
        this.goalSelector.addGoal(7, new RandomLookAroundGoal(this));

        // A golem that is hit turns on its attacker first, a player included, ahead of the monster
        // search.
        this.targetSelector.addGoal(1, new HurtByTargetGoal(this));
        // Como el gólem de hierro: ataca a los monstruos (Enemy) que ve, no a los jugadores.
        this.targetSelector.addGoal(2, new NearestAttackableTargetGoal<>(this, Mob.class, 5, false, false,
                entity -> entity instanceof Enemy));
    }

    @Override
    protected InteractionResult mobInteract(Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        // Se repara con un lingote de cobre, solo si está herido.
        if (!stack.is(Items.COPPER_INGOT) || this.getHealth() >= this.getMaxHealth()) {
            // Any other item, or a golem already at full health, gets the default interaction, and
            // the ingot is kept.
            return super.mobInteract(player, hand);
        }
        if (!this.level().isClientSide) {
            // Each ingot heals 8 points, so a golem at 10 of 30 health needs three ingots, the
            // last one capped at full health.
            this.heal(8.0F);
            if (!player.getAbilities().instabuild) {
                stack.shrink(1);
            }
            // Pitch ranges from 1.1 to 1.3.
            this.playSound(SoundEvents.IRON_GOLEM_REPAIR, 1.0F, 1.2F + (this.random.nextFloat() - 0.5F) * 0.2F);
        }
        return InteractionResult.sidedSuccess(this.level().isClientSide);
    }

    private static boolean isUnpressedButton(Level level, BlockPos pos) {
        BlockState state = level.getBlockState(pos);
        // The instanceof test comes first, so POWERED is read only from buttons; reading it from a
        // block without that property would throw.
        return state.getBlock() instanceof ButtonBlock && !state.getValue(BlockStateProperties.POWERED);
    }

    /** Cada cierto tiempo busca un botón sin pulsar a 8 bloques, va hasta él y lo pulsa. */
    private static class PressButtonGoal extends Goal {
        private final CopperGolemEntity golem;
        @Nullable
        private BlockPos buttonPos;
        /**
         * Starts at 100, so a new golem waits that many canUse calls before its first search.
         */
        private int searchCooldown = 100;
        private int walkTicks;

        public PressButtonGoal(CopperGolemEntity golem) {
            this.golem = golem;
            // MOVE and LOOK make this goal exclusive with any other goal that steers or aims the
            // golem.
            this.setFlags(EnumSet.of(Flag.MOVE, Flag.LOOK));
        }

        @Override
        public boolean canUse() {
            // Defender al jugador va antes que los botones.
            if (this.golem.getTarget() != null) return false;
            // The countdown advances only when the selector calls canUse, not on every tick of a
            // running goal.
            if (this.searchCooldown > 0) {
                this.searchCooldown--;
                return false;
            }
            // The cooldown is reset to 200 to 399 whether or not a button is found, so scans stay
            // rare.
            this.searchCooldown = 200 + this.golem.getRandom().nextInt(200);
            // A failed search leaves buttonPos null, and the goal does not start.
            this.buttonPos = findButton();
            return this.buttonPos != null;
        }

        @Override
        public boolean canContinueToUse() {
            // Se rinde a los 200 ticks de camino o si otro pulsó el botón antes.
            return this.buttonPos != null && this.walkTicks < 200 && this.golem.getTarget() == null
                    && isUnpressedButton(this.golem.level(), this.buttonPos);
        }

        @Override
        public void start() {
            // Each run gets a fresh 200-tick walking budget.
            this.walkTicks = 0;
            if (this.buttonPos != null) {
                // The path is requested only once, at speed 0.8, towards the button cell's centre.
                // If no path is found, the goal stays active until the budget runs out or another
                // stop condition holds.
                this.golem.getNavigation().moveTo(this.buttonPos.getX() + 0.5D, this.buttonPos.getY(), this.buttonPos.getZ() + 0.5D, 0.8D);
            }
        }

        @Override
        public void tick() {
            if (this.buttonPos == null) return;
            // canContinueToUse compares walkTicks against 200.
            this.walkTicks++;
            double cx = this.buttonPos.getX() + 0.5D;
            double cy = this.buttonPos.getY() + 0.5D;
            double cz = this.buttonPos.getZ() + 0.5D;
            // Example: a button at (10, 64, 5) gives the aim point (10.5, 64.5, 5.5).
            this.golem.getLookControl().setLookAt(cx, cy, cz);
            // Al alcance del brazo (2 bloques) lo pulsa.
            if (this.golem.distanceToSqr(cx, cy, cz) <= 4.0D) {
                BlockState state = this.golem.level().getBlockState(this.buttonPos);
                // The state is read again at press time, and press runs only if the cell still
                // holds a button.
                if (state.getBlock() instanceof ButtonBlock button) {
                    button.press(state, this.golem.level(), this.buttonPos, null);
                    this.golem.swing(InteractionHand.MAIN_HAND);
                }
                // buttonPos is cleared whether or not a button was there, so canContinueToUse
                // fails on its next check and stop follows.
                this.buttonPos = null;
            }
        }

        @Override
        public void stop() {
            // stop runs on every ending, including a new target or a timeout, so the golem never
            // keeps walking to an abandoned button.
            this.golem.getNavigation().stop();
            this.buttonPos = null;
        }

        @Nullable
        private BlockPos findButton() {
            BlockPos origin = this.golem.blockPosition();
            BlockPos best = null;
            double bestDist = Double.MAX_VALUE;
            // The box reaches 8 blocks sideways, 2 down and 3 up: 17 × 6 × 17 = 1734 cells per
            // scan.
            for (BlockPos pos : BlockPos.betweenClosed(origin.offset(-8, -2, -8), origin.offset(8, 3, 8))) {
                // The nearest button by distSqr wins; because the test is strictly less than, the
                // first one found wins a tie.
                if (isUnpressedButton(this.golem.level(), pos) && pos.distSqr(origin) < bestDist) {
                    bestDist = pos.distSqr(origin);
                    // betweenClosed reuses one mutable position, so the winner is copied with
                    // immutable before the loop moves it on.
                    best = pos.immutable();
                }
            }
            return best;
        }
    }
}
