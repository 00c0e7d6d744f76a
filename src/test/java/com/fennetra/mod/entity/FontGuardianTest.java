/*
 * Exercises the Font Guardian boss by calling customServerAiStep and its cast methods directly on
 * a MobKit level. The health arithmetic across these tests assumes a maximum of 240. A hit that
 * takes health to 120 or lower arms phase two, and the next AI step applies it. The boss bar is
 * read by reflection, so its players, color and progress can be checked after each step. Other
 * tests cover spell cooldowns, the blink, damage immunities and the NBT round trip.
 */
package com.fennetra.mod.entity;

import static com.fennetra.mod.entity.MobKit.*;
import static com.fennetra.mod.init.ModEntities.*;
import static com.fennetra.mod.init.ModItems.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.Set;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.BossEvent;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.projectile.EvokerFangs;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.Test;

/** M5: the guardian's boss bar, spells, blink, phase two, immunities, save and its trident drop. */
class FontGuardianTest {

    /**
     * Reads the private bossEvent field. If that field is renamed, every test that calls bar()
     * fails with NoSuchFieldException.
     */
    private static ServerBossEvent bar(FontGuardianEntity g) throws ReflectiveOperationException {
        var f = FontGuardianEntity.class.getDeclaredField("bossEvent");
        f.setAccessible(true);
        return (ServerBossEvent) f.get(g);
    }

    private static FontGuardianEntity boss(ServerLevel level, double x) {
        // y and z are fixed and only x varies, so the distance to a player placed along x is
        // simple to work out.
        return spawn(level, FONT_GUARDIAN.get(), x, 64, 0.5);
    }

    private static void steps(FontGuardianEntity boss, int n) {
        for (int i = 0; i < n; i++) boss.customServerAiStep();
    }

    private static int spellEntities(ServerLevel level) {
        // Orbs and fangs are counted together, so a single number tells which spell fired: 3 for
        // an orb volley, 10 for a fang ring, 11 for a fang line.
        return all(level, EvokerFangs.class).size() + all(level, MagicOrbEntity.class).size();
    }

    @Test
    void phaseTwoAtHalfHealthOnceWithHealSpeedRingAndMinions() throws Exception {
        ServerLevel level = level();
        ServerPlayer player = player(level, ItemStack.EMPTY, 5.5, 0.5);
        FontGuardianEntity boss = boss(level, 0.5);
        // Being seen by the player adds that player to the bar; stopSeenByPlayer at the end
        // removes them again.
        boss.startSeenByPlayer(player);
        assertEquals(Set.of(player), Set.copyOf(bar(boss).getPlayers()));
        boss.customServerAiStep();
        assertSame(player, boss.getTarget());
        // 119 damage leaves 121, still above half, so no phase two. The next 1 damage brings
        // health to exactly 120.
        hit(boss, player, 119.0F);
        boss.customServerAiStep();
        assertFalse(boss.isPhaseTwo());
        hit(boss, player, 1.0F);

        boss.customServerAiStep();
        assertTrue(boss.isPhaseTwo());
        // Worked example: 240 − 120 = 120, and the phase-two step heals 16 to reach 136. The bar
        // still shows 0.5 after that same step.
        assertEquals(136.0F, boss.getHealth());
        assertTrue(boss.hasEffect(MobEffects.MOVEMENT_SPEED));
        // Phase two summons a ring of 12 fangs and two Monstruo minions, all aimed at the player.
        assertEquals(12, all(level, EvokerFangs.class).size());
        assertEquals(2, all(level, MonstruoBosqueEntity.class).size());
        assertTrue(all(level, MonstruoBosqueEntity.class).stream().allMatch(m -> m.getTarget() == player));
        assertEquals(BossEvent.BossBarColor.BLUE, bar(boss).getColor());
        assertEquals(0.5F, bar(boss).getProgress());

        hit(boss, player, 100.0F);
        boss.customServerAiStep();
        assertEquals(2, all(level, MonstruoBosqueEntity.class).size(), "phase two only once");
        // Worked example: 136 − 100 = 36, so progress is 36/240. The minion count stays at 2
        // because phase two fires only once.
        assertEquals(36.0F / 240.0F, bar(boss).getProgress(), 1e-6);
        boss.stopSeenByPlayer(player);
        assertTrue(bar(boss).getPlayers().isEmpty());
    }

    @Test
    void killedThroughPhaseTwoDropsOneRealFontTrident() {
        ServerLevel level = level();
        ServerPlayer player = player(level, ItemStack.EMPTY, 5.5, 0.5);
        FontGuardianEntity boss = boss(level, 0.5);
        // The 120 hit only arms phase two; the step applies it and heals to 136. Then four hits of
        // 40 (160 in total) kill the boss, which drops exactly one trident.
        hit(boss, player, 120.0F);
        boss.customServerAiStep();
        assertTrue(boss.isPhaseTwo());
        assertTrue(drops(level, FONT_TRIDENT_REAL.get()).isEmpty());
        for (int i = 0; i < 4; i++) hit(boss, player, 40.0F);
        assertTrue(boss.isDeadOrDying());
        var stacks = drops(level, FONT_TRIDENT_REAL.get());
        assertEquals(1, stacks.size());
        assertEquals(1, stacks.get(0).getCount());
    }

