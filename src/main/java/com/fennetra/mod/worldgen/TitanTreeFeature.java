/*
 * Places a large tree made of several parts: a 3x3 trunk of 24 to 38 blocks sunk three blocks into
 * the ground, eight sloping root lines, five to seven rising branches each capped by a leaf
 * cluster, a two-layer crown, and vines hanging from leaves or running down near the trunk. place
 * first rejects the spot on heightmaps, ground block and nearby trunks, then writes blocks.
 * placeCanopyCluster serves both branch tips and the crown and appends each leaf it writes to the
 * shared placedLeaves list. Log and leaf positions go to FontTreeFeature.recalculateLeafDistances
 * at the end; amber and vine positions are not collected.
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

public class TitanTreeFeature extends Feature<NoneFeatureConfiguration> {

    public TitanTreeFeature() {
        super(NoneFeatureConfiguration.CODEC);
    }

    @Override
    public boolean place(FeaturePlaceContext<NoneFeatureConfiguration> context) {
        WorldGenLevel level = context.level();
        BlockPos origin = context.origin();
        RandomSource random = context.random();

        int cx = origin.getX();
        int cz = origin.getZ();
        // The surface and ocean-floor heights differ when water stands above the floor, so
        // requiring them to be equal keeps the tree out of water; the base must also lie between
        // 48 and 230.
        int sy = level.getHeight(Heightmap.Types.WORLD_SURFACE_WG, cx, cz);
        int ofy = level.getHeight(Heightmap.Types.OCEAN_FLOOR_WG, cx, cz);
        if (sy != ofy || sy < 48 || sy > 230) {
            return false;
        }

        BlockPos base = new BlockPos(cx, sy, cz);

        BlockState ground = level.getBlockState(base.below());
        boolean validGround = ground.is(BlockTags.DIRT)
                || ground.is(ModBlocks.FONT_GRASS_BLOCK.get())
                || ground.is(ModBlocks.FONT_REAL_GRASS_BLOCK.get());
        if (!validGround) {
            return false;
        }

        // Samples a 7x7 grid of every second block within six blocks, three above the base, for
        // ancient log, keeping trunks apart.
        for (int dx = -6; dx <= 6; dx += 2) {
            for (int dz = -6; dz <= 6; dz += 2) {
                if (level.getBlockState(base.offset(dx, 3, dz)).is(ModBlocks.ANCIENT_LOG.get())) {
                    return false;
                }
            }
        }

        int height = 24 + random.nextInt(15);
        BlockState logY = ModBlocks.ANCIENT_LOG.get().defaultBlockState();
        BlockState logX = logY.setValue(net.minecraft.world.level.block.RotatedPillarBlock.AXIS,
                net.minecraft.core.Direction.Axis.X);
        BlockState logZ = logY.setValue(net.minecraft.world.level.block.RotatedPillarBlock.AXIS,
                net.minecraft.core.Direction.Axis.Z);
        BlockState amber = ModBlocks.FONT_AMBER.get().defaultBlockState();
        BlockState leaf = ModBlocks.ANCIENT_LEAVES.get().defaultBlockState()
                .setValue(net.minecraft.world.level.block.LeavesBlock.PERSISTENT, false);
        BlockState vine = ModBlocks.FONT_GLOW_VINE.get().defaultBlockState();
        java.util.List<BlockPos> placedLogs = new java.util.ArrayList<>();
        java.util.List<BlockPos> placedLeaves = new java.util.ArrayList<>();

        // Wurzeln einzeln ins Terrain setzen. Der vorhandene Boden bleibt stehen; nur ersetzbare Blöcke und Fluide werden ersetzt.
        int[][] rootDirs = {{1,0}, {-1,0}, {0,1}, {0,-1}, {1,1}, {-1,-1}, {1,-1}, {-1,1}};
        for (int[] rd : rootDirs) {
            // Each root runs 2 to 4 steps outward, starting two blocks from the centre just
            // outside the trunk; diagonals move along both axes. topY falls with distance: step 1
            // at sy+2, step 2 at sy+1, step 3 and beyond at sy. Each column fills downward to
            // sy-5. Solid blocks at or above sy are skipped, and the first solid block below sy
            // ends the column, so roots fill only air, replaceable blocks and fluids.
            int rLen = 2 + random.nextInt(3);
            for (int step = 1; step <= rLen; step++) {
                int rx = cx + rd[0] * (1 + step);
                int rz = cz + rd[1] * (1 + step);
                int topY = sy + Math.max(0, 3 - step);
                for (int ry = topY; ry >= sy - 5; ry--) {
                    BlockPos rp = new BlockPos(rx, ry, rz);
                    if (!level.getBlockState(rp).canBeReplaced() && level.getFluidState(rp).isEmpty()) {
                        if (ry < sy) {
                            break;
                        }
                        continue;
                    }
                    level.setBlock(rp, logY, Block.UPDATE_CLIENTS);
                    placedLogs.add(rp);
                }
            }
        }

        // Massiver 3x3-Stamm; Bernstein nur in der äußeren Rinde.
        for (int y = -3; y < height; y++) {
            for (int dx = -1; dx <= 1; dx++) {
                for (int dz = -1; dz <= 1; dz++) {
                    // Corners of the top three layers are left out to round the tip: with height
                    // 30, layers 27 to 29 skip them.
                    if (y > height - 4 && Math.abs(dx) == 1 && Math.abs(dz) == 1) {
                        continue;
                    }
                    BlockPos p = base.offset(dx, y, dz);
                    boolean isSurfaceBark = Math.abs(dx) == 1 || Math.abs(dz) == 1;
                    // Outer-ring blocks from y 2 to height-6 become amber with 1 in 42 chance. The
                    // centre column is never amber, and amber is not added to placedLogs.
                    if (y >= 2 && y < height - 5 && isSurfaceBark && random.nextInt(42) == 0) {
                        level.setBlock(p, amber, Block.UPDATE_CLIENTS);
                    } else {
                        level.setBlock(p, logY, Block.UPDATE_CLIENTS);
                        placedLogs.add(p);
                    }
                }
            }
        }

        // Dicke Äste, jeweils mit eigenem Kronteil an der Spitze.
        int branchCount = 5 + random.nextInt(3);
        for (int b = 0; b < branchCount; b++) {
            // Branches are spaced evenly around the circle, each jittered by up to 0.25 radians.
            // Start height is 55% of height plus 0 to max(4, 35%)-1: height 30 gives 16 plus 0 to
            // 9. Length is 5 to 8.
            double angle = Math.PI * 2.0 * b / branchCount + (random.nextDouble() - 0.5) * 0.5;
            int startY = (int)(height * 0.55) + random.nextInt(Math.max(4, (int)(height * 0.35)));
            int length = 5 + random.nextInt(4);
            double dirX = Math.cos(angle);
            double dirZ = Math.sin(angle);
            // The log axis follows the larger horizontal component of the direction.
            BlockState branchLog = Math.abs(dirX) > Math.abs(dirZ) ? logX : logZ;
            BlockPos tip = base.above(startY);
            for (int step = 1; step <= length; step++) {
                int bx = (int)Math.round(dirX * step);
                int bz = (int)Math.round(dirZ * step);
                // Rises one block every two steps. Every step except the last two gets a log
                // beneath it, making the branch two thick. tip ends at the last block, which
                // carries a radius-4 cluster.
                int by = startY + step / 2;
                tip = base.offset(bx, by, bz);
                level.setBlock(tip, branchLog, Block.UPDATE_CLIENTS);
                placedLogs.add(tip);
                // zweiter Astblock darunter, außer bei den letzten beiden Schritten.
                if (step <= length - 2) {
                    BlockPos under = tip.below();
                    level.setBlock(under, logY, Block.UPDATE_CLIENTS);
                    placedLogs.add(under);
                }
            }
            placeCanopyCluster(level, tip, 4, leaf, vine, random, placedLeaves);
        }

        // Krone aus zwei übereinanderliegenden Blattbüscheln.
        placeCanopyCluster(level, base.above(height), 6, leaf, vine, random, placedLeaves);
        placeCanopyCluster(level, base.above(height + 2), 4, leaf, vine, random, placedLeaves);

        // Ranken rund um den Stamm, von der ersten gefundenen Blattschicht nach unten.
        int climbVines = 2 + random.nextInt(2);
        for (int v = 0; v < climbVines; v++) {
            double angle = random.nextDouble() * Math.PI * 2.0;
            // Each climbing vine sits at a point about 3.5 blocks from the centre, rounded. The
            // first ancient leaf found from sy+10 upward sets topLeafY just below it. If none is
            // found (-1), or it is at sy+4 or lower, the vine is skipped; otherwise it runs down
            // through air only, to sy+1.
            int vx = cx + (int)Math.round(Math.cos(angle) * 3.5);
            int vz = cz + (int)Math.round(Math.sin(angle) * 3.5);
            int topLeafY = -1;
            for (int y = sy + 10; y <= sy + height + 2; y++) {
                if (level.getBlockState(new BlockPos(vx, y, vz)).is(ModBlocks.ANCIENT_LEAVES.get())) {
                    topLeafY = y - 1;
                    break;
                }
            }
            if (topLeafY <= sy + 4) {
                continue;
            }
            for (int y = topLeafY; y >= sy + 1; y--) {
                BlockPos vp = new BlockPos(vx, y, vz);
                if (level.getBlockState(vp).isAir()) {
                    level.setBlock(vp, vine, Block.UPDATE_CLIENTS);
                } else {
                    break;
                }
            }
        }

        FontTreeFeature.recalculateLeafDistances(level, placedLogs, placedLeaves);

        return true;
    }

    /**
     * Fills five layers around center, each with radius minus |dy| (radius 6 gives 4, 5, 6, 5, 4).
     * Points beyond r+0.3 are dropped, and points within 0.2 of r are dropped one time in three,
     * roughening the edge. Only replaceable blocks become leaves. Leaves on the layer below the
     * centre, within 1.2 of the edge, start a vine with 1 in 9 chance, 3 to 9 blocks down through
     * air only.
     */
    private static void placeCanopyCluster(WorldGenLevel level, BlockPos center, int radius, BlockState leaf, BlockState vine, RandomSource random, java.util.List<BlockPos> placedLeaves) {
        for (int dy = -2; dy <= 2; dy++) {
            int r = radius - Math.abs(dy);
            if (r <= 0) {
                continue;
            }
            for (int dx = -r; dx <= r; dx++) {
                for (int dz = -r; dz <= r; dz++) {
                    double dist = Math.sqrt(dx * dx + dz * dz);
                    if (dist > r + 0.3 || (dist >= r - 0.2 && random.nextInt(3) == 0)) {
                        continue;
                    }
                    BlockPos p = center.offset(dx, dy, dz);
                    if (level.getBlockState(p).canBeReplaced()) {
                        level.setBlock(p, leaf, Block.UPDATE_CLIENTS);
                        placedLeaves.add(p);
                        if (dy == -1 && dist >= r - 1.2 && random.nextInt(9) == 0) {
                            int vLen = 3 + random.nextInt(7);
                            for (int k = 1; k <= vLen; k++) {
                                BlockPos vp = p.below(k);
                                if (level.getBlockState(vp).isAir()) {
                                    level.setBlock(vp, vine, Block.UPDATE_CLIENTS);
                                } else {
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
