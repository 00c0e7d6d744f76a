/*
 * Covers the remaining mobs through MobKit helpers: spawns on a test level, direct goal calls,
 * clicks with held items, kills, and counts of dropped stacks. targetAndStrike runs a mob's target
 * goal and then one melee tick, so a test can check whom the mob attacks and for how much. Other
 * tests check interaction results and item counts for repairing, feeding, taming, riding and
 * breeding.
 */
package com.fennetra.mod.entity;

import static com.fennetra.mod.entity.MobKit.*;
import static com.fennetra.mod.init.ModEntities.*;
import static com.fennetra.mod.init.ModItems.*;
import static org.junit.jupiter.api.Assertions.*;

import com.fennetra.mod.init.ModBlocks;
import com.fennetra.mod.init.ModSounds;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

/** M6-M12: monstruo, copper golem, crystal golem, deer, wisp, glow toad and mango mob. */
class FontMobsTest {

    /** Runs the mob's target goal and then one tick of its melee goal, from their start; returns the target. */
    private static LivingEntity targetAndStrike(Mob mob) {
        // Goals are looked up by simple class name. The target goal has to start first, because
        // the melee goal can only be used once the mob has a target.
        Goal find = goal(mob, "NearestAttackableTargetGoal");
        assertTrue(find.canUse());
        find.start();
        Goal melee = goal(mob, "MeleeAttackGoal");
        assertTrue(melee.canUse());
        melee.start();
        // One melee tick is enough to land a hit when the target is already within reach, as it is
        // in every caller.
        melee.tick();
        return mob.getTarget();
    }

    @Test
    void monstruoAndCrystalGolemHuntThePlayer() {
        ServerLevel level = level();
        ServerPlayer player = player(level, ItemStack.EMPTY, 1.5, 0.5);
        MonstruoBosqueEntity monstruo = spawn(level, MONSTRUO_BOSQUE.get(), 0.5, 64, 0.5);
        assertSame(player, targetAndStrike(monstruo));
        // The Monstruo deals 7 damage (20 to 13). The player's health carries over, so the crystal
        // golem's 9 damage then takes it from 13 to 4.
        assertEquals(20.0F - 7.0F, player.getHealth());
        monstruo.playAmbientSound();
        // The ambient sound is the last one the level recorded.
        assertEquals(ModSounds.SONIDO_MONSTRUO.get(), level.sounds.get(level.sounds.size() - 1).sound());

        CrystalGolemEntity golem = spawn(level, CRYSTAL_GOLEM.get(), 2.5, 64, 0.5);
        assertSame(player, targetAndStrike(golem));
        assertEquals(13.0F - 9.0F, player.getHealth());
    }

    @Test
    void monstruoDropsOneCorazonWhenKilled() {
        ServerLevel level = level();
        ServerPlayer player = player(level, ItemStack.EMPTY, 1.5, 0.5);
        MonstruoBosqueEntity monstruo = spawn(level, MONSTRUO_BOSQUE.get(), 0.5, 64, 0.5);
        // Five hits of 8 make 40, which matches the Monstruo's max health shown by the copper
        // golem test (40 − 5).
        for (int i = 0; i < 5; i++) hit(monstruo, player, 8.0F);
        assertTrue(monstruo.isDeadOrDying());
        var stacks = drops(level, CORAZON_MONSTRUO.get());
        assertEquals(1, stacks.size());
        assertEquals(1, stacks.get(0).getCount());
    }

    @Test
    void copperGolemDefendsThePlayerFromMonsters() {
        ServerLevel level = level();
        // The player stands behind the golem and the Monstruo stands in front. The golem targets
        // the monster, which loses 5 health, and leaves the player untouched at 20.
        ServerPlayer player = player(level, ItemStack.EMPTY, -1.0, 0.5);
        CopperGolemEntity golem = spawn(level, COPPER_GOLEM.get(), 0.5, 64, 0.5);
        MonstruoBosqueEntity monstruo = spawn(level, MONSTRUO_BOSQUE.get(), 2.0, 64, 0.5);
        assertSame(monstruo, targetAndStrike(golem));
        assertEquals(40.0F - 5.0F, monstruo.getHealth());
        assertEquals(20.0F, player.getHealth());
    }

