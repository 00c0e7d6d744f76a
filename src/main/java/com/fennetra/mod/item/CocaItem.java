/*
 * Defines a food item that applies status effects when it is finished being eaten, on the server
 * only.
 */
package com.fennetra.mod.item;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class CocaItem extends Item {

    /**
     * Gives little food, 1 hunger point and a 0.2 saturation modifier. alwaysEdible lets it be
     * eaten even when the hunger bar is full.
     */
    public static final FoodProperties FOOD = new FoodProperties.Builder()
            .nutrition(1)
            .saturationModifier(0.2f)
            .alwaysEdible()
            .build();

    public CocaItem(Properties properties) {
        super(properties.food(FOOD));
    }

    @Override
    public ItemStack finishUsingItem(ItemStack stack, Level level, LivingEntity entity) {
        // Effects are added only on the server; the client gets the effect state from the server.
        if (!level.isClientSide) {
            // Nausea II for 600 ticks, which is 30 seconds at 20 ticks per second, then Speed IV
            // and Haste IV for 1200 ticks (60 seconds).
            entity.addEffect(new MobEffectInstance(MobEffects.CONFUSION, 600, 1));
            entity.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SPEED, 1200, 3));
            entity.addEffect(new MobEffectInstance(MobEffects.DIG_SPEED, 1200, 3));
        }
        return super.finishUsingItem(stack, level, entity);
    }
}
