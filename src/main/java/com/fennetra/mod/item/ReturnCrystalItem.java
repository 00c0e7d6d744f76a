/*
 * Stores a destination in the stack's custom data component and teleports the holder back to it.
 * Using the item while sneaking writes the current dimension id and position into the tag. A plain
 * use reads them back, resolves the dimension on the server, teleports the player, takes one
 * durability point unless the player is in creative mode, and starts a cooldown. getBoundTag is
 * the one read path shared by use, isFoil and appendHoverText, and all three treat the presence of
 * TAG_DIM as meaning the crystal is bound.
 */
package com.fennetra.mod.item;

import com.fennetra.mod.init.ModItems;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.Level;

/**
 * Cristal de Retorno: {@code use} rápido = teletransporte a la posición marcada.
 * <strong>Shift + use</strong> = marcar destino en el mundo actual.
 */
public class ReturnCrystalItem extends Item {

    /**
     * The four keys sit together in one tag, but only TAG_DIM is ever tested, so the coordinates
     * are read whenever it exists.
     */
    private static final String TAG_DIM = "BoundDim";
    private static final String TAG_X = "BoundX";
    private static final String TAG_Y = "BoundY";
    private static final String TAG_Z = "BoundZ";

    public ReturnCrystalItem(Properties properties) {
        // Gives 32 uses, because each teleport by a non-creative player costs one point.
        super(properties.durability(32).rarity(Rarity.EPIC));
    }

    @Override
    public boolean isValidRepairItem(ItemStack toRepair, ItemStack repair) {
        // Astralite gems repair the crystal in an anvil, on top of whatever the superclass already
        // accepts.
        return repair.is(ModItems.ASTRALITE_GEM.get()) || super.isValidRepairItem(toRepair, repair);
    }

    private static CompoundTag getBoundTag(ItemStack stack) {
        // copyTag returns a copy, so edits reach the stack only through the later stack.set call
        // in use; a stack without custom data yields an empty tag.
        return stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag();
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        if (player.isShiftKeyDown()) {
            if (!level.isClientSide) {
                CompoundTag tag = getBoundTag(stack);
                // The dimension is saved as its resource location string, for example
                // "minecraft:overworld", so use can parse it back into a key.
                tag.putString(TAG_DIM, level.dimension().location().toString());
                tag.putDouble(TAG_X, player.getX());
                tag.putDouble(TAG_Y, player.getY());
                tag.putDouble(TAG_Z, player.getZ());
                // Putting the same keys again overwrites any earlier destination, so rebinding
                // needs no clearing step.
                stack.set(DataComponents.CUSTOM_DATA, CustomData.of(tag));
                level.playSound(null, player.blockPosition(), SoundEvents.AMETHYST_BLOCK_CHIME, SoundSource.PLAYERS, 1.1F, 1.3F);
                if (level instanceof ServerLevel sl) {
                    sl.sendParticles(ParticleTypes.END_ROD, player.getX(), player.getY() + 1.0, player.getZ(),
                            24, 0.5, 0.8, 0.5, 0.05D);
                }
                // The true flag shows the message on the action bar instead of in chat.
                player.displayClientMessage(Component.translatable("item.fennetra.cristal_retorno.bound")
                        .withStyle(ChatFormatting.AQUA), true);
            }
            // sidedSuccess returns success on the client, which plays the hand swing, and consume
            // on the server.
            return InteractionResultHolder.sidedSuccess(stack, level.isClientSide());
        }

        CompoundTag tag = getBoundTag(stack);
        // An unbound crystal only shows a warning and fails, so it costs no durability and starts
        // no cooldown.
        if (!tag.contains(TAG_DIM)) {
            if (!level.isClientSide) {
                player.displayClientMessage(Component.translatable("item.fennetra.cristal_retorno.unbound")
                        .withStyle(ChatFormatting.YELLOW), true);
            }
            return InteractionResultHolder.fail(stack);
        }

        if (!level.isClientSide && player instanceof ServerPlayer sp && sp.getServer() != null) {
            ResourceLocation dimLoc = ResourceLocation.parse(tag.getString(TAG_DIM));
            ResourceKey<Level> targetKey = ResourceKey.create(Registries.DIMENSION, dimLoc);
            ServerLevel targetLevel = sp.getServer().getLevel(targetKey);
            // If the saved dimension is not present on this server, the use fails before any
            // effect, durability loss or cooldown.
            if (targetLevel == null) {
                return InteractionResultHolder.fail(stack);
            }
            double tx = tag.getDouble(TAG_X);
            double ty = tag.getDouble(TAG_Y);
            double tz = tag.getDouble(TAG_Z);
            // Departure effects run before teleportTo so they appear where the player left.
            if (level instanceof ServerLevel originSl) {
                originSl.sendParticles(ParticleTypes.PORTAL, sp.getX(), sp.getY() + 1.0, sp.getZ(), 35, 0.5, 0.9, 0.5, 0.2);
                originSl.playSound(null, sp.blockPosition(), SoundEvents.ENDERMAN_TELEPORT, SoundSource.PLAYERS, 1.0F, 1.15F);
            }
            sp.teleportTo(targetLevel, tx, ty, tz, sp.getYRot(), sp.getXRot());
            // Clearing the fall distance stops a fall that began before the teleport from hurting
            // the player on arrival.
            sp.fallDistance = 0.0F;
            targetLevel.sendParticles(ParticleTypes.END_ROD, tx, ty + 1.0, tz, 35, 0.5, 0.9, 0.5, 0.08);
            // blockPosition is read after the teleport, so this sound plays at the destination.
            targetLevel.playSound(null, sp.blockPosition(), SoundEvents.CHORUS_FRUIT_TELEPORT, SoundSource.PLAYERS, 1.0F, 1.25F);
            if (!sp.getAbilities().instabuild) {
                stack.hurtAndBreak(1, sp, LivingEntity.getSlotForHand(hand));
            }
            // 100 ticks is 5 seconds at the normal 20 ticks per second.
            sp.getCooldowns().addCooldown(this, 100);
        }
        // The client reaches this line for every bound crystal, because it cannot see whether the
        // server-side teleport failed.
        return InteractionResultHolder.sidedSuccess(stack, level.isClientSide());
    }

    @Override
    public boolean isFoil(ItemStack stack) {
        // The enchantment glint marks a bound crystal.
        return getBoundTag(stack).contains(TAG_DIM);
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> tooltip, TooltipFlag flag) {
        tooltip.add(Component.translatable("item.fennetra.cristal_retorno.tooltip")
                .withStyle(ChatFormatting.LIGHT_PURPLE));
        tooltip.add(Component.translatable("item.fennetra.cristal_retorno.tooltip2")
                .withStyle(ChatFormatting.AQUA));
        CompoundTag tag = getBoundTag(stack);
        if (tag.contains(TAG_DIM)) {
            // Math.round rounds halves upward, so a stored 12.7 shows as 13 and -3.5 shows as -3.
            int bx = (int) Math.round(tag.getDouble(TAG_X));
            int by = (int) Math.round(tag.getDouble(TAG_Y));
            int bz = (int) Math.round(tag.getDouble(TAG_Z));
            // A literal rather than a translation key, so the label reads the same in every
            // language.
            tooltip.add(Component.literal("Destino: " + bx + ", " + by + ", " + bz).withStyle(ChatFormatting.GOLD));
        }
    }
}
