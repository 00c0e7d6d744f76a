/*
 * Makes a drink item that plays a can-opening sound when drinking starts and, when finished,
 * applies an effect on the server before returning an empty can. leaveContainer holds the rule for
 * where the container goes and is shared with ElixirFontItem, so a change there changes both
 * items.
 */
package com.fennetra.mod.item;

import com.fennetra.mod.init.ModSounds;

import java.util.function.Supplier;

import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.Level;

/**
 * Bebida energética: da su efecto y deja la lata vacía. La lata y el efecto se piden a sus
 * suppliers en cada uso.
 */
public class EnergyDrinkItem extends Item {
    /**
     * Asked for only when a drink is used, so the registry entries they point to need to exist by
     * then, not at construction.
     */
    private final Supplier<Item> can;
    private final Supplier<MobEffectInstance> effect;

    public EnergyDrinkItem(Properties properties, Supplier<Item> can, Supplier<MobEffectInstance> effect) {
        super(properties);
        this.can = can;
        this.effect = effect;
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        InteractionResultHolder<ItemStack> result = super.use(level, player, hand);
        // The can opens when drinking starts.
        if (result.getResult().consumesAction()) {
            // A null player plays the sound for everyone nearby, the drinker included.
            level.playSound(null, player.getX(), player.getY(), player.getZ(),
                    ModSounds.CAN_OPEN.get(), SoundSource.PLAYERS, 1.0f, 1.0f);
        }
        return result;
    }

    @Override
    public ItemStack finishUsingItem(ItemStack stack, Level level, LivingEntity entity) {
        if (!level.isClientSide) {
            // The supplier gives the instance anew on every drink.
            entity.addEffect(effect.get());
        }
        // Food and the stack shrink come from the DRINK_FOOD component.
        ItemStack rest = super.finishUsingItem(stack, level, entity);
        return leaveContainer(rest, entity, new ItemStack(can.get()));
    }

    /**
     * The last drink turns into its container in the hand; otherwise the container goes to the
     * inventory, or drops when it is full. Creative players keep the drink and get nothing.
     */
    static ItemStack leaveContainer(ItemStack rest, LivingEntity entity, ItemStack container) {
        // instabuild marks creative mode: the drink is not replaced and no container appears.
        if (entity instanceof Player player && player.getAbilities().instabuild) {
            return rest;
        }
        // Example: the last drink of a stack leaves rest empty, so the hand now holds the
        // container.
        if (rest.isEmpty()) {
            return container;
        }
        // From a stack of 3, rest holds 2 and the container goes to the inventory, or drops at the
        // player if add fails. Entities that are not players get no container.
        if (entity instanceof Player player && !player.getInventory().add(container)) {
            player.spawnAtLocation(container);
        }
        return rest;
    }

    @Override
    public UseAnim getUseAnimation(ItemStack stack) {
        return UseAnim.DRINK;
    }
}
