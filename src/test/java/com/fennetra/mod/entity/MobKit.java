/*
 * Static helpers shared by the mob tests. level() lays a floor on the overworld from TestHost, and
 * spawn and player place entities on it. click, hit and kill act on mobs, while drops, all and
 * goal read back what happened. Every helper reads or writes the level directly, so once level()
 * has run, tests can call the rest in any order.
 */
package com.fennetra.mod.entity;

import com.fennetra.mod.TestHost;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.WrappedGoal;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;

/** Shared set-up for the mob tests: a level with a floor, mobs and players in it, and what they dropped. */
final class MobKit {
    private MobKit() {
    }

    /** The overworld with a stone-brick floor at y=63 from -20 to 20. */
    static ServerLevel level() {
        ServerLevel level = TestHost.overworld();
        // The floor row sits at y=63, so anything placed at y=64 stands on its top face.
        // betweenClosed includes both corners, giving 41 by 41 blocks.
        for (BlockPos p : BlockPos.betweenClosed(new BlockPos(-20, 63, -20), new BlockPos(20, 63, 20))) {
            level.setBlock(p, Blocks.STONE_BRICKS.defaultBlockState(), 3);
        }
        return level;
    }

    static <T extends Entity> T spawn(ServerLevel level, EntityType<T> type, double x, double y, double z) {
        T e = type.create(level);
        // The position is set before addFreshEntity so the entity joins the level exactly where
        // the test wants it.
        e.moveTo(x, y, z, 0.0F, 0.0F);
        level.addFreshEntity(e);
        return e;
    }

    static ServerPlayer player(ServerLevel level, ItemStack held, double x, double z) {
        ServerPlayer p = new ServerPlayer(level);
        // y=64 puts the player on the floor. The stack goes into the main hand, which is the hand
        // click uses.
        p.moveTo(x, 64, z, 0.0F, 0.0F);
        hold(p, held);
        level.addFreshEntity(p);
        return p;
    }

    static InteractionResult click(Mob mob, Player player) {
        return mob.interact(player, InteractionHand.MAIN_HAND);
    }

    static void hold(Player player, ItemStack stack) {
        player.setItemInHand(InteractionHand.MAIN_HAND, stack);
    }

    static int held(Player player) {
        return player.getMainHandItem().getCount();
    }

    static boolean hit(LivingEntity e, Player attacker, float amount) {
        // A player-attack damage source names the player as the one who hurt the mob, which the
        // revenge-goal tests rely on.
        return e.hurt(e.damageSources().playerAttack(attacker), amount);
    }

    static void kill(LivingEntity e) {
        // Magic damage of 10000 kills in one call, so the mob's death drops appear straight away
        // for counting.
        e.hurt(e.damageSources().magic(), 10000.0F);
    }

    static List<ItemStack> drops(Level level, Item item) {
        // There is one list entry per matching ItemEntity, holding its stack. The list size counts
        // drop entities, and getCount gives the amount in each.
        return level.getAllEntities().stream().filter(e -> e instanceof ItemEntity ie && ie.getItem().is(item))
                .map(e -> ((ItemEntity) e).getItem()).toList();
    }

    static <T> List<T> all(Level level, Class<T> type) {
        return level.getAllEntities().stream().filter(type::isInstance).map(type::cast).toList();
    }

    /** The mob's goal or target goal whose class (or a superclass) has this simple name. */
    static Goal goal(Mob mob, String name) {
        // Normal goals are searched before target goals, and the first match wins. The superclass
        // walk lets a subclass be found by the simple name of a goal class it extends.
        for (WrappedGoal w : mob.goalSelector.getAvailableGoals()) if (matches(w.getGoal(), name)) return w.getGoal();
        for (WrappedGoal w : mob.targetSelector.getAvailableGoals()) if (matches(w.getGoal(), name)) return w.getGoal();
        throw new AssertionError("no goal " + name);
    }

    private static boolean matches(Goal g, String name) {
        for (Class<?> c = g.getClass(); c != null; c = c.getSuperclass()) if (c.getSimpleName().equals(name)) return true;
        return false;
    }

    /** For goals with a search cooldown: calls canUse up to n times. */
    static boolean canUseWithin(Goal g, int n) {
        // Returns at the first true. Goals whose canUse rolls a chance or counts down a cooldown
        // may need many calls; false after n means none of the n calls succeeded.
        for (int i = 0; i < n; i++) if (g.canUse()) return true;
        return false;
    }
}
