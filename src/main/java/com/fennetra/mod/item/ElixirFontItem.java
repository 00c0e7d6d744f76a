/*
 * Makes the forest elixir a drink that, once finished, gives three effects on the server and hands
 * back a glass bottle through EnergyDrinkItem's container rule.
 */
package com.fennetra.mod.item;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.Level;

/** Elixir del Bosque: Regeneración, Velocidad y Visión Nocturna. */
public class ElixirFontItem extends Item {

    public ElixirFontItem(Properties properties) {
        super(properties);
    }

    @Override
    public ItemStack finishUsingItem(ItemStack stack, Level level, LivingEntity entity) {
        // 600 ticks is 30 s of Regeneration I and 1200 ticks is 60 s of Speed I; night vision
        // lasts 3 minutes.
        if (!level.isClientSide) {
            // Amplifier 0 everywhere, so each effect is level I.
            entity.addEffect(new MobEffectInstance(MobEffects.REGENERATION, 600, 0));
            entity.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SPEED, 1200, 0));
            entity.addEffect(new MobEffectInstance(MobEffects.NIGHT_VISION, 3600, 0));
        }
        // The glass bottle of the recipe comes back, like the cans of the energy drinks.
        ItemStack rest = super.finishUsingItem(stack, level, entity);
        // A single elixir becomes the bottle in the hand; from a larger stack the bottle goes to
        // the inventory or drops at the player. Creative players get no bottle.
        return EnergyDrinkItem.leaveContainer(rest, entity, new ItemStack(Items.GLASS_BOTTLE));
    }

    @Override
    public UseAnim getUseAnimation(ItemStack stack) {
        // Shows the drinking pose while the item is being used.
        return UseAnim.DRINK;
    }
}
