package com.fennetra.mod.entity;

import com.fennetra.mod.init.ModEntities;
import com.fennetra.mod.init.ModItems;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.ThrowableItemProjectile;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;

/**
 * Orbe mágico del Guardián Astral y del Báculo del Bosque. Se dibuja con ThrownItemRenderer, así
 * que muestra su item (Polvo de Font).
 */
public class MagicOrbEntity extends ThrowableItemProjectile {

    public MagicOrbEntity(EntityType<? extends MagicOrbEntity> entityType, Level level) {
        super(entityType, level);
    }

    public MagicOrbEntity(Level level, LivingEntity shooter) {
        super(ModEntities.MAGIC_ORB.get(), shooter, level);
    }

    @Override
    protected Item getDefaultItem() {
        return ModItems.POLVO_FONT.get();
    }
}
