// Stand-in for Minecraft 1.21.1 (not served here): only what FenneTra calls.
package net.minecraft.world.level.block;

import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.DirectionProperty;

/**
 * Keeps height and aabbOffset without using them: there is no facing-based shape, support check or
 * clicked-face placement as the game's clusters have.
 */
public class AmethystClusterBlock extends AmethystBlock {
    public static final BooleanProperty WATERLOGGED = BlockStateProperties.WATERLOGGED;
    public static final DirectionProperty FACING = BlockStateProperties.FACING;
    protected final float height, aabbOffset;

    public AmethystClusterBlock(float height, float aabbOffset, Properties properties) {
        super(properties);
        this.height = height;
        this.aabbOffset = aabbOffset;
        registerDefaultState(defaultBlockState().setValue(WATERLOGGED, false).setValue(FACING, Direction.UP));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) { builder.add(WATERLOGGED, FACING); }
}
