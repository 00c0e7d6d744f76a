/*
 * Makes a purple crystal that gives light and must rest on a block whose top face is sturdy.
 * canSurvive holds that rule, and updateShape applies it when the block below changes, turning the
 * crystal into air so it never floats.
 */
package com.fennetra.mod.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.MapColor;

/** Cristal de Font: fuente de luz decorativa que se coloca sobre el suelo. */
public class FontCrystalBlock extends Block {

    public FontCrystalBlock() {
        // noOcclusion stops the crystal from culling the faces of the blocks around it.
        super(BlockBehaviour.Properties.of()
                .mapColor(MapColor.COLOR_PURPLE)
                .strength(1.5F)
                .sound(SoundType.AMETHYST)
                .noOcclusion()
                .lightLevel(state -> 10));
    }

    /** Necesita un suelo firme debajo. */
    @Override
    protected boolean canSurvive(BlockState state, LevelReader level, BlockPos pos) {
        BlockPos below = pos.below();
        return level.getBlockState(below).isFaceSturdy(level, below, Direction.UP);
    }

    @Override
    protected BlockState updateShape(BlockState state, Direction direction, BlockState neighborState,
                                     LevelAccessor level, BlockPos pos, BlockPos neighborPos) {
        // Only an update coming from the block below can break the crystal; changes on the sides
        // or above go to the default handling. A crystal that breaks this way becomes plain air.
        return direction == Direction.DOWN && !state.canSurvive(level, pos) ? Blocks.AIR.defaultBlockState()
                : super.updateShape(state, direction, neighborState, level, pos, neighborPos);
    }
}
