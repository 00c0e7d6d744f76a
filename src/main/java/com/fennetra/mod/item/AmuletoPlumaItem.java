package com.fennetra.mod.item;

import net.minecraft.world.item.Item;

/** Amuleto de Pluma: impulsa al cielo con Caída Lenta. */
public class AmuletoPlumaItem extends Item {

    public AmuletoPlumaItem(Properties properties) {
        super(properties);
    }
}