    @Test
    void copperGolemPressesANearbyButton() {
        ServerLevel level = level();
        CopperGolemEntity golem = spawn(level, COPPER_GOLEM.get(), 0.5, 64, 0.5);
        BlockPos near = new BlockPos(4, 65, 0), far = new BlockPos(7, 65, 0);
        // The near button is already powered and the far one is not, so the goal has to skip the
        // pressed button.
        level.setBlock(near, ModBlocks.FONT_BUTTON.get().defaultBlockState().setValue(BlockStateProperties.POWERED, true), 3);
        level.setBlock(far, ModBlocks.FONT_BUTTON.get().defaultBlockState(), 3);
        Goal press = goal(golem, "PressButtonGoal");
        assertTrue(canUseWithin(press, 101));
        press.start();
        assertEquals(far, golem.getNavigation().getTargetPos(), "the pressed one is skipped");
        // The first tick, taken while the golem is still far away, presses nothing. After the
        // golem is moved next to the far button, the next tick presses it and the goal ends.
        press.tick();
        assertFalse(level.getBlockState(far).getValue(BlockStateProperties.POWERED));
        golem.moveTo(6.5, 64, 0.5);
        press.tick();
        assertTrue(level.getBlockState(far).getValue(BlockStateProperties.POWERED));
        assertFalse(press.canContinueToUse());
    }

    @Test
    void copperGolemIsRepairedWithCopperOnlyWhenHurt() {
        ServerLevel level = level();
        ServerPlayer player = player(level, new ItemStack(Items.COPPER_INGOT, 3), 1.5, 0.5);
        CopperGolemEntity golem = spawn(level, COPPER_GOLEM.get(), 0.5, 64, 0.5);
        // A golem at full health passes on copper. Once hurt, one ingot is used (3 to 2) and
        // health reads 26. An amethyst shard still passes.
        assertEquals(InteractionResult.PASS, click(golem, player));
        golem.hurt(golem.damageSources().magic(), 12.0F);
        assertTrue(click(golem, player).consumesAction());
        assertEquals(26.0F, golem.getHealth());
        assertEquals(2, held(player));
        hold(player, new ItemStack(Items.AMETHYST_SHARD));
        assertEquals(InteractionResult.PASS, click(golem, player));
    }

    @Test
    void deerGivesAstaMagicaForPolvoOrKiwiWithACooldown() {
        ServerLevel level = level();
        ServerPlayer player = player(level, new ItemStack(POLVO_FONT.get(), 3), 1.5, 0.5);
        FontDeerEntity deer = spawn(level, FONT_DEER.get(), 0.5, 64, 0.5);
        // Polvo gives one asta magica drop and uses up one item. Kiwi is refused during the
        // cooldown, which 400 AI steps clear. Wheat is refused even by a fresh deer that has no
        // cooldown.
        assertTrue(click(deer, player).consumesAction());
        assertEquals(1, drops(level, ASTA_MAGICA.get()).size());
        assertEquals(2, held(player));

        hold(player, new ItemStack(KIWI.get(), 3));
        assertEquals(InteractionResult.PASS, click(deer, player), "cooldown");
        for (int i = 0; i < 400; i++) deer.aiStep();
        assertTrue(click(deer, player).consumesAction());
        assertEquals(2, drops(level, ASTA_MAGICA.get()).size());
        FontDeerEntity other = spawn(level, FONT_DEER.get(), 3.5, 64, 0.5);
        hold(player, new ItemStack(Items.WHEAT));
        assertEquals(InteractionResult.PASS, click(other, player));
    }

    @Test
    void wispAndMangoMobDrops() {
        ServerLevel level = level();
        // Each of the 12 wisps drops exactly one stack of 1 to 3. The check that at least one
        // stack is above 1 depends on the random roll across the 12 kills.
        for (int i = 0; i < 12; i++) kill(spawn(level, FONT_WISP.get(), i, 64, 0));
        var polvo = drops(level, POLVO_FONT.get());
        assertEquals(12, polvo.size());
        assertTrue(polvo.stream().allMatch(s -> s.getCount() >= 1 && s.getCount() <= 3));
        assertTrue(polvo.stream().anyMatch(s -> s.getCount() > 1));
        kill(spawn(level, MANGO_MOB.get(), 0, 64, 5));
        assertEquals(1, drops(level, MANGO.get()).size());
    }

