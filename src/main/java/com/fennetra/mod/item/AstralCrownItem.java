package com.fennetra.mod.item;

import net.minecraft.core.Holder;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;

/** Corona Astral: un casco con Visión Nocturna pasiva que amortigua caídas. */
public class AstralCrownItem extends ArmorItem {

    public AstralCrownItem(Holder<ArmorMaterial> material, Properties properties) {
        super(material, ArmorItem.Type.HELMET, properties);
    }
}
