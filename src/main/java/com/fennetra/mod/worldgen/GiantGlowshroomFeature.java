/*
 * Grows a giant mushroom on dry ground. place checks one surface column for height and ground
 * block, then passes the open cell above the ground to growGiantMushroom. That method picks a stem
 * height and cap radius and tests the stem column and the main cap disk before writing anything.
 * It then builds the stem, three cap layers from the bottom up, and up to two glowshrooms around
 * the base. A false result from either method means no block was changed.
 */
package com.fennetra.mod.worldgen;

import com.fennetra.mod.init.ModBlocks;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.FeaturePlaceContext;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;

public class GiantGlowshroomFeature extends Feature<NoneFeatureConfiguration> {
    public GiantGlowshroomFeature() {
        super(NoneFeatureConfiguration.CODEC);
    }

    @Override
    @SuppressWarnings("null")
    public boolean place(FeaturePlaceContext<NoneFeatureConfiguration> context) {
        WorldGenLevel level = context.level();
        BlockPos origin = context.origin();
        RandomSource random = context.random();

        int x = origin.getX();
        int z = origin.getZ();

        // The generation heightmaps give the Y just above the top block. They match only when
        // nothing that fails to block motion, such as water or loose plants, sits on the ground.
        int surfaceY = level.getHeight(Heightmap.Types.WORLD_SURFACE_WG, x, z);
        int oceanFloorY = level.getHeight(Heightmap.Types.OCEAN_FLOOR_WG, x, z);
        if (surfaceY != oceanFloorY) return false;
        if (surfaceY < 48 || surfaceY > 245) return false;

        BlockPos basePos = new BlockPos(x, surfaceY, z);

        // basePos is the first open cell, so the block below it is the ground the stem stands on.
        BlockState ground = level.getBlockState(basePos.below());
        boolean validGround = ground.is(BlockTags.DIRT)
            || ground.is(ModBlocks.FONT_GRASS_BLOCK.get())
            || ground.is(ModBlocks.FONT_REAL_GRASS_BLOCK.get())
            || ground.is(ModBlocks.FONT_STONE.get());
        if (!validGround) return false;

        return growGiantMushroom(level, basePos, random);
    }

    /**
     * Builds a giant Font mushroom at the given position.
     * Returns true if the mushroom was successfully built.
     */
    public static boolean growGiantMushroom(WorldGenLevel level, BlockPos basePos, RandomSource random) {
        int stemHeight = 5 + random.nextInt(4); // 5-8 blocks
        // A stem of 7 or 8 gets cap radius 3, and a stem of 5 or 6 gets radius 2.
        int capRadius = stemHeight >= 7 ? 3 : 2;

        // Verify space is clear
        for (int y = 0; y <= stemHeight + 2; y++) {
            BlockPos check = basePos.above(y);
            if (!level.getBlockState(check).canBeReplaced()) return false;
        }
        // Every test runs before the first setBlock, so a failure leaves the world untouched.
        for (int dx = -capRadius; dx <= capRadius; dx++) {
            for (int dz = -capRadius; dz <= capRadius; dz++) {
                // Adding 1 to r² rounds the disk out. With radius 2 it takes every cell with
                // dx²+dz² at most 5, which is 21 cells including (±2,±1).
                if (dx * dx + dz * dz <= capRadius * capRadius + 1) {
                    if (!level.getBlockState(basePos.offset(dx, stemHeight, dz)).canBeReplaced()) return false;
                }
            }
        }

        BlockState stem = ModBlocks.FONT_MUSHROOM_STEM.get().defaultBlockState();
        BlockState cap = ModBlocks.FONT_MUSHROOM_CAP.get().defaultBlockState();

        // Place stem
        for (int y = 0; y < stemHeight; y++) {
            level.setBlock(basePos.above(y), stem, Block.UPDATE_CLIENTS);
        }

        // Cap layer 1 — ring under the top
        for (int dx = -capRadius; dx <= capRadius; dx++) {
            for (int dz = -capRadius; dz <= capRadius; dz++) {
                int distSq = dx * dx + dz * dz;
                int maxOuter = capRadius * capRadius + 1;
                // Dropping cells within (r-1)² leaves a ring. For radius 2 that means squared
                // distances 2, 4 and 5, which is 16 cells, so the stem column is never covered.
                int minInner = (capRadius - 1) * (capRadius - 1);
                if (distSq <= maxOuter && distSq > minInner) {
                    BlockPos p = basePos.offset(dx, stemHeight - 1, dz);
                    // Ring and top-layer cells outside the tested disk are filled only when
                    // replaceable, so nearby solid blocks stay.
                    if (level.getBlockState(p).canBeReplaced()) level.setBlock(p, cap, Block.UPDATE_CLIENTS);
                }
            }
        }

        // Cap layer 2 — wide flat top
        for (int dx = -capRadius; dx <= capRadius; dx++) {
            for (int dz = -capRadius; dz <= capRadius; dz++) {
                int distSq = dx * dx + dz * dz;
                if (distSq <= capRadius * capRadius + 1) {
                    BlockPos p = basePos.offset(dx, stemHeight, dz);
                    if (level.getBlockState(p).canBeReplaced()) level.setBlock(p, cap, Block.UPDATE_CLIENTS);
                }
            }
        }

        // Cap layer 3 — narrow top
        int topRadius = Math.max(1, capRadius - 1);
        // topRadius is 1 for a radius-2 cap, which gives a plus of 5 cells, and 2 for radius 3.
        for (int dx = -topRadius; dx <= topRadius; dx++) {
            for (int dz = -topRadius; dz <= topRadius; dz++) {
                if (dx * dx + dz * dz <= topRadius * topRadius) {
                    BlockPos p = basePos.offset(dx, stemHeight + 1, dz);
                    if (level.getBlockState(p).canBeReplaced()) level.setBlock(p, cap, Block.UPDATE_CLIENTS);
                }
            }
        }

        // Glowshrooms on ground around the base
        for (int i = 0; i < 2; i++) {
            // Offsets run from -2 to 2. A roll landing on the stem is dropped, so fewer than two
            // glowshrooms may appear.
            int ox = random.nextInt(5) - 2;
            int oz = random.nextInt(5) - 2;
            if (ox == 0 && oz == 0) continue;
            BlockPos p = basePos.offset(ox, 0, oz);
            if (level.getBlockState(p).isAir() && level.getBlockState(p.below()).isSolid()) {
                level.setBlock(p, ModBlocks.FONT_GLOWSHROOM.get().defaultBlockState(), Block.UPDATE_CLIENTS);
            }
        }

        return true;
    }
}
