package com.fennetra.mod.item;

import java.util.function.Supplier;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.item.Item;

/**
 * Bebida energética: da su efecto y deja la lata vacía. La lata y el efecto se piden a sus
 * suppliers en cada uso.
 */
public class EnergyDrinkItem extends Item {
    private final Supplier<Item> can;
    private final Supplier<MobEffectInstance> effect;

    public EnergyDrinkItem(Properties properties, Supplier<Item> can, Supplier<MobEffectInstance> effect) {
        super(properties);
        this.can = can;
        this.effect = effect;
    }
}
