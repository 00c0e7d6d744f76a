/*
 * Drives the astral moth's named goals directly on a MobKit test level, without ticking the world.
 * mothAtLight builds the light, its walls and any extra crystals, then spawns the moth.
 * ticksToFirstDust starts MothClingToLightGoal, puts the moth on its perch, and ticks until
 * MOTH_DUST shows up as a drop. The tests compare dust timing across crystal counts, count drops
 * over a long run, and check that a hit ends clinging and hands control to MothFleeWhenHurtGoal.
 */
package com.fennetra.mod.entity;

import static com.fennetra.mod.entity.MobKit.*;
import static com.fennetra.mod.init.ModEntities.*;
import static com.fennetra.mod.init.ModItems.*;
import static org.junit.jupiter.api.Assertions.*;

import com.fennetra.mod.init.ModBlocks;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.Test;

/** M4: the moth clings beside a light, makes dust faster with more crystals, flees when hurt. */
class AstralMothTest {

    /** A light block at (0,70,0) walled in by four blocks so the only perch is on top; extra crystals above it. */
    private static AstralMothEntity mothAtLight(ServerLevel level, Block walls, int extraCrystals) {
        BlockPos light = new BlockPos(0, 70, 0);
        level.setBlock(light, ModBlocks.LUZ.get().defaultBlockState(), 3);
        for (Direction d : Direction.Plane.HORIZONTAL) level.setBlock(light.relative(d), walls.defaultBlockState(), 3);
        // Extra crystals go in a row along z starting at (3,72,0). With amethyst walls these add
        // to the four walls, so two extras make six crystals, which is why that level is named
        // six.
        for (int i = 0; i < extraCrystals; i++) level.setBlock(new BlockPos(3, 72, i), Blocks.AMETHYST_BLOCK.defaultBlockState(), 3);
        // The moth is spawned four blocks off on both axes, so the goal has to choose and path to
        // the perch rather than start on it.
        return spawn(level, ASTRAL_MOTH.get(), 4, 70, 4);
    }

    /** Runs the cling goal from its start with the moth at its perch; returns the tick of the first dust, or -1. */
    private static int ticksToFirstDust(ServerLevel level, AstralMothEntity moth, int maxTicks) {
        Goal cling = goal(moth, "MothClingToLightGoal");
        // The cling goal must agree to start within the bound given to canUseWithin before the run
        // begins.
        assertTrue(canUseWithin(cling, 12));
        cling.start();
        // A navigation target one block above the light confirms the perch is on top, since the
        // walls close off every side.
        assertEquals(new BlockPos(0, 71, 0), moth.getNavigation().getTargetPos());
        // Moving the moth onto the perch makes the count measure only ticks spent clinging, not
        // travel time.
        moth.moveTo(0.5, 71.0, 0.5);
        for (int t = 1; t <= maxTicks; t++) {
            cling.tick();
            if (!drops(level, MOTH_DUST.get()).isEmpty()) return t;
        }
        return -1;
    }

    @Test
    void clingsOnTheLightAndMakesDustNearCrystals() {
        ServerLevel level = level();
        AstralMothEntity moth = mothAtLight(level, Blocks.AMETHYST_BLOCK, 0);
        // With only the four amethyst walls as crystals, the first dust appears at tick 248.
        assertEquals(248, ticksToFirstDust(level, moth, 400));
        assertTrue(moth.isClinging());
        assertTrue(moth.isChargingDust());
        assertTrue(moth.isNoGravity());
        assertTrue(moth.isPersistenceRequired());
    }

    @Test
    void moreCrystalsMakeDustFasterNoneMakesNone() {
        ServerLevel six = level();
        // Six crystals bring the first dust down to tick 200. Stone-brick walls give no crystals:
        // the moth still clings but makes no dust in 600 ticks.
        assertEquals(200, ticksToFirstDust(six, mothAtLight(six, Blocks.AMETHYST_BLOCK, 2), 400));
        ServerLevel none = level();
        AstralMothEntity idle = mothAtLight(none, Blocks.STONE_BRICKS, 0);
        assertEquals(-1, ticksToFirstDust(none, idle, 600));
        assertTrue(idle.isClinging());
        assertFalse(idle.isChargingDust());
    }

    @Test
    void fourOrMoreCrystalsSometimesGiveTwoDust() {
        ServerLevel level = level();
        AstralMothEntity moth = mothAtLight(level, Blocks.AMETHYST_BLOCK, 2);
        ticksToFirstDust(level, moth, 200);
        Goal cling = goal(moth, "MothClingToLightGoal");
        // Worked example: the first dust comes at tick 200, and the 8000 further ticks make 40
        // more at one per 200, so 1 + 40 = 41 stacks.
        for (int t = 0; t < 200 * 40; t++) cling.tick();
        List<ItemStack> dust = drops(level, MOTH_DUST.get());
        assertEquals(41, dust.size());
        assertTrue(dust.stream().anyMatch(s -> s.getCount() == 2), "the comment's '1 in 3 chance of 2 dust'");
    }

    @Test
    void hurtMothLetsGoAndFleesFromTheAttacker() {
        ServerLevel level = level();
        ServerPlayer attacker = player(level, ItemStack.EMPTY, 1, 4);
        AstralMothEntity moth = mothAtLight(level, Blocks.AMETHYST_BLOCK, 0);
        // A single tick is enough for the goal to have started, so the moth is clinging when the
        // hit lands.
        ticksToFirstDust(level, moth, 1);
        moth.moveTo(4, 64, 4);
        hit(moth, attacker, 1.0F);
        assertFalse(moth.isClinging());
        // The hit must both end clinging and set this exact velocity.
        assertEquals(0.55, moth.getDeltaMovement().x, 1e-9);
        assertEquals(0.42, moth.getDeltaMovement().y, 1e-9);

        Goal flee = goal(moth, "MothFleeWhenHurtGoal");
        assertTrue(flee.canUse());
        assertFalse(goal(moth, "MothClingToLightGoal").canContinueToUse());
        flee.start();
        BlockPos to = moth.getNavigation().getTargetPos();
        // A flee target at x of at least 15 lies at least 11 blocks past the moth's x of 4, and y
        // of at least 67 lies at least 3 above its y of 64.
        assertTrue(to.getX() >= 4 + 11 && to.getY() >= 67, "12-18 blocks away from the attacker, 3-7 up");
        // After 140 AI steps the flee goal reports it is done.
        for (int i = 0; i < 140; i++) moth.aiStep();
        assertFalse(flee.canContinueToUse());
    }
}
