/*
 * Scatters swamp plants over one chunk. A first pass of 48 random columns puts ordinary lily pads,
 * up to four 2x2 giant pads and seagrass on water, and a second pass of 52 columns puts sugar
 * cane, mushrooms, flowers and grass on soil. Both passes locate their spot with
 * findRealSurfacePos and skip columns outside the font_bioluminescent_swamp biome. All randomness
 * comes from the context's random source, and the result reports whether anything other than
 * seagrass was placed.
 */
package com.fennetra.mod.worldgen;

import com.fennetra.mod.block.GiantLilyPadBlock;
import com.fennetra.mod.init.ModBlocks;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.FeaturePlaceContext;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;

public class SwampFloraFeature extends Feature<NoneFeatureConfiguration> {

    private static final ResourceKey<Biome> SWAMP_KEY = ResourceKey.create(
        Registries.BIOME, ResourceLocation.fromNamespaceAndPath("fennetra", "font_bioluminescent_swamp")
    );

    public SwampFloraFeature() {
        super(NoneFeatureConfiguration.CODEC);
    }
    /**
     * Returns the air block just above the first water or solid block met, or null when that block
     * is neither, when the block above it is not air, or when nothing turns up down to y 58;
     * starting four above the higher of the live and worldgen heightmaps lets the scan begin above
     * canopy and then pass through it.
     */
    private static BlockPos findRealSurfacePos(WorldGenLevel level, int x, int z) {
        int topY = Math.max(
            level.getHeight(Heightmap.Types.WORLD_SURFACE, x, z),
            level.getHeight(Heightmap.Types.WORLD_SURFACE_WG, x, z)
        ) + 4;
        topY = Math.min(topY, level.getMaxBuildHeight() - 2);

        BlockPos.MutableBlockPos mpos = new BlockPos.MutableBlockPos(x, topY, z);

        // Scan down past air, leaves and vines to the first water or solid block
        for (int y = topY; y >= 58; y--) {
            mpos.setY(y);
            BlockState st = level.getBlockState(mpos);
            if (st.isAir()) continue;
            if (st.is(BlockTags.LEAVES)) continue;
            if (st.is(com.fennetra.mod.init.ModBlocks.FONT_GLOW_VINE.get())) continue;
            if (!level.getFluidState(mpos).is(FluidTags.WATER) && !st.isSolid()) return null;
            BlockPos above = mpos.above();
            if (level.getBlockState(above).isAir()) return above.immutable();
            return null;
        }
        return null;
    }

