/*
 * Implements a pistol item that stores its magazine count in the stack's custom data and fires
 * bullet entities. When the magazine is empty or the player sneaks, use switches to reloading by
 * consuming bullet items from the inventory. getAmmo and setAmmo are the only readers and writers
 * of the count, and both clamp it to the range 0 to MAX_AMMO. Sounds, recoil and the ammo check
 * run on both sides, while spawning, ammo changes, durability and cooldowns happen only on the
 * server.
 */
package com.fennetra.mod.item;

import com.fennetra.mod.entity.BulletEntity;
import com.fennetra.mod.init.ModItems;
import com.fennetra.mod.init.ModSounds;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class PistolaItem extends Item {

    /**
     * Magazine size. It is also the value getAmmo reports for a stack that has never stored a
     * count.
     */
    public static final int MAX_AMMO = 6;
    /**
     * Key inside the custom data compound. Renaming it makes every existing pistol read as fully
     * loaded.
     */
    private static final String TAG_AMMO = "Ammo";

    public PistolaItem(Properties properties) {
        // Each shot outside creative mode costs one durability point, so a pistol breaks after 300
        // shots unless it is repaired.
        super(properties.durability(300).rarity(Rarity.UNCOMMON));
    }

    public static int getAmmo(ItemStack stack) {
        CompoundTag tag = stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag();
        // A missing key means a fresh pistol starts fully loaded. A stored value outside the range
        // is clamped, for example 9 becomes 6 and -2 becomes 0.
        if (!tag.contains(TAG_AMMO)) return MAX_AMMO;
        return Math.max(0, Math.min(MAX_AMMO, tag.getInt(TAG_AMMO)));
    }

    public static void setAmmo(ItemStack stack, int ammo) {
        // Edits a copy of the compound and writes it back with set, which keeps any other custom
        // data keys on the stack.
        CompoundTag tag = stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag();
        tag.putInt(TAG_AMMO, Math.max(0, Math.min(MAX_AMMO, ammo)));
        stack.set(DataComponents.CUSTOM_DATA, CustomData.of(tag));
    }

    @Override
    public boolean isValidRepairItem(ItemStack toRepair, ItemStack repair) {
        return repair.is(Items.IRON_INGOT)
                || repair.is(ModItems.KATRON_INGOT.get())
                || super.isValidRepairItem(toRepair, repair);
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        boolean isCreative = player.getAbilities().instabuild;

        int currentAmmo = getAmmo(stack);

        // Sneaking reloads only when the magazine is not full. At 6 of 6, sneaking falls through
        // and fires.
        if (player.isShiftKeyDown() && currentAmmo < MAX_AMMO) {
            return tryReload(level, player, stack, isCreative);
        }

        // Creative players skip the empty check, so they can fire at zero ammo; their ammo is
        // never decremented below.
        if (!isCreative && currentAmmo <= 0) {
            return tryReload(level, player, stack, false);
        }

        level.playSound(null, player.getX(), player.getY(), player.getZ(),
                ModSounds.GUNSHOT.get(), SoundSource.PLAYERS, 0.85f, 1.55f + level.getRandom().nextFloat() * 0.15f);
        level.playSound(null, player.getX(), player.getY(), player.getZ(),
                SoundEvents.FIREWORK_ROCKET_BLAST, SoundSource.PLAYERS, 0.55f, 1.7f);

        if (!level.isClientSide) {
            BulletEntity bullet = new BulletEntity(level, player);
            // Zero roll offset, a speed of 3.8 and an inaccuracy of 0.35 spread.
            bullet.shootFromRotation(player, player.getXRot(), player.getYRot(), 0f, 3.8f, 0.35f);
            level.addFreshEntity(bullet);

            if (!isCreative) {
                // For example, 6 rounds becomes 5 and the action bar shows "5 / 6 balas".
                int remaining = currentAmmo - 1;
                setAmmo(stack, remaining);
                stack.hurtAndBreak(1, player, LivingEntity.getSlotForHand(hand));

                player.displayClientMessage(
                        Component.literal("§e" + remaining + "§7 / " + MAX_AMMO + " balas"),
                        true
                );
            }

            // The 7-tick delay between shots also applies in creative mode.
            player.getCooldowns().addCooldown(this, 7);
        } else {
            // Muzzle flash particles in front of the player's eyes
            Vec3 look = player.getLookAngle();
            // The flash point sits 0.95 blocks along the look vector, starting from just below eye
            // height.
            double mx = player.getX() + look.x * 0.95;
            double my = player.getEyeY() - 0.12 + look.y * 0.95;
            double mz = player.getZ() + look.z * 0.95;
            level.addParticle(ParticleTypes.FLAME, mx, my, mz, look.x * 0.08, look.y * 0.08, look.z * 0.08);
            level.addParticle(ParticleTypes.SMOKE, mx, my, mz, look.x * 0.12, look.y * 0.12 + 0.02, look.z * 0.12);
        }

        // Small horizontal recoil
        Vec3 delta = player.getDeltaMovement();
        Vec3 look = player.getLookAngle();
        // Pushes the player opposite the horizontal look direction by 0.04 times the look vector
        // and leaves vertical motion unchanged. It runs on both sides, so the client moves at
        // once.
        player.setDeltaMovement(delta.x - look.x * 0.04, delta.y, delta.z - look.z * 0.04);

        return InteractionResultHolder.sidedSuccess(stack, level.isClientSide());
    }

    private InteractionResultHolder<ItemStack> tryReload(Level level, Player player, ItemStack stack, boolean isCreative) {
        int currentAmmo = getAmmo(stack);
        int needed = MAX_AMMO - currentAmmo;

        // A full magazine returns pass, so nothing is consumed and no cooldown is set.
        if (needed <= 0) {
            return InteractionResultHolder.pass(stack);
        }

        // Creative mode refills to 6 without taking any bullet items and uses a 16-tick cooldown.
        if (isCreative) {
            if (!level.isClientSide) {
                setAmmo(stack, MAX_AMMO);
                level.playSound(null, player.blockPosition(), SoundEvents.CROSSBOW_LOADING_END.value(),
                        SoundSource.PLAYERS, 0.9f, 1.3f);
                player.displayClientMessage(Component.literal("§aCargador lleno (" + MAX_AMMO + " / " + MAX_AMMO + ")"), true);
                player.getCooldowns().addCooldown(this, 16);
            }
            return InteractionResultHolder.sidedSuccess(stack, level.isClientSide());
        }

        // This runs on both sides, so the client shrinks its own copy of the stacks too, and its
        // result decides whether the client reports success or failure. For example, with 2 loaded
        // and 3 bullets carried, needed is 4, loaded is 3 and total becomes 5.
        int loaded = consumeAmmoFromInventory(player, needed);

        if (loaded > 0) {
            if (!level.isClientSide) {
                int total = currentAmmo + loaded;
                setAmmo(stack, total);
                level.playSound(null, player.blockPosition(), SoundEvents.IRON_TRAPDOOR_OPEN,
                        SoundSource.PLAYERS, 0.7f, 1.5f);
                level.playSound(null, player.blockPosition(), SoundEvents.CROSSBOW_LOADING_END.value(),
                        SoundSource.PLAYERS, 0.9f, 1.25f);
                player.displayClientMessage(
                        Component.literal("§aRecargada: §e" + total + "§7 / " + MAX_AMMO + " balas"),
                        true
                );
                player.getCooldowns().addCooldown(this, 24);
            }
            return InteractionResultHolder.sidedSuccess(stack, level.isClientSide());
        } else {
            // With no bullets in the inventory, the player gets a failure sound and message and a
            // 10-tick cooldown that stops them spamming the empty reload.
            if (!level.isClientSide) {
                level.playSound(null, player.blockPosition(), SoundEvents.DISPENSER_FAIL,
                        SoundSource.PLAYERS, 0.8f, 1.5f);
                player.displayClientMessage(
                        Component.translatable("item.fennetra.pistola.no_ammo").withStyle(ChatFormatting.RED),
                        true
                );
                player.getCooldowns().addCooldown(this, 10);
            }
            return InteractionResultHolder.fail(stack);
        }
    }

    private int consumeAmmoFromInventory(Player player, int maxToConsume) {
        int consumed = 0;
        // Scans slots in index order and stops once enough is taken, taking part of a stack when
        // needed. For example, needing 4 with stacks of 1 and then 5 takes 1 and then 3, leaving
        // 2.
        for (int i = 0; i < player.getInventory().getContainerSize() && consumed < maxToConsume; i++) {
            ItemStack invStack = player.getInventory().getItem(i);
            if (invStack.is(ModItems.BALA.get())) {
                int take = Math.min(maxToConsume - consumed, invStack.getCount());
                invStack.shrink(take);
                consumed += take;
            }
        }
        return consumed;
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> tooltip, TooltipFlag flag) {
        // Shows the clamped count, so a fresh pistol with no stored value shows 6 / 6.
        tooltip.add(Component.literal("Munición: " + getAmmo(stack) + " / " + MAX_AMMO).withStyle(ChatFormatting.GOLD));
        tooltip.add(Component.translatable("item.fennetra.pistola.tooltip").withStyle(ChatFormatting.GRAY));
        tooltip.add(Component.translatable("item.fennetra.pistola.tooltip2").withStyle(ChatFormatting.AQUA));
    }
}
