/*
 * Makes bows and crossbows that draw this ammo fire the mod's arrow entity in place of a plain
 * arrow.
 */
package com.fennetra.mod.item;

import com.fennetra.mod.entity.AstralArrowEntity;

import javax.annotation.Nullable;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.ArrowItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/** Flecha Astral: arcos y ballestas disparan un AstralArrowEntity. */
public class AstralArrowItem extends ArrowItem {

    public AstralArrowItem(Properties properties) {
        super(properties);
    }

    @Override
    public AbstractArrow createArrow(Level level, ItemStack ammo, LivingEntity shooter, @Nullable ItemStack weapon) {
        // The entity gets a one-item copy of the ammo, never the shooter's stack itself; weapon
        // may be null.
        return new AstralArrowEntity(level, shooter, ammo.copyWithCount(1), weapon);
    }
}