    @Test
    void glowToadIsTamedSitsAndCarriesItsOwner() {
        ServerLevel level = level();
        ServerPlayer owner = player(level, new ItemStack(SWAMP_SHROOM.get(), 64), 1.5, 0.5);
        GlowToadEntity toad = spawn(level, GLOW_TOAD.get(), 0.5, 64, 0.5);
        // Taming can take many shrooms, so up to 40 clicks are allowed. A newly tamed toad is left
        // sitting.
        for (int i = 0; i < 40 && !toad.isTame(); i++) click(toad, owner);
        assertTrue(toad.isTame());
        assertTrue(toad.isOwnedBy(owner));
        assertTrue(toad.isInSittingPose());
        assertTrue(held(owner) < 64);

        hold(owner, ItemStack.EMPTY);
        // A sneaking click with an empty hand makes the toad stand; a plain click then mounts the
        // owner.
        owner.setShiftKeyDown(true);
        click(toad, owner);
        assertFalse(toad.isInSittingPose());
        owner.setShiftKeyDown(false);
        click(toad, owner);
        assertSame(toad, owner.getVehicle());
        assertSame(owner, toad.getControllingPassenger());
        owner.setYRot(90.0F);
        owner.zza = 1.0F;
        owner.xxa = 1.0F;
        toad.tickRidden(owner, Vec3.ZERO);
        assertEquals(90.0F, toad.getYRot());
        // Worked example: with yaw 90, forward 1 and strafe 1, the toad turns to yaw 90 and the
        // ridden input is (0.5, 0, 1.0), with strafe halved and forward kept whole.
        assertEquals(new Vec3(0.5, 0.0, 1.0), toad.getRiddenInput(owner, Vec3.ZERO));
    }

    @Test
    void strangersWildToadsAndBabiesAreNotMounted() {
        ServerLevel level = level();
        ServerPlayer owner = player(level, ItemStack.EMPTY, 1.5, 0.5);
        ServerPlayer stranger = player(level, ItemStack.EMPTY, -1.5, 0.5);
        GlowToadEntity toad = spawn(level, GLOW_TOAD.get(), 0.5, 64, 0.5);
        // A wild toad passes, a stranger's click on a tame toad passes, and a tame baby sits
        // instead of carrying its owner.
        assertEquals(InteractionResult.PASS, click(toad, owner), "wild");
        toad.tame(owner);
        assertEquals(InteractionResult.PASS, click(toad, stranger));
        toad.setBaby(true);
        click(toad, owner);
        assertNull(owner.getVehicle());
        assertTrue(toad.isInSittingPose(), "a baby sits instead");
    }

    @Test
    void tameToadsBreedTameBabies() {
        ServerLevel level = level();
        ServerPlayer owner = player(level, new ItemStack(SWAMP_SHROOM.get(), 4), 1.5, 0.5);
        GlowToadEntity toad = spawn(level, GLOW_TOAD.get(), 0.5, 64, 0.5);
        toad.tame(owner);
        assertTrue(click(toad, owner).consumesAction());
        assertTrue(toad.isInLove(), "full health: the shroom is for breeding");
        // Offspring are born tame and belong to the same owner.
        GlowToadEntity baby = (GlowToadEntity) toad.getBreedOffspring(level, toad);
        assertTrue(baby.isTame());
        assertTrue(baby.isOwnedBy(owner));

        toad.hurt(toad.damageSources().magic(), 6.0F);
        click(toad, owner);
        // Worked example: 20 − 6 + 4 = 18. Two shrooms have been used by now (4 to 2), one for
        // breeding and one for healing.
        assertEquals(18.0F, toad.getHealth(), "hurt: the shroom heals 4");
        assertEquals(2, held(owner));
    }
}
