/*
 * Defines an armor piece whose chestplate gives Jump Boost while the wearer has all four pieces of
 * the jungle set equipped. Every piece adds a set-bonus line to its tooltip.
 */
package com.fennetra.mod.item;

import com.fennetra.mod.init.ModItems;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.Holder;
import net.minecraft.network.chat.Component;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

public class JungleArmorItem extends ArmorItem {

    public JungleArmorItem(Holder<ArmorMaterial> material, Type type, Properties properties) {
        super(material, type, properties);
    }

    @Override
    public void inventoryTick(ItemStack stack, Level level, Entity entity, int slotId, boolean isSelected) {
        // Only the chestplate checks the set, so the effect is applied once per tick rather than
        // once for each worn piece. The check runs only on the server.
        if (!level.isClientSide && type == ArmorItem.Type.CHESTPLATE && entity instanceof Player player) {
            // The reference comparison makes sure the ticking stack is the one actually worn, so a
            // spare chestplate elsewhere in the inventory gives no bonus.
            if (player.getItemBySlot(EquipmentSlot.CHEST) == stack && hasFullJungleArmor(player)) {
                // Jump Boost II for 40 ticks, refreshed while the set stays on. It is not ambient,
                // shows no particles, and shows an icon.
                player.addEffect(new MobEffectInstance(MobEffects.JUMP, 40, 1, false, false, true));
            }
        }
        super.inventoryTick(stack, level, entity, slotId, isSelected);
    }

    /**
     * Each slot must hold that exact set item; any slot that is empty or holds a different item
     * returns false.
     */
    private static boolean hasFullJungleArmor(Player player) {
        return player.getItemBySlot(EquipmentSlot.HEAD).is(ModItems.ARMADURA_DE_LA_JUNGLA_HELMET.get())
                && player.getItemBySlot(EquipmentSlot.CHEST).is(ModItems.ARMADURA_DE_LA_JUNGLA_CHESTPLATE.get())
                && player.getItemBySlot(EquipmentSlot.LEGS).is(ModItems.ARMADURA_DE_LA_JUNGLA_LEGGINGS.get())
                && player.getItemBySlot(EquipmentSlot.FEET).is(ModItems.ARMADURA_DE_LA_JUNGLA_BOOTS.get());
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> tooltip, TooltipFlag flag) {
        tooltip.add(Component.translatable("item.fennetra.armadura_de_la_jungla.set_bonus")
                .withStyle(ChatFormatting.GREEN));
        super.appendHoverText(stack, context, tooltip, flag);
    }
}
