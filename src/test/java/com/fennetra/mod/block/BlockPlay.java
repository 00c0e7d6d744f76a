/*
 * Test helpers for acting as a player: player() creates a ServerPlayer holding a stack and adds it
 * to the level, click() replays a right click on a block face, and dropped() totals the loose item
 * entities of one item.
 */
package com.fennetra.mod.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

/** A player's right click on a block face, in the order the server's game mode asks: block with item, block, item. */
final class BlockPlay {
    private BlockPlay() {
    }

    static ServerPlayer player(ServerLevel level, ItemStack inHand) {
        ServerPlayer player = new ServerPlayer(level);
        player.setItemInHand(InteractionHand.MAIN_HAND, inHand);
        level.addFreshEntity(player);
        return player;
    }

    static InteractionResult click(ServerPlayer player, BlockPos pos, Direction face) {
        // The hit lands at the block's centre on the given face, which decides for example whether
        // a placed block goes above or below.
        BlockHitResult hit = new BlockHitResult(new Vec3(pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5), face, pos, false);
        ItemStack stack = player.getItemInHand(InteractionHand.MAIN_HAND);
        BlockState state = player.level().getBlockState(pos);
        ItemInteractionResult withItem = state.useItemOn(stack, player.level(), player, InteractionHand.MAIN_HAND, hit);
        // A consuming item-on-block result ends the click there, so neither the block's own use
        // nor the item's use runs.
        if (withItem.consumesAction()) return withItem.result();
        // Only PASS_TO_DEFAULT_BLOCK_INTERACTION lets the block's handless use run; any other
        // non-consuming result goes straight to the item.
        if (withItem == ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION) {
            InteractionResult without = state.useWithoutItem(player.level(), player, hit);
            if (without.consumesAction()) return without;
        }
        // An empty hand never reaches useOn and returns PASS, which is what the ungrown kiwi bush
        // check expects.
        return stack.isEmpty() ? InteractionResult.PASS : stack.useOn(new UseOnContext(player, InteractionHand.MAIN_HAND, hit));
    }

    /**
     * Sums stack counts, not entities, so one entity holding 3 kiwis counts as 3; drops from
     * earlier steps stay in the level and are counted again.
     */
    static int dropped(ServerLevel level, Item item) {
        return level.getAllEntities().stream().filter(e -> e instanceof ItemEntity ie && ie.getItem().is(item))
                .mapToInt(e -> ((ItemEntity) e).getItem().getCount()).sum();
    }
}
