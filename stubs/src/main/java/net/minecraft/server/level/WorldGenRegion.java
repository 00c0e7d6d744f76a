// Stand-in for Minecraft 1.21.1 (not served here): the level that world generation writes to.
package net.minecraft.server.level;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

// As in the game's generation region, setting a block runs no neighbour shape updates.
public class WorldGenRegion extends ServerLevel {
    public WorldGenRegion(MinecraftServer server, ResourceKey<Level> dimension) {
        super(server, dimension);
    }

    @Override
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        return super.setBlock(pos, state, flags | Block.UPDATE_KNOWN_SHAPE);
    }
}
