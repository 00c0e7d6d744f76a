/*
 * Defines three tool tiers that differ in mining level, durability, speed, damage and
 * enchantability. Each takes its repair ingredient from a supplier, so the ModItems holders are
 * looked up only when a repair is checked.
 */
package com.fennetra.mod.item;

import com.fennetra.mod.init.ModItems;

import net.minecraft.tags.BlockTags;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.crafting.Ingredient;
import net.neoforged.neoforge.common.SimpleTier;

public class ModToolTiers {
    /**
     * Arguments in order: blocks that will not drop, uses, mining speed, attack damage bonus,
     * enchantment value, repair ingredient.
     */
    public static final Tier KATRON = new SimpleTier(
            BlockTags.INCORRECT_FOR_DIAMOND_TOOL, 450, 7.0f, 3.0f, 14,
            () -> Ingredient.of(ModItems.KATRON_INGOT.get()));
    public static final Tier JUNGLE = new SimpleTier(
            BlockTags.INCORRECT_FOR_IRON_TOOL, 250, 6.0f, 4.0f, 10,
            () -> Ingredient.of(ModItems.WHITE_STICK.get()));
    public static final Tier ASTRALITE = new SimpleTier(
            BlockTags.INCORRECT_FOR_NETHERITE_TOOL, 1800, 9.5f, 3.5f, 18,
            () -> Ingredient.of(ModItems.ASTRALITE_GEM.get()));
}
