/*
 * Shared fixtures for the item tests: build a player at a fixed spot holding a stack, lay a floor
 * under that spot, use the main-hand item, read back chat, collect entities by class and tick an
 * entity until it goes away. player builds on holding, so every player made here is already placed
 * and added to its level. floor writes y 63, so those players at y 64 stand on it.
 */
package com.fennetra.mod.item;

import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

/** Players, floors and ticking for the item tests. */
final class ItemsHelp {
    private ItemsHelp() {
    }

    /** A survival player at (0.5, 64, 0.5) facing +z, holding the stack in the main hand. */
    static ServerPlayer player(ServerLevel level, ItemStack hand) {
        return holding(new ServerPlayer(level), hand);
    }

    /**
     * The move comes before the add, so the entity enters the level at the spot the tests measure
     * from. It returns the same object, typed as the caller passed it, so anonymous Player
     * subclasses work too.
     */
    static <P extends Player> P holding(P player, ItemStack hand) {
        player.moveTo(0.5, 64, 0.5, 0, 0);
        player.setItemInHand(InteractionHand.MAIN_HAND, hand);
        player.level().addFreshEntity(player);
        return player;
    }

    static InteractionResultHolder<ItemStack> use(Player player) {
        return player.getMainHandItem().use(player.level(), player, InteractionHand.MAIN_HAND);
    }

    /**
     * Needs at least one recorded message: with none, the index is -1.
     */
    static Component lastMessage(Player player) {
        return player.messages.get(player.messages.size() - 1);
    }

    /** A square of the state at y 63 (the players stand at y 64). */
    static void floor(Level level, int radius, BlockState state) {
        // betweenClosed includes both corners, so radius 4 lays a 9 by 9 square from -4 to 4.
        for (BlockPos pos : BlockPos.betweenClosed(new BlockPos(-radius, 63, -radius), new BlockPos(radius, 63, radius))) {
            level.setBlock(pos, state, 3);
        }
    }

    static <T extends Entity> List<T> all(Level level, Class<T> type) {
        // Scans every entity in the level, keeping the level's order; callers that take get(0)
        // rely on exactly one match.
        return level.getAllEntities().stream().filter(type::isInstance).map(type::cast).toList();
    }

    /** Ticks the entity until it is removed, at most the given ticks. */
    static void tickUntilGone(Entity entity, int max) {
        // Stops early once the entity is removed, so max only bounds the loop; callers check
        // isRemoved themselves to tell removal from running out of ticks.
        for (int i = 0; i < max && !entity.isRemoved(); i++) entity.tick();
    }
}
