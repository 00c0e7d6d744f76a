/*
 * Tests the portal igniter, travel between the overworld and the Font dimension, and the return
 * crystal. Helpers build katron frames, ignite them by simulating a click on a frame block's top
 * face, and count portal blocks in a large box. travel places a portal block, calls its
 * entityInside directly and ticks once. The travel test keeps one deer across its steps: its
 * dimension, its portal cooldown and the return portal already built all carry over, so the steps
 * must run in order.
 */
package com.fennetra.mod.portal;

import static org.junit.jupiter.api.Assertions.*;

import com.fennetra.mod.TestHost;
import com.fennetra.mod.block.FontPortalBlock;
import com.fennetra.mod.init.ModBlocks;
import com.fennetra.mod.init.ModEntities;
import com.fennetra.mod.init.ModItems;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

/** P1 igniter, P2 portal travel, P3 return crystal. */
class PortalTest {

    private static Block portal() { return ModBlocks.FONT_DIMENSION_PORTAL.get(); }

    /** Portal blocks within 40 blocks (and y 40..120) of (x, z). */
    private static int portals(Level level, int x, int z) {
        // Covers x and z ±40 and y 40..120, all inclusive, so portals within 40 blocks of the
        // point are counted together. portals(level, 20, 10) reaches all three test frames, at x 0
        // to 43 and z 0 to 20.
        int n = 0;
        for (int dx = -40; dx <= 40; dx++)
            for (int dz = -40; dz <= 40; dz++)
                for (int y = 40; y <= 120; y++) if (level.getBlockState(new BlockPos(x + dx, y, z + dz)).is(portal())) n++;
        return n;
    }

    /** A 4x5 katron frame at (x0..x0+3, y0..y0+4) along X, or along Z when alongZ. */
    private static void frame(Level level, BlockPos origin, boolean alongZ) {
        // Only the border of the 4 by 5 grid gets ore. That leaves an interior 2 wide by 3 tall,
        // which holds 6 portal blocks once lit.
        for (int w = 0; w < 4; w++)
            for (int h = 0; h < 5; h++)
                if (w == 0 || w == 3 || h == 0 || h == 4)
                    level.setBlock(alongZ ? origin.offset(0, h, w) : origin.offset(w, h, 0), ModBlocks.KATRON_ORE.get().defaultBlockState(), 3);
    }

    private static InteractionResult ignite(ServerPlayer player, BlockPos clicked) {
        // The hit is on the top face of the clicked block, at its centre, as a click on the
        // frame's bottom bar would produce.
        return player.getItemInHand(InteractionHand.MAIN_HAND).useOn(new UseOnContext(player, InteractionHand.MAIN_HAND,
                new BlockHitResult(new Vec3(clicked.getX() + 0.5, clicked.getY() + 1, clicked.getZ() + 0.5), Direction.UP, clicked, false)));
    }

    @Test
    void igniterLightsAClosedKatronFrameAlongItsAxis() {
        ServerLevel level = TestHost.overworld();
        ServerPlayer player = new ServerPlayer(level);
        ItemStack igniter = new ItemStack(ModItems.FONT_DIMENSION.get());
        player.setItemInHand(InteractionHand.MAIN_HAND, igniter);
        // Three frames far enough apart not to touch: one along X, one along Z 20 blocks south,
        // and one along X at x 40.
        BlockPos x0 = new BlockPos(0, 64, 0), z0 = new BlockPos(0, 64, 20), broken = new BlockPos(40, 64, 0);
        frame(level, x0, false);
        frame(level, z0, true);
        frame(level, broken, false);
        // Removes the middle block of the right-hand pillar, so this frame is not closed.
        level.setBlock(broken.offset(3, 2, 0), Blocks.AIR.defaultBlockState(), 3);

        // Clicking the bottom bar at w 1 lights the interior: 6 blocks on axis X, for one point of
        // durability.
        assertTrue(ignite(player, x0.offset(1, 0, 0)).consumesAction());
        assertEquals(6, portals(level, 1, 0));
        assertEquals(Direction.Axis.X, level.getBlockState(x0.offset(2, 3, 0)).getValue(FontPortalBlock.AXIS));
        assertEquals(1, igniter.getDamageValue());
        // A block broken beside the portal's plane leaves it lit.
        level.setBlock(x0.offset(1, 1, -1), Blocks.CLAY.defaultBlockState(), 3);
        level.destroyBlock(x0.offset(1, 1, -1), true, player);
        assertEquals(6, portals(level, 1, 0));

        // Clicking the Z frame's bottom bar at w 2 lights it with axis Z.
        assertTrue(ignite(player, z0.offset(0, 0, 2)).consumesAction());
        assertEquals(Direction.Axis.Z, level.getBlockState(z0.offset(0, 1, 1)).getValue(FontPortalBlock.AXIS));

        assertEquals(InteractionResult.FAIL, ignite(player, broken.offset(1, 0, 0)));
        assertFalse(level.getBlockState(broken.offset(1, 1, 0)).is(portal()));
        // 12 is the two lit portals of 6 each; the failed frame adds nothing.
        assertEquals(12, portals(level, 20, 10));
        // Breaking one frame block puts that whole portal out.
        level.destroyBlock(x0.offset(0, 2, 0), true, player);
        // Only the X portal goes out, and the Z portal 20 blocks away stays lit.
        assertEquals(6, portals(level, 20, 10));
        assertTrue(level.getBlockState(z0.offset(0, 1, 1)).is(portal()));
    }

