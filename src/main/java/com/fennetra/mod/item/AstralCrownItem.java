/*
 * Makes a netherite-grade helmet that, while worn on the head, keeps night vision on its wearer
 * and softens falls. Both effects run every tick from inventoryTick, on the server only.
 */
package com.fennetra.mod.item;

import net.minecraft.core.Holder;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.level.Level;

/** Corona Astral: un casco con Visión Nocturna pasiva que amortigua caídas. */
public class AstralCrownItem extends ArmorItem {

    public AstralCrownItem(Holder<ArmorMaterial> material, Properties properties) {
        // ArmorMaterial carries no durability, so the helmet sets its own (netherite's 37 units).
        super(material, ArmorItem.Type.HELMET, properties.durability(ArmorItem.Type.HELMET.getDurability(37)).rarity(Rarity.EPIC));
    }

    @Override
    public void inventoryTick(ItemStack stack, Level level, Entity entity, int slotId, boolean isSelected) {
        // Only the crown actually worn on the head counts, as with the jungle set.
        if (!level.isClientSide && entity instanceof LivingEntity living && living.getItemBySlot(EquipmentSlot.HEAD) == stack) {
            // Under 200 ticks night vision flickers, so 260 ticks refreshed every tick keeps it
            // steady. No particles, icon shown.
            living.addEffect(new MobEffectInstance(MobEffects.NIGHT_VISION, 260, 0, false, false, true));
            // While falling, half of each tick's drop is taken back off the fall distance, so a
            // fall counts as half its height.
            double dy = living.getDeltaMovement().y;
            if (dy < 0 && living.fallDistance > 0) {
                // Example: with 10 blocks of fall and a drop of 0.8 this tick, the distance
                // becomes 9.6; the max keeps it from going below 0.
                living.fallDistance = Math.max(0.0f, living.fallDistance + (float) dy * 0.5f);
            }
        }
        // Keeps the base item's ticking for every slot, worn or not.
        super.inventoryTick(stack, level, entity, slotId, isSelected);
    }
}
