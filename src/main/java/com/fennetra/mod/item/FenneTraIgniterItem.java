/*
 * Lights a Katron ore frame into a portal. useOn takes the cell in front of the clicked face,
 * tries the X axis and then the Z axis, and fills the first closed frame found with portal blocks
 * set to that axis. findInside walks from that cell to the frame's lower left inner corner,
 * measures the opening, then checks every frame and inner cell. Both sides run the search, but
 * only the server places blocks, plays the sound and wears the item.
 */
package com.fennetra.mod.item;

import com.fennetra.mod.block.FontPortalBlock;
import com.fennetra.mod.init.ModBlocks;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

/** Encendedor de Font: enciende un marco de Mena de Katron como portal. */
public class FenneTraIgniterItem extends Item {

    /** Interior máximo del marco por lado, como el portal del Nether. */
    private static final int MAX_SIZE = 21;

    public FenneTraIgniterItem(Properties properties) {
        // Como el mechero con el que se craftea: 64 usos, uno por portal encendido.
        super(properties.durability(64));
    }

    @Override
    public InteractionResult useOn(UseOnContext context) {
        Level level = context.getLevel();
        // The cell in front of the clicked face, as flint and steel lights it.
        BlockPos start = context.getClickedPos().relative(context.getClickedFace());
        for (Direction.Axis axis : new Direction.Axis[] {Direction.Axis.X, Direction.Axis.Z}) {
            List<BlockPos> inside = findInside(level, start, axis);
            // No frame on this axis, so the next axis is tried; if both fail the use returns FAIL.
            if (inside == null) continue;
            if (!level.isClientSide) {
                // Every inner cell gets the same state. UPDATE_KNOWN_SHAPE skips neighbour shape
                // updates, so placing the cells one at a time does not make the ones already
                // placed react to those still empty.
                BlockState portal = ModBlocks.FONT_DIMENSION_PORTAL.get().defaultBlockState()
                        .setValue(FontPortalBlock.AXIS, axis);
                // The same flags as FontTeleporter places its portal blocks with.
                for (BlockPos p : inside) level.setBlock(p, portal, Block.UPDATE_CLIENTS | Block.UPDATE_KNOWN_SHAPE);
                level.playSound(null, start, SoundEvents.FLINTANDSTEEL_USE, SoundSource.BLOCKS, 1.0F, 0.8F);
                Player player = context.getPlayer();
                // Without a player, no durability is taken.
                if (player != null) {
                    context.getItemInHand().hurtAndBreak(1, player, LivingEntity.getSlotForHand(context.getHand()));
                }
            }
            // sidedSuccess gives SUCCESS on the client and CONSUME on the server.
            return InteractionResult.sidedSuccess(level.isClientSide);
        }
        return InteractionResult.FAIL;
    }

    /**
     * Busca el marco cerrado (esquinas incluidas) de Mena de Katron alrededor de {@code start} en el
     * eje dado: baja hasta el suelo del marco, va hasta su borde izquierdo y mide el hueco. Devuelve
     * las celdas del interior, o null si no hay un marco completo con interior de al menos 2x3 vacío.
     */
    private static List<BlockPos> findInside(Level level, BlockPos start, Direction.Axis axis) {
        Direction right = axis == Direction.Axis.X ? Direction.EAST : Direction.SOUTH;
        BlockPos corner = start;
        // Drops while the block below is air, at most 21 steps, then slides toward the opposite of
        // right the same way. Corner ends at the lowest, leftmost inner cell.
        for (int i = 0; i < MAX_SIZE && level.getBlockState(corner.below()).isAir(); i++) corner = corner.below();
        for (int i = 0; i < MAX_SIZE && level.getBlockState(corner.relative(right.getOpposite())).isAir(); i++) {
            corner = corner.relative(right.getOpposite());
        }
        // Width counts air only along the bottom row, and height only up the left column. Counting
        // up to 22 lets an opening that is too big be told apart and rejected.
        int width = 0;
        while (width <= MAX_SIZE && level.getBlockState(corner.relative(right, width)).isAir()) width++;
        int height = 0;
        while (height <= MAX_SIZE && level.getBlockState(corner.above(height)).isAir()) height++;
        // Example: a 2-wide, 3-tall opening gives width 2 and height 3, the smallest accepted;
        // start itself must also be air.
        if (!level.getBlockState(start).isAir() || width < 2 || height < 3 || width > MAX_SIZE || height > MAX_SIZE) {
            return null;
        }
        List<BlockPos> inside = new ArrayList<>();
        // Walks one ring wider than the opening. For 2 × 3 that is 4 × 5 = 20 cells: 14 frame
        // cells, corners included, that must be Katron ore, and 6 inner cells that must be air.
        // This also rejects openings that are not rectangles.
        for (int w = -1; w <= width; w++) {
            for (int h = -1; h <= height; h++) {
                BlockPos p = corner.relative(right, w).above(h);
                boolean edge = w == -1 || w == width || h == -1 || h == height;
                if (edge ? !level.getBlockState(p).is(ModBlocks.KATRON_ORE.get()) : !level.getBlockState(p).isAir()) {
                    return null;
                }
                if (!edge) inside.add(p);
            }
        }
        return inside;
    }
}