    private static void travel(Entity entity, ServerLevel from, BlockPos portalPos) {
        // The entity is centred on the portal block at its lower face, and entityInside is called
        // directly instead of waiting for a collision; the tick that follows is when the move
        // happens here.
        from.setBlock(portalPos, portal().defaultBlockState(), 2);
        entity.moveTo(portalPos.getX() + 0.5, portalPos.getY(), portalPos.getZ() + 0.5, 0, 0);
        from.addFreshEntity(entity);
        from.getBlockState(portalPos).entityInside(from, portalPos, entity);
        entity.tick();
    }

    private static void assertAt(double x, double y, double z, Entity entity) {
        // Positions must match to 1e-9, so a landing spot off by any fraction fails.
        assertEquals(x, entity.getX(), 1e-9);
        assertEquals(y, entity.getY(), 1e-9);
        assertEquals(z, entity.getZ(), 1e-9);
    }

    @Test
    void portalTravelBuildsTheReturnPortalOnceAndComesBack() {
        MinecraftServer server = TestHost.server();
        ServerLevel overworld = server.overworld(), font = server.getLevel(FontPortalBlock.FONT_DIMENSION);
        assertNotNull(font);
        // Stone placed at (10, 90, 20) before the trip; the deer arrives just above it, at the
        // source portal's x and z.
        font.setBlock(new BlockPos(10, 90, 20), ModBlocks.FONT_STONE.get().defaultBlockState(), 3);

        Entity deer = ModEntities.FONT_DEER.get().create(overworld);
        travel(deer, overworld, new BlockPos(10, 70, 20));
        assertSame(font, deer.level());
        // The deer has left the overworld, not been copied into the Font dimension.
        assertFalse(overworld.getAllEntities().contains(deer));
        assertAt(10.5, 91.1, 20.5, deer);
        // Exactly 6 portal blocks means one return portal; katron at (9, 94, 20) belongs to its
        // frame.
        assertEquals(6, portals(font, 10, 20));
        assertTrue(font.getBlockState(new BlockPos(9, 94, 20)).is(ModBlocks.KATRON_ORE.get()));
        assertTrue(font.getBlockState(new BlockPos(12, 90, 21)).is(ModBlocks.FONT_STONE.get()));

        // A second trip from a portal 20 blocks away lands at the same return portal.
        Entity second = ModEntities.FONT_DEER.get().create(overworld);
        travel(second, overworld, new BlockPos(30, 70, 20));
        assertAt(10.5, 91.1, 20.5, second);
        // Still 6 portal blocks, so the second trip reused the existing return portal instead of
        // building another.
        assertEquals(6, portals(font, 10, 20));

        // A portal one block thick is found from an odd offset across it too.
        Entity third = ModEntities.FONT_DEER.get().create(overworld);
        travel(third, overworld, new BlockPos(31, 70, 21));
        assertAt(10.5, 91.1, 20.5, third);
        assertEquals(6, portals(font, 10, 20));

        // Standing in the return portal, the deer stays: it came through and is on portal cooldown.
        for (int i = 0; i < 400; i++) deer.tick();
        assertSame(font, deer.level());
        // Out of the portal it waits the cooldown; back in, it is led to the overworld portal.
        deer.moveTo(10.5, 91.1, 22.5, 0, 0);
        // 300 ticks outside the portal let the cooldown pass; the two ticks back inside it are
        // what the return trip takes here.
        for (int i = 0; i < 300; i++) deer.tick();
        deer.moveTo(10.5, 91.1, 20.5, 0, 0);
        deer.tick();
        deer.tick();
        assertSame(overworld, deer.level());
        // It lands at the source portal's x and z, just above y 70.
        assertAt(10.5, 70.1, 20.5, deer);
    }

    @Test
    void returnCrystalBindsThenTeleportsAcrossDimensions() {
        MinecraftServer server = TestHost.server();
        ServerLevel overworld = server.overworld(), font = server.getLevel(FontPortalBlock.FONT_DIMENSION);
        ServerPlayer player = new ServerPlayer(overworld);
        overworld.addFreshEntity(player);
        ItemStack crystal = new ItemStack(ModItems.CRISTAL_RETORNO.get());
        player.setItemInHand(InteractionHand.MAIN_HAND, crystal);

        // An unbound crystal fails; the first message is compared with the translation key string
        // itself.
        assertEquals(InteractionResult.FAIL, crystal.use(overworld, player, InteractionHand.MAIN_HAND).getResult());
        assertEquals("item.fennetra.cristal_retorno.unbound", player.messages.get(0).getString());

        player.moveTo(5.5, 64, 7.5, 0, 0);
        // A sneaking use binds the crystal to the player's spot in the overworld and costs no
        // durability.
        player.setShiftKeyDown(true);
        assertTrue(crystal.use(overworld, player, InteractionHand.MAIN_HAND).getResult().consumesAction());
        assertEquals(0, crystal.getDamageValue());

        player.teleportTo(font, 100, 80, -50, 0, 0);
        player.setShiftKeyDown(false);
        // From the Font dimension, a plain use carries the player to the bound overworld spot,
        // costs one durability and starts the cooldown.
        assertTrue(crystal.use(font, player, InteractionHand.MAIN_HAND).getResult().consumesAction());
        assertSame(overworld, player.level());
        assertAt(5.5, 64, 7.5, player);
        assertEquals(1, crystal.getDamageValue());
        assertTrue(player.getCooldowns().isOnCooldown(crystal.getItem()));
    }
}