    @Override
    public boolean place(FeaturePlaceContext<NoneFeatureConfiguration> context) {
        WorldGenLevel level = context.level();
        BlockPos origin     = context.origin();
        RandomSource random = context.random();

        int chunkMinX = origin.getX() & ~15;
        int chunkMinZ = origin.getZ() & ~15;

        int placed = 0;
        int giantPadsPlaced = 0;
        int normalPadsPlaced = 0;
        int glowshroomsPlaced = 0;

        // Water pass: a try continues only when the air spot has a water block directly under it.
        for (int i = 0; i < 48; i++) {
            int x = chunkMinX + random.nextInt(16);
            int z = chunkMinZ + random.nextInt(16);

            BlockPos pos = findRealSurfacePos(level, x, z);
            if (pos == null) continue;
            if (!level.getBiome(pos).is(SWAMP_KEY)) continue;
            if (!level.getFluidState(pos.below()).is(FluidTags.WATER)) continue;
            if (!level.getBlockState(pos).isAir()) continue;

            // The 1-in-3 roll is drawn only while fewer than four giant pads exist, and a failed
            // 2x2 placement falls through to an ordinary pad with a 1-in-2 chance, capped at 14.
            if (giantPadsPlaced < 4 && random.nextInt(3) == 0
                && GiantLilyPadBlock.tryPlace2x2(level, pos)) {
                giantPadsPlaced++;
                placed++;
            } else if (normalPadsPlaced < 14 && random.nextInt(2) == 0) {
                level.setBlock(pos, Blocks.LILY_PAD.defaultBlockState(), Block.UPDATE_CLIENTS);
                normalPadsPlaced++;
                placed++;
            }

            // Runs whatever the pad result; seagrass goes two below the spot only when that block
            // is water resting on solid ground, so only water exactly two deep gets it, and it is
            // not counted in placed.
            if (random.nextInt(3) == 0 && level.getFluidState(pos.below(2)).is(FluidTags.WATER)) {
                BlockPos floor = pos.below(2);
                if (level.getBlockState(floor.below()).isSolid()) {
                    level.setBlock(floor, Blocks.SEAGRASS.defaultBlockState(), Block.UPDATE_CLIENTS);
                }
            }
        }

        // Land pass: the spot must be dry air resting on one of the listed solid soil blocks.
        for (int i = 0; i < 52; i++) {
            int x = chunkMinX + random.nextInt(16);
            int z = chunkMinZ + random.nextInt(16);

            BlockPos pos = findRealSurfacePos(level, x, z);
            if (pos == null) continue;
            if (!level.getBiome(pos).is(SWAMP_KEY)) continue;

            BlockState below = level.getBlockState(pos.below());
            if (!level.getBlockState(pos).isAir()) continue;
            if (!level.getFluidState(pos).isEmpty()) continue;
            if (!below.isSolid()) continue;

            boolean validSoil = below.is(ModBlocks.FONT_REAL_GRASS_BLOCK.get())
                || below.is(ModBlocks.FONT_GRASS_BLOCK.get())
                || below.is(Blocks.MOSS_BLOCK)
                || below.is(Blocks.MUD)
                || below.is(BlockTags.DIRT);
            if (!validSoil) continue;

            // Water beside the soil block, not beside the plant spot, marks the column as
            // shoreline.
            boolean nearWater = false;
            for (Direction d : Direction.Plane.HORIZONTAL) {
                if (level.getFluidState(pos.below().relative(d)).is(FluidTags.WATER)) {
                    nearWater = true; break;
                }
            }

            // Shoreline gets sugar cane with a 1-in-4 chance, two or three tall and stopped at the
            // first non-air block; the column then takes no other plant.
            if (nearWater && random.nextInt(4) == 0) {
                int caneH = 2 + random.nextInt(2);
                for (int cy = 0; cy < caneH; cy++) {
                    if (!level.getBlockState(pos.above(cy)).isAir()) break;
                    level.setBlock(pos.above(cy), Blocks.SUGAR_CANE.defaultBlockState(), Block.UPDATE_CLIENTS);
                }
                placed++;
                continue;
            }

            // Out of 100: swamp shroom 16, brown mushroom 12, red mushroom 10, glowshroom 4, blue
            // orchid 10, fern 20, short grass 18, moss carpet 10; once two glowshrooms exist,
            // rolls 38 to 41 fall through to blue orchid.
            int roll = random.nextInt(100);

            if (roll < 16) {
                level.setBlock(pos, ModBlocks.SWAMP_SHROOM.get().defaultBlockState(), Block.UPDATE_CLIENTS);
                placed++;
            } else if (roll < 28) {
                level.setBlock(pos, Blocks.BROWN_MUSHROOM.defaultBlockState(), Block.UPDATE_CLIENTS);
                placed++;
            } else if (roll < 38) {
                level.setBlock(pos, Blocks.RED_MUSHROOM.defaultBlockState(), Block.UPDATE_CLIENTS);
                placed++;
            } else if (roll < 42 && glowshroomsPlaced < 2) {
                level.setBlock(pos, ModBlocks.FONT_GLOWSHROOM.get().defaultBlockState(), Block.UPDATE_CLIENTS);
                glowshroomsPlaced++;
                placed++;
            } else if (roll < 52) {
                level.setBlock(pos, Blocks.BLUE_ORCHID.defaultBlockState(), Block.UPDATE_CLIENTS);
                placed++;
            } else if (roll < 72) {
                level.setBlock(pos, Blocks.FERN.defaultBlockState(), Block.UPDATE_CLIENTS);
                placed++;
            } else if (roll < 90) {
                level.setBlock(pos, Blocks.SHORT_GRASS.defaultBlockState(), Block.UPDATE_CLIENTS);
                placed++;
            } else {
                level.setBlock(pos, Blocks.MOSS_CARPET.defaultBlockState(), Block.UPDATE_CLIENTS);
                placed++;
            }
        }
        return placed > 0;
    }
}
