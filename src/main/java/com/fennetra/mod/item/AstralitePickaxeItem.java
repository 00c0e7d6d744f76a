package com.fennetra.mod.item;

import net.minecraft.world.item.PickaxeItem;

/**
 * Pico de Astralita, del tier ASTRALITE (durabilidad 1800). Daño +1 y velocidad -2.8, como los
 * picos de vanilla.
 */
public class AstralitePickaxeItem extends PickaxeItem {

    public AstralitePickaxeItem(Properties properties) {
        super(ModToolTiers.ASTRALITE, properties.attributes(PickaxeItem.createAttributes(ModToolTiers.ASTRALITE, 1.0F, -2.8F)));
    }
}
