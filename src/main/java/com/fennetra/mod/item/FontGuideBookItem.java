/*
 * Opens the guide screen when the book is used on the client; the server side only reports
 * success.
 */
package com.fennetra.mod.item;

import com.fennetra.mod.entity.client.ClientGuideScreen;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/** Guía de Font: abre ClientGuideScreen en el cliente. */
public class FontGuideBookItem extends Item {

    public FontGuideBookItem(Properties properties) {
        // One book per slot.
        super(properties.stacksTo(1));
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        // ClientGuideScreen is only loaded on this client branch, so a dedicated server never
        // touches client classes. The book is not consumed.
        if (level.isClientSide) {
            ClientGuideScreen.open();
        }
        // SUCCESS on the client and CONSUME on the server, with the same stack handed back
        // unchanged.
        return InteractionResultHolder.sidedSuccess(player.getItemInHand(hand), level.isClientSide());
    }
}
