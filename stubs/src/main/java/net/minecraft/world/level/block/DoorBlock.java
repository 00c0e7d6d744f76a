// Stand-in for Minecraft 1.21.1 (not served here): only what FenneTra calls.
package net.minecraft.world.level.block;

import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockSetType;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import static net.minecraft.world.level.block.state.properties.BlockStateProperties.*;

public class DoorBlock extends Block {
    protected final BlockSetType type;

    public DoorBlock(BlockSetType type, Properties properties) {
        super(properties.sound(type.soundType()));
        this.type = type;
        registerDefaultState(defaultBlockState().setValue(HORIZONTAL_FACING, Direction.NORTH).setValue(OPEN, false)
                .setValue(POWERED, false).setValue(DOUBLE_BLOCK_HALF, DoubleBlockHalf.LOWER));
    }

    public BlockSetType type() { return type; }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        // No hinge property is registered, unlike vanilla doors, which also store their hinge
        // side.
        builder.add(DOUBLE_BLOCK_HALF, HORIZONTAL_FACING, OPEN, POWERED);
    }
}
