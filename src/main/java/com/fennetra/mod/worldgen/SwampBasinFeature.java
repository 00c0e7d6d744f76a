/*
 * Reshapes terrain in chunks of the font_bioluminescent_swamp biome into flat, pooled wetland that
 * eases into the surrounding land. place checks every column of the chunk for the biome and stops
 * early if none match. It then samples a coarser biome grid reaching BORDER_BLEND_RADIUS blocks
 * past the chunk edges to measure each swamp column's distance to non-swamp ground. That distance,
 * eased by a smootherstep curve, decides how far a column is pulled toward the flat level and
 * whether it may become a pool. Two noise functions of world coordinates pick pools, banks and
 * surface materials.
 */
package com.fennetra.mod.worldgen;

import com.fennetra.mod.init.ModBlocks;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.FeaturePlaceContext;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;

/**
 * Takes no configuration; one placement reads and rewrites the whole 16x16 chunk containing the
 * origin, not just the origin column.
 */
public class SwampBasinFeature extends Feature<NoneFeatureConfiguration> {

    /**
     * Both the per-column check and the border grid compare against this biome, sampled at y 68.
     */
    private static final ResourceKey<Biome> SWAMP_KEY = ResourceKey.create(
        Registries.BIOME, ResourceLocation.fromNamespaceAndPath("fennetra", "font_bioluminescent_swamp")
    );

    /**
     * Ground height that fully blended land aims for; bank noise above 0.65 raises it to 66.
     */
    private static final int FLAT_LAND_Y = 65;
    /**
     * Pools and topped-up deep water fill up to this level, and pool beds sit one or two blocks
     * below it.
     */
    private static final int WATER_SURFACE_Y = 64;
    /**
     * Width of the border blend; a column with no non-swamp grid sample within it counts as fully
     * inside (t = 1).
     */
    private static final int BORDER_BLEND_RADIUS = 18;

    public SwampBasinFeature() {
        super(NoneFeatureConfiguration.CODEC);
    }

