package com.fennetra.mod.item;

import net.minecraft.world.item.Item;

/** Real Font Trident: colmillos en línea o en anillo, reparable con Katron o Asta. */
public class FontTridentItem extends Item {

    public FontTridentItem(Properties properties) {
        super(properties);
    }
}
