/*
 * Drives the Font owl through its treat trade, its cooldown, its perch-and-fly goal and its glide,
 * using MobKit to build a floored level, spawn the owl and a player, click with the main hand and
 * count dropped item entities. Each test starts from a fresh level(), so drops from one test are
 * never counted in another. The goal test takes the perch goal out of the owl's selector by class
 * name. It then calls canUse, start, tick, canContinueToUse and stop in the order a goal selector
 * would.
 */
package com.fennetra.mod.entity;

import static com.fennetra.mod.entity.MobKit.*;
import static com.fennetra.mod.init.ModEntities.*;
import static com.fennetra.mod.init.ModItems.*;
import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import org.junit.jupiter.api.Test;

/** M3: the owl trades a Pluma Astral for a treat, perches and flies, and drops feathers. */
class FontOwlTest {

    @Test
    void fedKiwiGivesPlumaAndStays() {
        ServerLevel level = level();
        ServerPlayer player = player(level, new ItemStack(KIWI.get(), 5), 1, 0);
        FontOwlEntity owl = spawn(level, FONT_OWL.get(), 0, 64, 0);
        // The player stands one block east of the owl on the y=63 floor. A kiwi click must consume
        // the action, leave exactly one Pluma Astral drop and take the stack from 5 to 4.
        assertTrue(click(owl, player).consumesAction());
        assertEquals(1, drops(level, PLUMA_ASTRAL.get()).size());
        assertEquals(4, held(player));
        // Feeding also marks the owl as needing persistence, so it is kept when it would otherwise
        // despawn.
        assertTrue(owl.isPersistenceRequired());
    }

    @Test
    void cooldownWrongTreatAndCreative() {
        ServerLevel level = level();
        ServerPlayer player = player(level, new ItemStack(POLVO_FONT.get(), 5), 1, 0);
        FontOwlEntity owl = spawn(level, FONT_OWL.get(), 0, 64, 0);
        click(owl, player);
        // Polvo de Font works as a treat too. A second click straight after passes because the
        // first one started a cooldown.
        assertEquals(InteractionResult.PASS, click(owl, player));
        // 399 AI steps leave the cooldown one tick short. The aiStep below brings it to 400, so
        // the creative click that follows succeeds.
        for (int i = 0; i < 399; i++) owl.aiStep();
        assertEquals(InteractionResult.PASS, click(owl, player), "399 of 400 ticks");
        owl.aiStep();
        // instabuild marks creative mode: the owl still gives a second Pluma, but the held stack
        // stays at 4.
        player.getAbilities().instabuild = true;
        assertTrue(click(owl, player).consumesAction());
        assertEquals(2, drops(level, PLUMA_ASTRAL.get()).size());
        assertEquals(4, held(player), "creative keeps the treat");

        // A fresh owl with no cooldown, so the only reason for the PASS is that wheat is not a
        // treat.
        FontOwlEntity other = spawn(level, FONT_OWL.get(), 3, 64, 0);
        hold(player, new ItemStack(Items.WHEAT));
        assertEquals(InteractionResult.PASS, click(other, player));
    }

    @Test
    void clientKeepsTheCooldownOfTheFeedingItShowed() {
        // Level and Player are built directly as anonymous subclasses rather than through
        // TestHost, with the level's flag set to true. The second click still passes, so the
        // cooldown started by a feeding is held on this side too.
        Level client = new Level(Level.OVERWORLD, true) {
        };
        FontOwlEntity owl = FONT_OWL.get().create(client);
        Player player = new Player(client) {
        };
        hold(player, new ItemStack(KIWI.get(), 5));
        assertTrue(click(owl, player).consumesAction());
        assertEquals(InteractionResult.PASS, click(owl, player));
    }

    @Test
    void perchGoalFliesToAFloorSpotAndGivesUp() {
        ServerLevel level = level();
        FontOwlEntity owl = spawn(level, FONT_OWL.get(), 0.5, 64, 0.5);
        Goal perch = goal(owl, "OwlPerchAndFlyGoal");
        assertTrue(canUseWithin(perch, 200));
        owl.setOnGround(true);
        perch.start();
        BlockPos to = owl.getNavigation().getTargetPos();
        assertEquals(64, to.getY());
        // The target must be at least 4 blocks from the column at x=0, z=0. For example, (4, 64,
        // 0) gives 16. y=64 is the air block on top of the floor.
        assertTrue(to.getX() * to.getX() + to.getZ() * to.getZ() >= 16);
        assertEquals(0.30, owl.getDeltaMovement().y, 1e-9);
        // i runs from 0 to 160, which is 161 ticks, one past the flight limit.
        for (int i = 0; i <= 160; i++) perch.tick();
        assertFalse(perch.canContinueToUse(), "gives up after 160 flight ticks");
        perch.stop();
        assertFalse(owl.getNavigation().isInProgress());
        // Right after stop, canUse is false, so a rest period follows each flight.
        assertFalse(perch.canUse(), "rests before the next flight");
    }

    @Test
    void airborneOwlWithoutPathGlidesDownFlying() {
        ServerLevel level = level();
        FontOwlEntity owl = spawn(level, FONT_OWL.get(), 0, 70, 0);
        owl.setNoGravity(true);
        owl.setDeltaMovement(0.4, 0.0, 0.0);
        // One aiStep turns gravity back on for an airborne owl with no path. It damps x by 0.85
        // (0.4 to 0.34) and sets y to -0.09 while the owl keeps flying.
        owl.aiStep();
        assertFalse(owl.isNoGravity());
        assertEquals(0.34, owl.getDeltaMovement().x, 1e-9);
        assertEquals(-0.09, owl.getDeltaMovement().y, 1e-9);
        assertTrue(owl.isFlying());

        owl.setDeltaMovement(0.0, -0.5, 0.0);
        owl.aiStep();
        // A faster fall is not kept: -0.5 comes out as -0.34.
        assertEquals(-0.34, owl.getDeltaMovement().y, 1e-9);
        // 64.2 is 0.2 above the floor top, close enough that the owl stops flying.
        owl.moveTo(0, 64.2, 0);
        owl.aiStep();
        assertFalse(owl.isFlying(), "settling onto the floor");
    }
}
