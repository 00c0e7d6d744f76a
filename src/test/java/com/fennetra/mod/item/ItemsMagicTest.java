/*
 * Tests the staff, the feather amulet, astral arrows and the guide book by using each from a
 * player built with ItemsHelp, then reading the level back: spawned entities, block states,
 * health, effects, cooldowns and item damage. Projectiles are ticked by hand until removed, and
 * damage is read as health lost from the 20 the players start with.
 */
package com.fennetra.mod.item;

import static com.fennetra.mod.item.ItemsHelp.*;
import static org.junit.jupiter.api.Assertions.*;

import com.fennetra.mod.TestHost;
import com.fennetra.mod.block.KiwiBushBlock;
import com.fennetra.mod.entity.AstralArrowEntity;
import com.fennetra.mod.entity.MagicOrbEntity;
import com.fennetra.mod.init.ModBlocks;
import com.fennetra.mod.init.ModItems;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.BookViewScreen;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.Test;

/** I5, I6, I8 and I11: the staff, the feather amulet, the astral arrows and the guide book. */
class ItemsMagicTest {

    /**
     * The shooter stands at x 0.5 facing +z, so z alone sets the distance: 8.5 puts this target 8
     * blocks ahead on the same line.
     */
    private static ServerPlayer targetAt(ServerLevel level, double z) {
        ServerPlayer target = new ServerPlayer(level);
        target.moveTo(0.5, 64, z, 0, 0);
        level.addFreshEntity(target);
        return target;
    }

    @Test
    void staffOrbHurtsWhatItHitsButNotItsCaster() {
        ServerLevel level = TestHost.overworld();
        ItemStack staff = new ItemStack(ModItems.BACULO_FONT.get());
        ServerPlayer caster = player(level, staff);
        ServerPlayer target = targetAt(level, 8.5);

        // One use costs one point of durability and starts the cooldown; the single orb in the
        // level is the one fired.
        assertEquals(InteractionResult.CONSUME, use(caster).getResult());
        assertEquals(1, staff.getDamageValue());
        assertTrue(caster.getCooldowns().isOnCooldown(staff.getItem()));
        MagicOrbEntity orb = all(level, MagicOrbEntity.class).get(0);
        tickUntilGone(orb, 20);
        assertTrue(orb.isRemoved());
        // 20 down to 14 means the orb dealt 6.
        assertEquals(14.0F, target.getHealth());

        // An orb flying back through its caster passes on.
        MagicOrbEntity back = new MagicOrbEntity(level, caster);
        // Starting 4 blocks ahead and moving -z at 1.5 a tick, six ticks carry the orb about 9
        // blocks to near z -4.5, through the caster at z 0.5. A live orb past z -2 and an unhurt
        // caster show that the caster is skipped.
        back.setPos(0.5, 65, 4.5);
        back.setDeltaMovement(0, 0, -1.5);
        level.addFreshEntity(back);
        for (int i = 0; i < 6; i++) back.tick();
        assertFalse(back.isRemoved());
        assertTrue(back.getZ() < -2);
        assertEquals(20.0F, caster.getHealth());
    }

    @Test
    void sneakingStaffGrowsTheCropsInTheFiveByFiveOnly() {
        ServerLevel level = TestHost.overworld();
        // Grass at y 63 under seven bushes at y 64, from x -3 to 3 in the row z 0.
        floor(level, 4, Blocks.GRASS_BLOCK.defaultBlockState());
        for (BlockPos pos : BlockPos.betweenClosed(new BlockPos(-3, 64, 0), new BlockPos(3, 64, 0))) {
            level.setBlock(pos, ModBlocks.KIWI_BUSH.get().defaultBlockState(), 3);
        }
        ServerPlayer player = player(level, new ItemStack(ModItems.BACULO_FONT.get()));
        // Sneaking switches the staff from firing an orb to growing crops; the empty orb list
        // below shows no orb was fired.
        player.setShiftKeyDown(true);

        assertEquals(InteractionResult.CONSUME, use(player).getResult());
        for (int x = -3; x <= 3; x++) {
            // The player stands in block x 0, so the five by five covers x -2..2. Those bushes go
            // from age 0 to 1, while those at x ±3 stay at 0.
            int expected = Math.abs(x) <= 2 ? 1 : 0;
            assertEquals(expected, level.getBlockState(new BlockPos(x, 64, 0)).getValue(KiwiBushBlock.AGE), "x=" + x);
        }
        assertTrue(all(level, MagicOrbEntity.class).isEmpty());
        assertTrue(player.getCooldowns().isOnCooldown(ModItems.BACULO_FONT.get()));
    }

