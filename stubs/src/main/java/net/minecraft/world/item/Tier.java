// Stand-in for Minecraft 1.21.1 (not served here): only what FenneTra calls.
package net.minecraft.world.item;

import net.minecraft.world.item.crafting.Ingredient;

/**
 * Lacks Minecraft's speed, enchantability and tool methods.
 */
public interface Tier {
    int getUses();

    float getAttackDamageBonus();

    Ingredient getRepairIngredient();
}
