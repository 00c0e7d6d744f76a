// Stand-in for Minecraft 1.21.1 (not served here): only what FenneTra calls.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;

public class SeagrassBlock extends BushBlock {
    public SeagrassBlock(Properties properties) { super(properties); }

    /**
     * Any block with a sturdy top face accepts seagrass here, magma included, unlike Minecraft,
     * which also refuses magma blocks.
     */
    @Override
    protected boolean mayPlaceOn(BlockState state, BlockGetter level, BlockPos pos) { return state.isFaceSturdy(level, pos, Direction.UP); }

    @Override
    protected FluidState getFluidState(BlockState state) { return Fluids.WATER.getSource(false); }
}
