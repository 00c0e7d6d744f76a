package com.fennetra.mod.item;

import net.minecraft.world.item.Item;

/** Encendedor de Font: enciende un marco de Mena de Katron como portal. */
public class FenneTraIgniterItem extends Item {

    public FenneTraIgniterItem(Properties properties) {
        super(properties);
    }
}
