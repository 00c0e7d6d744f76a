package com.fennetra.mod.item;

import net.minecraft.world.item.Item;

/** Guía de Font: abre ClientGuideScreen en el cliente. */
public class FontGuideBookItem extends Item {

    public FontGuideBookItem(Properties properties) {
        super(properties);
    }
}