    @Override
    public boolean place(FeaturePlaceContext<NoneFeatureConfiguration> context) {
        WorldGenLevel level = context.level();
        BlockPos origin = context.origin();

        // Masking off the low four bits rounds down to the chunk corner, also for negatives: x =
        // -5 gives -16.
        int chunkMinX = origin.getX() & ~15;
        int chunkMinZ = origin.getZ() & ~15;

        BlockPos.MutableBlockPos probe = new BlockPos.MutableBlockPos();
        boolean[][] chunkIsSwamp = new boolean[16][16];
        boolean anySwamp = false;

        for (int lx = 0; lx < 16; lx++) {
            int wx = chunkMinX + lx;
            for (int lz = 0; lz < 16; lz++) {
                int wz = chunkMinZ + lz;
                probe.set(wx, 68, wz);
                boolean swamp = level.getBiome(probe).is(SWAMP_KEY);
                chunkIsSwamp[lx][lz] = swamp;
                if (swamp) anySwamp = true;
            }
        }

        if (!anySwamp) return false;

        // Coarse biome grid covering the chunk plus the blend radius, used to find the nearest non-swamp sample
        int step = 2;
        // Bounds are aligned to even coordinates and padded one step past the far side; for
        // chunkMinX = 0 the grid runs from -18 to 34, so gridW = 27.
        int gridOriginX = (chunkMinX - BORDER_BLEND_RADIUS) & ~(step - 1);
        int gridOriginZ = (chunkMinZ - BORDER_BLEND_RADIUS) & ~(step - 1);
        int gridEndX = ((chunkMinX + 15 + BORDER_BLEND_RADIUS) & ~(step - 1)) + step;
        int gridEndZ = ((chunkMinZ + 15 + BORDER_BLEND_RADIUS) & ~(step - 1)) + step;

        int gridW = (gridEndX - gridOriginX) / step + 1;
        int gridH = (gridEndZ - gridOriginZ) / step + 1;
        boolean[][] isSwampGrid = new boolean[gridW][gridH];

        for (int gx = 0; gx < gridW; gx++) {
            int wx = gridOriginX + gx * step;
            for (int gz = 0; gz < gridH; gz++) {
                int wz = gridOriginZ + gz * step;
                probe.set(wx, 68, wz);
                isSwampGrid[gx][gz] = level.getBiome(probe).is(SWAMP_KEY);
            }
        }

        BlockState air = Blocks.AIR.defaultBlockState();
        BlockState water = Blocks.WATER.defaultBlockState();
        BlockState mud = Blocks.MUD.defaultBlockState();
        BlockState clay = Blocks.CLAY.defaultBlockState();
        BlockState moss = Blocks.MOSS_BLOCK.defaultBlockState();
        BlockState fontGrass = ModBlocks.FONT_REAL_GRASS_BLOCK.get().defaultBlockState();
        BlockState fontSoil = ModBlocks.FONT_GRASS_BLOCK.get().defaultBlockState();
        BlockState fontStone = ModBlocks.FONT_STONE.get().defaultBlockState();

        BlockPos.MutableBlockPos mpos = new BlockPos.MutableBlockPos();
        int modified = 0;

        for (int lx = 0; lx < 16; lx++) {
            int wx = chunkMinX + lx;
            for (int lz = 0; lz < 16; lz++) {
                if (!chunkIsSwamp[lx][lz]) continue;
                int wz = chunkMinZ + lz;

                // Starting at the radius squared caps the result, so a column with no nearby
                // border ends with borderDist 18.
                double minDistSq = (double) BORDER_BLEND_RADIUS * BORDER_BLEND_RADIUS;
                for (int gx = 0; gx < gridW; gx++) {
                    int sx = gridOriginX + gx * step;
                    int dx = sx - wx;
                    int dx2 = dx * dx;
                    // If the x offset alone is no closer than the best so far, no sample in this
                    // grid column can improve it, so its z loop is skipped.
                    if (dx2 >= minDistSq) continue;

                    for (int gz = 0; gz < gridH; gz++) {
                        // Only non-swamp samples count as border, and since they sit on even
                        // coordinates the distance is accurate only to about one step.
                        if (isSwampGrid[gx][gz]) continue;
                        int sz = gridOriginZ + gz * step;
                        int dz = sz - wz;
                        double d2 = dx2 + dz * dz;
                        if (d2 < minDistSq) {
                            minDistSq = d2;
                        }
                    }
                }

                double borderDist = Math.sqrt(minDistSq);
                // Border distance as a fraction of the radius; the easing keeps t at 0 on the
                // border and 1 at 18 blocks with flat ends, so 9 blocks in gives rawT 0.5 and t =
                // 0.125 * (0.5 * (3 - 15) + 10) = 0.5.
                double rawT = Mth.clamp(borderDist / BORDER_BLEND_RADIUS, 0.0, 1.0);
                // Smootherstep easing of the border distance
                double t = rawT * rawT * rawT * (rawT * (rawT * 6.0 - 15.0) + 10.0);

                // WORLD_SURFACE_WG tops any non-air block including water, OCEAN_FLOOR_WG tops the
                // highest motion-blocking block, so origGround is the top ground block and a gap
                // between them means water or other cover above it.
                int origSurface = level.getHeight(Heightmap.Types.WORLD_SURFACE_WG, wx, wz);
                int origOceanFloor = level.getHeight(Heightmap.Types.OCEAN_FLOOR_WG, wx, wz);
                int origGround = origOceanFloor - 1;

                if (origGround < level.getMinBuildHeight() + 5) continue;

                double poolVal = samplePoolNoise(wx, wz);
                double bankVal = sampleBankNoise(wx, wz);

                // Existing water over ground below 61 keeps its shape: only the top ground block
                // becomes clay or mud, and away from the border, air between the floor and y 64 is
                // filled with water.
                boolean isNaturalDeepWater = origSurface > origOceanFloor && origGround < 61;
                if (isNaturalDeepWater) {
                    if (t >= 0.45 && origSurface <= WATER_SURFACE_Y) {
                        for (int y = origOceanFloor; y <= WATER_SURFACE_Y; y++) {
                            mpos.set(wx, y, wz);
                            if (level.getBlockState(mpos).isAir()) {
                                level.setBlock(mpos, water, Block.UPDATE_CLIENTS);
                            }
                        }
                    }
                    mpos.set(wx, origGround, wz);
                    if (level.getBlockState(mpos).isSolid()) {
                        level.setBlock(mpos, bankVal > 0.35 ? clay : mud, Block.UPDATE_CLIENTS);
                        modified++;
                    }
                    continue;
                }

                // Ground is lerped from its old height toward the land level by t, then limited to
                // 0.45 blocks of change per block of border distance; at borderDist 18, t = 1 and
                // ground at 75 would blend to 65, but the limit floor(8.1) = 8 holds it at 67.
                double targetLand = FLAT_LAND_Y + (bankVal > 0.65 ? 1.0 : 0.0);
                int blendedY = (int) Math.round(Mth.lerp(t, origGround, targetLand));
                int maxOrganicDrop = (int) Math.floor(borderDist * 0.45);
                int maxOrganicRise = (int) Math.floor(borderDist * 0.45);
                int targetY = Mth.clamp(blendedY, origGround - maxOrganicDrop, origGround + maxOrganicRise);
                boolean isPool = t >= 0.60 && targetY <= 66 && poolVal < -0.05;

                if (isPool) {
                    // Pool noise below -0.34 gives a two-deep pool with its bed at 62, otherwise
                    // one-deep with the bed at 63.
                    int waterDepth = poolVal < -0.34 ? 2 : 1;
                    int bedY = WATER_SURFACE_Y - waterDepth;
                    int topClear = Math.max(origSurface + 2, FLAT_LAND_Y + 4);
                    // Everything non-air from 65 to two above the old surface, at least up to 69,
                    // is removed so nothing overhangs the pool.
                    for (int y = FLAT_LAND_Y; y <= topClear; y++) {
                        mpos.set(wx, y, wz);
                        if (!level.getBlockState(mpos).isAir()) {
                            level.setBlock(mpos, air, Block.UPDATE_CLIENTS);
                        }
                    }

                    // Ground below the bed is built up with stone under one mud layer; higher
                    // ground is cut down because the water loop overwrites everything from the bed
                    // up to 64.
                    int actualBedY = Math.min(bedY, origGround);
                    if (origGround < bedY) {
                        for (int y = origGround; y < bedY; y++) {
                            mpos.set(wx, y, wz);
                            level.setBlock(mpos, y >= bedY - 1 ? mud : fontStone, Block.UPDATE_CLIENTS);
                        }
                        actualBedY = bedY;
                    }

                    for (int y = actualBedY + 1; y <= WATER_SURFACE_Y; y++) {
                        mpos.set(wx, y, wz);
                        level.setBlock(mpos, water, Block.UPDATE_CLIENTS);
                    }
                    mpos.set(wx, actualBedY, wz);
                    level.setBlock(mpos, bankVal > 0.35 ? clay : mud, Block.UPDATE_CLIENTS);
                    mpos.set(wx, actualBedY - 1, wz);
                    level.setBlock(mpos, mud, Block.UPDATE_CLIENTS);
                    modified++;
                } else {
                    // Lowering clears from just above the target to at least three above the old
                    // ground; raising stacks stone topped by two mud blocks up to the target.
                    if (targetY < origGround) {
                        int topClear = Math.max(origSurface + 2, origGround + 3);
                        for (int y = targetY + 1; y <= topClear; y++) {
                            mpos.set(wx, y, wz);
                            if (!level.getBlockState(mpos).isAir()) {
                                level.setBlock(mpos, air, Block.UPDATE_CLIENTS);
                            }
                        }
                    } else if (targetY > origGround) {
                        for (int y = origGround; y < targetY; y++) {
                            mpos.set(wx, y, wz);
                            level.setBlock(mpos, y >= targetY - 2 ? mud : fontStone, Block.UPDATE_CLIENTS);
                        }
                    }

                    mpos.set(wx, targetY, wz);
                    BlockState topState;
                    // Low columns well inside the swamp with low pool noise get bare mud;
                    // otherwise bank noise picks moss or the grass block.
                    if (targetY <= FLAT_LAND_Y && t >= 0.65 && poolVal < -0.01) {
                        topState = mud;
                    } else if (bankVal > 0.25) {
                        topState = moss;
                    } else {
                        topState = fontGrass;
                    }
                    level.setBlock(mpos, topState, Block.UPDATE_CLIENTS);
                    mpos.set(wx, targetY - 1, wz);
                    level.setBlock(mpos, fontSoil, Block.UPDATE_CLIENTS);
                    mpos.set(wx, targetY - 2, wz);
                    // The block two under the top becomes mud only if it is the mod stone or
                    // replaceable, leaving other blocks as they are.
                    if (level.getBlockState(mpos).is(ModBlocks.FONT_STONE.get()) || level.getBlockState(mpos).canBeReplaced()) {
                        level.setBlock(mpos, mud, Block.UPDATE_CLIENTS);
                    }
                    modified++;
                }
            }
        }

        return modified > 0;
    }

    /**
     * Depends only on world coordinates, so adjacent chunks agree at any column; the terms peak at
     * 1.63 before dividing by 1.55, giving a range of about -1.05 to 1.05.
     */
    private static double samplePoolNoise(int x, int z) {
        double n1 = Math.sin((x * 0.075) + Math.cos(z * 0.065) * 1.4) * Math.cos((z * 0.070) + Math.sin(x * 0.055) * 1.3);
        double n2 = Math.sin((x + z) * 0.045) * 0.45;
        double n3 = Math.cos((x - z) * 0.140) * 0.18;
        return (n1 + n2 + n3) / 1.55;
    }

    /**
     * Ranges from -1 to 1; place compares it against 0.25, 0.35 and 0.65 to choose moss, clay and
     * the raised land level.
     */
    private static double sampleBankNoise(int x, int z) {
        return Math.sin((x * 0.11) - (z * 0.09)) * 0.55
            + Math.cos((x * 0.06) + (z * 0.13)) * 0.45;
    }
}
