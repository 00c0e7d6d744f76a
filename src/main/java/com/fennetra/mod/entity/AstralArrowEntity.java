package com.fennetra.mod.entity;

import com.fennetra.mod.init.ModEntities;
import com.fennetra.mod.init.ModItems;

import javax.annotation.Nullable;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/** Flecha Astral: más daño, Brillo y Lentitud. Al recogerla devuelve una flecha_astral. */
public class AstralArrowEntity extends AbstractArrow {

    public AstralArrowEntity(EntityType<? extends AstralArrowEntity> entityType, Level level) {
        super(entityType, level);
    }

    public AstralArrowEntity(Level level, LivingEntity shooter, ItemStack pickup, @Nullable ItemStack weapon) {
        super(ModEntities.ASTRAL_ARROW.get(), shooter, level, pickup, weapon);
    }

    @Override
    protected ItemStack getDefaultPickupItem() {
        return new ItemStack(ModItems.FLECHA_ASTRAL.get());
    }
}
