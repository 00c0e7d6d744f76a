/*
 * Makes an arrow entity with raised base damage that marks and slows whatever it hits. Both
 * constructors set the same base damage. The one taking only type and level is the form an entity
 * type uses to create a blank instance; the other is for an arrow shot by shooter with the pickup
 * and weapon stacks. After a hit, doPostHurtEffects adds its two effects on top of the standard
 * arrow effects.
 */
package com.fennetra.mod.entity;

import com.fennetra.mod.init.ModEntities;
import com.fennetra.mod.init.ModItems;

import javax.annotation.Nullable;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/** Flecha Astral: más daño, Brillo y Lentitud. Al recogerla devuelve una flecha_astral. */
public class AstralArrowEntity extends AbstractArrow {
    // A plain arrow has 2.0; damage is this times the arrow's speed.
    private static final double ASTRAL_DAMAGE = 3.5D;

    public AstralArrowEntity(EntityType<? extends AstralArrowEntity> entityType, Level level) {
        super(entityType, level);
        // At a speed of 3.0 this gives 3.5 × 3 = 10.5, against 6.0 for a plain arrow.
        this.setBaseDamage(ASTRAL_DAMAGE);
    }

    public AstralArrowEntity(Level level, LivingEntity shooter, ItemStack pickup, @Nullable ItemStack weapon) {
        // The pickup stack is handed on to AbstractArrow; getDefaultPickupItem supplies a fresh
        // FLECHA_ASTRAL stack whenever a default pickup item is needed.
        super(ModEntities.ASTRAL_ARROW.get(), shooter, level, pickup, weapon);
        this.setBaseDamage(ASTRAL_DAMAGE);
    }

    @Override
    protected void doPostHurtEffects(LivingEntity target) {
        // Calling super first applies the standard post-hit effects before these two are added.
        super.doPostHurtEffects(target);
        // 10 s of glowing marks the target; 5 s of Slowness II slows it.
        target.addEffect(new MobEffectInstance(MobEffects.GLOWING, 200, 0));
        target.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SLOWDOWN, 100, 1));
    }

    @Override
    protected ItemStack getDefaultPickupItem() {
        return new ItemStack(ModItems.FLECHA_ASTRAL.get());
    }
}
