package com.fennetra.mod.item;

import net.minecraft.world.item.Item;

/** Elixir del Bosque: Regeneración, Velocidad y Visión Nocturna. */
public class ElixirFontItem extends Item {

    public ElixirFontItem(Properties properties) {
        super(properties);
    }
}