    @Test
    void amuletLaunchesUpwardWithSlowFalling() {
        ItemStack amulet = new ItemStack(ModItems.AMULETO_PLUMA.get());
        ServerPlayer player = player(TestHost.overworld(), amulet);
        // A sideways speed of 0.2 and a fall of 5 check that the launch sets only the vertical
        // speed, to 1.2, keeps x and clears the fall distance.
        player.setDeltaMovement(0.2, 0, 0);
        player.fallDistance = 5;

        assertEquals(InteractionResult.CONSUME, use(player).getResult());
        assertEquals(1.2, player.getDeltaMovement().y, 1e-9);
        assertEquals(0.2, player.getDeltaMovement().x, 1e-9);
        assertEquals(0, player.fallDistance);
        assertEquals(200, player.getEffect(MobEffects.SLOW_FALLING).getDuration());
        assertTrue(player.getCooldowns().isOnCooldown(amulet.getItem()));
        assertEquals(1, amulet.getDamageValue());
    }

    /** A full draw of a bow with this ammo in slot 3, at a target 10 blocks ahead; returns the damage done. */
    private static float bowShot(Item ammoItem, Class<? extends AbstractArrow> expected) {
        // The ammo sits in slot 3, not in the hand, so the bow has to find it in the inventory.
        ServerLevel level = TestHost.overworld();
        ItemStack bow = new ItemStack(Items.BOW);
        ServerPlayer archer = player(level, bow);
        ItemStack ammo = new ItemStack(ammoItem, 5);
        archer.getInventory().setItem(3, ammo);
        ServerPlayer target = targetAt(level, 10.5);

        ((BowItem) Items.BOW).releaseUsing(bow, level, archer, Items.BOW.getUseDuration(bow, archer) - 20);
        assertEquals(4, ammo.getCount());
        AbstractArrow arrow = all(level, AbstractArrow.class).get(0);
        assertSame(expected, arrow.getClass());
        // Picking the arrow back up yields the same ammo item that was fired.
        assertTrue(arrow.getPickupItem().is(ammoItem));
        tickUntilGone(arrow, 10);
        assertTrue(arrow.isRemoved());
        // Only the astral arrow adds effects: glowing, and slowness at amplifier 1, which is level
        // II.
        if (expected == AstralArrowEntity.class) {
            assertTrue(target.hasEffect(MobEffects.GLOWING));
            assertEquals(1, target.getEffect(MobEffects.MOVEMENT_SLOWDOWN).getAmplifier());
        }
        return 20 - target.getHealth();
    }

    @Test
    void bowShootsAstralArrowsThatHitHarderWithGlowingAndSlowness() {
        // Each call builds a new archer and target at the same spots, so both shots cover the same
        // 10 blocks at full draw.
        float astral = bowShot(ModItems.FLECHA_ASTRAL.get(), AstralArrowEntity.class);
        float plain = bowShot(Items.ARROW, net.minecraft.world.entity.projectile.Arrow.class);
        assertTrue(astral > plain, astral + " vs " + plain);
    }

    @Test
    void guideBookOpensTheGuideOnTheClientOnly() {
        // Clears any open screen first, so the null check after the server-side use shows the
        // server opened none.
        Minecraft.getInstance().setScreen(null);
        ServerPlayer server = player(TestHost.overworld(), new ItemStack(ModItems.GUIA_FONT.get()));
        assertEquals(InteractionResult.CONSUME, use(server).getResult());
        assertNull(Minecraft.getInstance().screen);

        // An anonymous level built with the client flag true. On it the same item answers SUCCESS,
        // not CONSUME, and opens the book screen.
        Level client = new Level(Level.OVERWORLD, true) {
        };
        ItemStack book = new ItemStack(ModItems.GUIA_FONT.get());
        Player reader = holding(new Player(client) {
        }, book);
        assertEquals(InteractionResult.SUCCESS, use(reader).getResult());
        BookViewScreen screen = assertInstanceOf(BookViewScreen.class, Minecraft.getInstance().screen);
        // The guide has 16 pages, and reading it does not use up the single book.
        assertEquals(16, screen.getBookAccess().getPageCount());
        assertEquals(1, book.getCount());
        // Closes the screen so later tests do not start with it open.
        Minecraft.getInstance().setScreen(null);
    }
}
