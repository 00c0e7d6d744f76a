/*
 * Places a fallen, hollow trunk along the X or Z axis during world generation. It first samples
 * the surface along the trunk's path and rejects the spot if there is water or a height step of
 * more than 2 blocks. It then builds a 3 by 3 cross-section at the origin's surface height for
 * every slice. Bark blocks are sometimes amber or missing, the top side gets moss carpet or
 * glowshrooms, and the middle slice of the hollow core may hold a crystal.
 */
package com.fennetra.mod.worldgen;

import com.fennetra.mod.init.ModBlocks;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.RotatedPillarBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.FeaturePlaceContext;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;

/**
 * Tronco ancestral caído en terreno seco, hueco por dentro, con musgo y glowshroom sobre la corteza.
 */
public class FallenTitanLogFeature extends Feature<NoneFeatureConfiguration> {

    public FallenTitanLogFeature() {
        super(NoneFeatureConfiguration.CODEC);
    }

    @Override
    public boolean place(FeaturePlaceContext<NoneFeatureConfiguration> context) {
        WorldGenLevel level = context.level();
        BlockPos origin = context.origin();
        RandomSource random = context.random();

        int cx = origin.getX();
        int cz = origin.getZ();
        int sy = level.getHeight(Heightmap.Types.WORLD_SURFACE_WG, cx, cz);
        int ofy = level.getHeight(Heightmap.Types.OCEAN_FLOOR_WG, cx, cz);
        if (sy != ofy || sy < 64 || sy > 160) {
            return false;
        }

        boolean alongX = random.nextBoolean();
        // length is 8 to 13 blocks, starting at the origin and running toward +X or +Z.
        int length = 8 + random.nextInt(6);
        Direction.Axis axis = alongX ? Direction.Axis.X : Direction.Axis.Z;
        // Setting AXIS lines the log grain up with the direction of the trunk.
        BlockState log = ModBlocks.ANCIENT_LOG.get().defaultBlockState()
                .setValue(RotatedPillarBlock.AXIS, axis);
        BlockState amber = ModBlocks.FONT_AMBER.get().defaultBlockState();

        // Only every third centreline block is sampled, for example 0, 3, 6, 9 and 12 for length
        // 13; the side columns are never checked.
        for (int i = 0; i < length; i += 3) {
            int sx = alongX ? cx + i : cx;
            int sz = alongX ? cz : cz + i;
            int h = level.getHeight(Heightmap.Types.WORLD_SURFACE_WG, sx, sz);
            int oh = level.getHeight(Heightmap.Types.OCEAN_FLOOR_WG, sx, sz);
            // Every slice is still built at sy, so the trunk stays flat and may float or sink by
            // up to 2 blocks where the ground differs.
            if (h != oh || Math.abs(h - sy) > 2) {
                return false;
            }
        }

        for (int i = 0; i < length; i++) {
            for (int w = -1; w <= 1; w++) {
                for (int h = 0; h <= 2; h++) {
                    int px = alongX ? cx + i : cx + w;
                    int pz = alongX ? cz + w : cz + i;
                    BlockPos pos = new BlockPos(px, sy + h, pz);
                    // The centre of each 3 by 3 slice is forced to air, which clears any terrain
                    // in the tunnel.
                    boolean isHollowCore = (w == 0 && h == 1);
                    if (isHollowCore) {
                        level.setBlock(pos, Blocks.AIR.defaultBlockState(), Block.UPDATE_CLIENTS);
                        // Only the middle slice can hold a crystal, at slice 4 for length 9, with
                        // a 50% chance.
                        if (i == length / 2 && random.nextBoolean()) {
                            level.setBlock(pos, ModBlocks.FONT_CRYSTAL.get().defaultBlockState(), Block.UPDATE_CLIENTS);
                        }
                    } else {
                        // About 1 in 5 top blocks are skipped, which leaves whatever was already
                        // there and makes a ragged top.
                        if (h == 2 && random.nextInt(5) == 0) {
                            continue;
                        }
                        BlockState st = random.nextInt(18) == 0 ? amber : log;
                        level.setBlock(pos, st, Block.UPDATE_CLIENTS);

                        if (h == 2 && level.getBlockState(pos.above()).isAir()) {
                            // The roll gives a glowshroom 1 time in 8, moss carpet 3 times in 8,
                            // and nothing otherwise.
                            int deco = random.nextInt(8);
                            if (deco == 0) {
                                level.setBlock(pos.above(), ModBlocks.FONT_GLOWSHROOM.get().defaultBlockState(), Block.UPDATE_CLIENTS);
                            } else if (deco <= 3) {
                                level.setBlock(pos.above(), Blocks.MOSS_CARPET.defaultBlockState(), Block.UPDATE_CLIENTS);
                            }
                        }
                    }
                }
            }
        }

        return true;
    }
}
