/*
 * Gives the staff two server-side uses, chosen by sneaking. A sneak use grows plants around the
 * player; a plain use fires a MagicOrbEntity along the look. Both then play one cast sound and
 * cost one durability; only the cooldown differs, 40 ticks for growing and 12 for a shot.
 */
package com.fennetra.mod.item;

import com.fennetra.mod.entity.MagicOrbEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BonemealableBlock;
import net.minecraft.world.level.block.BushBlock;
import net.minecraft.world.level.block.state.BlockState;

/** Báculo del Bosque: lanza orbes mágicos; con Shift acelera cultivos 5x5. */
public class BaculoFontItem extends Item {

    public BaculoFontItem(Properties properties) {
        // 250 durability, one per use of either mode.
        super(properties.durability(250).rarity(Rarity.UNCOMMON));
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        if (level instanceof ServerLevel sl) {
            if (player.isShiftKeyDown()) {
                // Centred on the block the player stands in.
                growCrops(sl, player.blockPosition());
                // Growing costs more than a shot and blocks the staff for 2 s.
                player.getCooldowns().addCooldown(this, 40);
            } else {
                MagicOrbEntity orb = new MagicOrbEntity(level, player);
                // Fired from the player's pitch and yaw with roll offset 0, speed 1.5 and
                // inaccuracy 1.0.
                orb.shootFromRotation(player, player.getXRot(), player.getYRot(), 0f, 1.5f, 1.0f);
                level.addFreshEntity(orb);
                // 12 ticks, 0.6 s, between shots.
                player.getCooldowns().addCooldown(this, 12);
            }
            // A null player plays the sound for everyone nearby, the user included.
            level.playSound(null, player.getX(), player.getY(), player.getZ(),
                    SoundEvents.EVOKER_CAST_SPELL, SoundSource.PLAYERS, 0.8f, 1.4f);
            stack.hurtAndBreak(1, player, LivingEntity.getSlotForHand(hand));
        }
        return InteractionResultHolder.sidedSuccess(stack, level.isClientSide());
    }

    /**
     * One bonemeal step for every growable plant within 2 blocks on x and z of the player, from
     * one block below the feet to one above, so crops on farmland and on a step both count.
     */
    private static void growCrops(ServerLevel level, BlockPos center) {
        // 5 × 3 × 5 gives 75 cells; betweenClosed hands back one mutable position that changes on
        // each step.
        for (BlockPos pos : BlockPos.betweenClosed(center.offset(-2, -1, -2), center.offset(2, 1, 2))) {
            BlockState state = level.getBlockState(pos);
            // Only plants: a grass block under the player is bonemealable too, but no crop.
            if (state.getBlock() instanceof BushBlock && state.getBlock() instanceof BonemealableBlock crop
                    && crop.isValidBonemealTarget(level, pos, state)
                    && crop.isBonemealSuccess(level, level.getRandom(), pos, state)) {
                // immutable() takes a fixed copy, since pos moves on the next loop step. The
                // plant's own isBonemealSuccess decides first, so some plants can skip a use.
                crop.performBonemeal(level, level.getRandom(), pos.immutable(), state);
                // Vanilla's bonemeal particles.
                level.levelEvent(1505, pos, 15);
            }
        }
    }
}
