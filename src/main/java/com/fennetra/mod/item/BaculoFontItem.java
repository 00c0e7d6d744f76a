package com.fennetra.mod.item;

import net.minecraft.world.item.Item;

/** Báculo del Bosque: lanza orbes mágicos; con Shift acelera cultivos 5x5. */
public class BaculoFontItem extends Item {

    public BaculoFontItem(Properties properties) {
        super(properties);
    }
}
