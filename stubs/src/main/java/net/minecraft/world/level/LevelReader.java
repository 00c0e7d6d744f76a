// Stand-in for Minecraft 1.21.1 (not served here): only what FenneTra calls.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;

public interface LevelReader extends BlockGetter {
    int getHeight(Heightmap.Types type, int x, int z);

    Holder<Biome> getBiome(BlockPos pos);

    int getBrightness(LightLayer layer, BlockPos pos);

    default int getRawBrightness(BlockPos pos, int skyDarkening) {
        return Math.max(getBrightness(LightLayer.SKY, pos) - skyDarkening, getBrightness(LightLayer.BLOCK, pos));
    }

    /**
     * Passes a sky darkening of 0, so night never dims the result; the game uses the level's
     * current sky darkening.
     */
    default int getMaxLocalRawBrightness(BlockPos pos) { return getRawBrightness(pos, 0); }

    default boolean canSeeSky(BlockPos pos) { return getBrightness(LightLayer.SKY, pos) >= 15; }

    default boolean isEmptyBlock(BlockPos pos) { return getBlockState(pos).isAir(); }

    boolean noCollision(@javax.annotation.Nullable Entity entity, AABB box);

    ChunkAccess getChunk(int x, int z);

    boolean hasChunk(int x, int z);

    boolean isClientSide();

}