    @Test
    void castsOnItsCooldownsOnlyWithASurvivalTarget() {
        ServerLevel level = level();
        ServerPlayer player = player(level, ItemStack.EMPTY, 3.5, 0.5);
        // While the player has instabuild set the boss never takes it as a target, so 45 steps
        // pass with no target and no spells.
        player.getAbilities().instabuild = true;
        FontGuardianEntity boss = boss(level, 0.5);
        steps(boss, 45);
        assertNull(boss.getTarget());
        assertEquals(0, spellEntities(level));

        player.getAbilities().instabuild = false;
        // Once the player is back in survival, the very next step finds the target and casts
        // straight away.
        boss.customServerAiStep();
        int first = spellEntities(level);
        assertTrue(Set.of(3, 10, 11).contains(first), "orbs, fang ring or fang line: " + first);
        assertTrue(boss.getCastTicks() > 0);
        // The next 63 steps add nothing; the 64th step casts again.
        steps(boss, 63);
        assertEquals(first, spellEntities(level), "64-step cooldown");
        boss.customServerAiStep();
        assertTrue(spellEntities(level) > first);
    }

    @Test
    void phaseTwoWidensFangLinesAndOrbVolleys() {
        ServerLevel level = level();
        ServerPlayer player = player(level, ItemStack.EMPTY, 6.5, 0.5);
        FontGuardianEntity boss = boss(level, 0.5);
        boss.castFangLine(player, false);
        boss.castOrbVolley(player);
        // In phase one a fang line gives 11 fangs and an orb volley gives 3 orbs.
        assertEquals(11 + 3, spellEntities(level));
        hit(boss, player, 130.0F);
        boss.customServerAiStep();
        int before = spellEntities(level);
        boss.castFangLine(player, true);
        boss.castOrbVolley(player);
        // In phase two the line gives 33 fangs and the volley 5 orbs. The count is taken as a
        // difference because the phase-two step has already summoned its own fang ring.
        assertEquals(33 + 5, spellEntities(level) - before);
    }

    @Test
    void blinksNearAFarTargetAfter120Steps() {
        ServerLevel level = level();
        ServerPlayer player = player(level, ItemStack.EMPTY, 4.5, 0.5);
        // The boss starts 13 blocks from the player. It stays put for 119 steps, and the 120th
        // step blinks it.
        FontGuardianEntity boss = boss(level, -8.5);
        steps(boss, 119);
        assertEquals(-8.5, boss.getX());
        boss.customServerAiStep();
        double d = Math.sqrt(boss.distanceToSqr(player.getX(), boss.getY(), player.getZ()));
        assertTrue(d >= 4.2 && d <= 9.8, "lands 5-9 blocks from the target: " + d);
        assertEquals(64.0, boss.getY());
        assertEquals(2, level.sounds.stream().filter(s -> s.sound() == SoundEvents.ENDERMAN_TELEPORT).count());
    }

    @Test
    void immuneToItsOwnFangsAndItsAllies() {
        ServerLevel level = level();
        ServerPlayer player = player(level, ItemStack.EMPTY, 5.5, 0.5);
        FontGuardianEntity boss = boss(level, 0.5);
        MonstruoBosqueEntity minion = spawn(level, MONSTRUO_BOSQUE.get(), 2.5, 64, 0.5);
        FontGuardianEntity other = boss(level, -2.5);
        EvokerFangs own = new EvokerFangs(level, 1, 64, 1, 0, 0, boss);
        EvokerFangs foreign = new EvokerFangs(level, 1, 64, 1, 0, 0, player);
        // Its own fangs, its minion and another guardian all fail to hurt it, so health stays at
        // 240. Fangs owned by the player do hurt it.
        assertFalse(boss.hurt(boss.damageSources().indirectMagic(own, boss), 6.0F));
        assertFalse(boss.hurt(boss.damageSources().mobAttack(minion), 7.0F));
        assertFalse(boss.hurt(boss.damageSources().mobAttack(other), 9.0F));
        assertEquals(240.0F, boss.getHealth());
        assertTrue(boss.hurt(boss.damageSources().indirectMagic(foreign, player), 6.0F));
        // Trying to target an ally is refused, so the target stays null.
        boss.setTarget(minion);
        assertNull(boss.getTarget());
        assertTrue(boss.isAlliedTo(minion));
    }

    @Test
    void savesAndLoadsPhaseAndHome() throws Exception {
        ServerLevel level = level();
        ServerPlayer player = player(level, ItemStack.EMPTY, 5.5, 0.5);
        FontGuardianEntity boss = boss(level, 0.5);
        // The home is set away from the spawn point, and its negative z checks that negative
        // values survive saving.
        boss.setHomePos(new BlockPos(7, 64, -3));
        hit(boss, player, 120.0F);
        boss.customServerAiStep();
        CompoundTag tag = boss.saveWithoutId(new CompoundTag());

        FontGuardianEntity loaded = FONT_GUARDIAN.get().create(level);
        // Loading into a fresh entity must bring back phase two, and with it the blue bar color.
        loaded.load(tag);
        assertTrue(loaded.isPhaseTwo());
        assertEquals(BossEvent.BossBarColor.BLUE, bar(loaded).getColor());
        CompoundTag again = loaded.saveWithoutId(new CompoundTag());
        // Comparing a second save with the first proves that load reads each of these keys back as
        // it was written.
        for (String key : new String[] {"HomeX", "HomeY", "HomeZ", "PhaseTwoCount"}) {
            assertEquals(tag.getInt(key), again.getInt(key), key);
        }
        assertEquals(-3, again.getInt("HomeZ"));
    }
}
