/*
 * Tests the toro's cross-breeding with vanilla cows, its drops, and how adults and calves react to
 * a hit. Breeding is driven by calling the ToroCowBreedGoal's canUse, start and tick directly
 * rather than by running the AI. That way each condition the goal checks can be switched on and
 * off between calls. Adults and calves are hit by a real player, so the revenge, melee and panic
 * goals see an attacker.
 */
package com.fennetra.mod.entity;

import static com.fennetra.mod.entity.MobKit.*;
import static com.fennetra.mod.init.ModEntities.*;
import static com.fennetra.mod.init.ModItems.*;
import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.stats.Stats;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.animal.Cow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import org.junit.jupiter.api.Test;

/** M1: the toro breeds with a cow, drops taurina, fights back as an adult and panics as a calf. */
class ToroTest {

    @Test
    void toroInLoveBreedsWithCowInLove() {
        ServerLevel level = level();
        ServerPlayer feeder = player(level, new ItemStack(Items.WHEAT), 5, 5);
        ToroEntity toro = spawn(level, TORO.get(), 0, 64, 0);
        Cow cow = spawn(level, EntityType.COW, 2, 64, 0);
        // The toro's love names the feeder, so the bred-animals stat and the experience go to that
        // player. The cow's love names no one.
        toro.setInLove(feeder);
        cow.setInLove(null);
        Goal goal = goal(toro, "ToroCowBreedGoal");
        assertTrue(goal.canUse());
        goal.start();
        // Runs at most 30 ticks, ending early once the goal reports it is done.
        for (int i = 0; i < 30 && goal.canContinueToUse(); i++) goal.tick();

        var calves = all(level, AgeableMob.class).stream().filter(AgeableMob::isBaby).toList();
        assertEquals(1, calves.size());
        assertTrue(calves.get(0) instanceof ToroEntity || calves.get(0) instanceof Cow);
        // Both parents get an age of 6000 after breeding, which keeps them from breeding again
        // until it counts back down.
        assertEquals(6000, toro.getAge());
        assertEquals(6000, cow.getAge());
        assertFalse(toro.isInLove() || cow.isInLove());
        assertEquals(1, feeder.stats.get(Stats.ANIMALS_BRED));
        // Exactly one experience orb is dropped for the single birth.
        assertEquals(1, all(level, ExperienceOrb.class).size());
    }

    @Test
    void cowBreedingNeedsAnAdultToroAndAnAdultCowBothInLove() {
        ServerLevel level = level();
        ToroEntity toro = spawn(level, TORO.get(), 0, 64, 0);
        Cow cow = spawn(level, EntityType.COW, 2, 64, 0);
        Goal goal = goal(toro, "ToroCowBreedGoal");
        cow.setInLove(null);
        assertFalse(goal.canUse(), "toro not in love");
        // From here on, each step makes one condition fail while the others hold: a calf cow, a
        // cow out of love, then a cow too far away.
        toro.setInLove(null);
        cow.setBaby(true);
        assertFalse(goal.canUse());
        cow.setBaby(false);
        cow.resetLove();
        assertFalse(goal.canUse(), "cow not in love");
        cow.setInLove(null);
        // At x=12 the cow is 12 blocks from the toro and out of reach. Back at x=2, every
        // condition holds.
        cow.moveTo(12, 64, 0);
        assertFalse(goal.canUse());
        cow.moveTo(2, 64, 0);
        assertTrue(goal.canUse());
    }

    @Test
    void adultsFightBackCalvesPanic() {
        ServerLevel level = level();
        ServerPlayer attacker = player(level, ItemStack.EMPTY, 3, 0);
        ToroEntity adult = spawn(level, TORO.get(), 0, 64, 0);
        ToroEntity calf = spawn(level, TORO.get(), 0, 64, 4);
        calf.setBaby(true);
        for (ToroEntity t : new ToroEntity[] {adult, calf}) {
            // Each toro gets one tick and is then hit for 2 by the same player.
            t.tick();
            hit(t, attacker, 2.0F);
        }

        Goal revenge = goal(adult, "HurtByTargetGoal");
        assertTrue(revenge.canUse());
        // Starting the revenge goal and running one aiStep makes the attacker the adult's target
        // and sets it aggressive.
        revenge.start();
        adult.aiStep();
        assertSame(attacker, adult.getTarget());
        assertTrue(adult.isAggressive());
        assertTrue(goal(adult, "MeleeAttackGoal").canUse());
        assertFalse(goal(adult, "PanicGoal").canUse());

        // A calf panics instead. Even with a target set by hand, its melee goal stays off.
        assertTrue(goal(calf, "PanicGoal").canUse());
        assertFalse(goal(calf, "HurtByTargetGoal").canUse());
        calf.setTarget(attacker);
        assertFalse(goal(calf, "MeleeAttackGoal").canUse());
    }

    @Test
    void adultDropsOneOrTwoTaurinaCalfNone() {
        ServerLevel level = level();
        // Toros are spawned from x=0 to 23; each adult death must leave one taurina stack of 1 or
        // 2.
        for (int i = 0; i < 24; i++) kill(spawn(level, TORO.get(), i, 64, 0));
        var stacks = drops(level, TAURINA.get());
        assertEquals(24, stacks.size());
        assertTrue(stacks.stream().allMatch(s -> s.getCount() == 1 || s.getCount() == 2));
        assertTrue(stacks.stream().anyMatch(s -> s.getCount() == 2), "the comment's 'one or two'");

        ToroEntity calf = spawn(level, TORO.get(), 0, 64, 9);
        calf.setBaby(true);
        kill(calf);
        // The count stays at 24, so the calf added no taurina.
        assertEquals(24, drops(level, TAURINA.get()).size(), "calves drop none");
    }
}
