/*
 * Checks the nutria's treat trade and its drops through MobKit. A kiwi click yields one item from
 * a fixed treasure pool, and further clicks pass until 360 AI steps have run. Wrong food and
 * calves give no treasure, and killed adults leave Polvo de Font. Item entities in the level are
 * counted before and after each action to tell what a click or a death added.
 */
package com.fennetra.mod.entity;

import static com.fennetra.mod.entity.MobKit.*;
import static com.fennetra.mod.init.ModEntities.*;
import static com.fennetra.mod.init.ModItems.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.Set;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import org.junit.jupiter.api.Test;

/** M2: the nutria gives one treasure per feeding (then a cooldown) and drops Polvo de Font. */
class NutriaTest {

    @Test
    void fedKiwiGivesOneTreasureAndEatsOneKiwi() {
        ServerLevel level = level();
        ServerPlayer player = player(level, new ItemStack(KIWI.get(), 5), 1, 0);
        NutriaEntity nutria = spawn(level, NUTRIA.get(), 0, 64, 0);

        assertTrue(click(nutria, player).consumesAction());
        // With only the nutria and the player in a fresh level, every ItemEntity is the gift.
        List<ItemEntity> gifts = all(level, ItemEntity.class);
        assertEquals(1, gifts.size());
        // The gift is random, so the test only asserts that it belongs to the allowed set.
        assertTrue(Set.of(POLVO_FONT.get(), Items.COPPER_INGOT, AMBAR_FONT.get(), FONT_CRYSTAL.get(),
                Items.AMETHYST_SHARD, KATRON.get(), ASTRALITE_GEM.get()).contains(gifts.get(0).getItem().getItem()));
        assertEquals(4, held(player));
    }

    @Test
    void cooldownWrongFoodAndCalvesGiveNothing() {
        ServerLevel level = level();
        ServerPlayer player = player(level, new ItemStack(POLVO_FONT.get(), 5), 1, 0);
        NutriaEntity nutria = spawn(level, NUTRIA.get(), 0, 64, 0);
        click(nutria, player);
        // given holds the count after the first feeding, and every later count is measured against
        // it.
        int given = all(level, ItemEntity.class).size();
        assertEquals(InteractionResult.PASS, click(nutria, player), "cooldown, already in love");
        assertEquals(given, all(level, ItemEntity.class).size());
        // 360 AI steps end the cooldown, so the next click adds exactly one more item.
        for (int i = 0; i < 360; i++) nutria.aiStep();
        click(nutria, player);
        assertEquals(given + 1, all(level, ItemEntity.class).size(), "cooldown over");

        hold(player, new ItemStack(Items.WHEAT));
        NutriaEntity other = spawn(level, NUTRIA.get(), 3, 64, 0);
        assertEquals(InteractionResult.PASS, click(other, player));
        hold(player, new ItemStack(KIWI.get(), 2));
        // A calf takes the kiwi, taking the stack from 2 to 1, yet the item count stays at given +
        // 1.
        other.setBaby(true);
        click(other, player);
        assertEquals(given + 1, all(level, ItemEntity.class).size(), "no treasure from a calf");
        assertEquals(1, held(player), "the calf eats it to grow");
    }

    @Test
    void adultDropsOneOrTwoPolvoCalfNothing() {
        ServerLevel level = level();
        // 24 nutrias are spawned side by side from x=-12 to 11 on the floor, and each death must
        // leave one Polvo stack.
        for (int i = 0; i < 24; i++) kill(spawn(level, NUTRIA.get(), i - 12, 64, 0));
        var polvo = drops(level, POLVO_FONT.get());
        assertEquals(24, polvo.size());
        assertTrue(polvo.stream().allMatch(s -> s.getCount() == 1 || s.getCount() == 2));
        // The count is random; with 24 deaths, at least one stack of 2 is expected.
        assertTrue(polvo.stream().anyMatch(s -> s.getCount() == 2), "the comment's 'one or two'");
        assertFalse(drops(level, Items.GLOW_INK_SAC).isEmpty());

        int before = all(level, ItemEntity.class).size();
        NutriaEntity calf = spawn(level, NUTRIA.get(), 0, 64, 9);
        calf.setBaby(true);
        kill(calf);
        assertEquals(before, all(level, ItemEntity.class).size(), "calves drop nothing");
    }
}
