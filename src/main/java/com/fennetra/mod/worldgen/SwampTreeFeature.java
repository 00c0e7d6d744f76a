/*
 * Places a small leaning tree at a column where ground lies under at most one block of water: a
 * log trunk, optional root blocks, side stubs, a layered leaf crown and hanging vine columns.
 * place first calls findRealGroundAndWater to find the base height and the water count. It then
 * rejects the spot on height, ground block, blocked space or a nearby log, and only writes blocks
 * once every check has passed. Each log and leaf it writes is collected into two lists that go to
 * FontTreeFeature.recalculateLeafDistances at the end; vine positions are not collected.
 */
package com.fennetra.mod.worldgen;

import com.fennetra.mod.init.ModBlocks;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.FeaturePlaceContext;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;

public class SwampTreeFeature extends Feature<NoneFeatureConfiguration> {

    public SwampTreeFeature() {
        super(NoneFeatureConfiguration.CODEC);
    }

    /**
     * Scans downward from four blocks above the higher of the two surface heightmaps and returns
     * {y just above the first solid block, number of water blocks met on the way}. Air and other
     * non-solid, non-water blocks are passed over without counting. It returns null when leaves,
     * logs or glow vine are met before solid ground, or when y 55 is passed without ground.
     * Example: sand at 62 under water at 63 gives {63, 1}.
     */
    private static int[] findRealGroundAndWater(WorldGenLevel level, int x, int z) {
        int startY = Math.max(
            level.getHeight(Heightmap.Types.WORLD_SURFACE, x, z),
            level.getHeight(Heightmap.Types.WORLD_SURFACE_WG, x, z)) + 4;
        // Clamped so the scan never starts within ten blocks of the build limit.
        startY = Math.min(startY, level.getMaxBuildHeight() - 10);

        int waterDepth = 0; // Anzahl der Wasser-Blöcke über dem gefundenen Boden

        BlockPos.MutableBlockPos mpos = new BlockPos.MutableBlockPos(x, startY, z);

        for (int y = startY; y >= 55; y--) {
            mpos.setY(y);
            BlockState st = level.getBlockState(mpos);

            if (st.isAir()) {
                continue;
            }

            // Keine Bäume auf Baumstämmen, Blättern oder Glow-Vines generieren.
            if (st.is(BlockTags.LEAVES) || st.is(BlockTags.LOGS) || st.is(ModBlocks.FONT_GLOW_VINE.get())) {
                return null;
            }

            if (level.getFluidState(mpos).is(net.minecraft.tags.FluidTags.WATER)) {
                waterDepth++;
                continue;
            }

            if (st.isSolid()) {
                return new int[] { y + 1, waterDepth }; // +1 = Basis ist direkt über Boden
            }
        }
        return null;
    }

    @Override
    public boolean place(FeaturePlaceContext<NoneFeatureConfiguration> context) {
        WorldGenLevel level = context.level();
        BlockPos origin = context.origin();
        RandomSource random = context.random();

        int cx = origin.getX();
        int cz = origin.getZ();

        int[] found = findRealGroundAndWater(level, cx, cz);
        if (found == null) {
            return false;
        }

        int surfaceY = found[0];
        int waterDepth = found[1];

        // Keeps the base between y 50 and 220 with at most one water block, so the tree stands on
        // dry land or in one-deep water.
        if (surfaceY < 50 || surfaceY > 220 || waterDepth > 1) {
            return false;
        }

        BlockPos base = new BlockPos(cx, surfaceY, cz);

        BlockState ground = level.getBlockState(base.below());
        boolean validGround = ground.is(BlockTags.DIRT)
                || ground.is(Blocks.MUD)
                || ground.is(Blocks.MOSS_BLOCK)
                || ground.is(ModBlocks.FONT_GRASS_BLOCK.get())
                || ground.is(ModBlocks.FONT_REAL_GRASS_BLOCK.get())
                || ground.is(ModBlocks.FONT_STONE.get());
        if (!validGround) {
            return false;
        }

        // Starting at waterDepth leaves the base block unchecked when one water block sits there;
        // every other level up to seven above the base must be air or replaceable.
        for (int checkY = waterDepth; checkY <= 7; checkY++) {
            BlockState above = level.getBlockState(base.above(checkY));
            if (!above.isAir() && !above.canBeReplaced()) {
                return false;
            }
        }

        // Samples a 4x4 grid of every second block within three blocks, two above the base, for
        // this tree's log, so trunks are not placed side by side.
        for (int dx = -3; dx <= 3; dx += 2) {
            for (int dz = -3; dz <= 3; dz += 2) {
                if (level.getBlockState(base.offset(dx, 2, dz)).is(ModBlocks.FONT_LOG.get())) {
                    return false;
                }
            }
        }

        BlockState logY = ModBlocks.FONT_LOG.get().defaultBlockState();
        BlockState logX = logY.setValue(net.minecraft.world.level.block.RotatedPillarBlock.AXIS,
                net.minecraft.core.Direction.Axis.X);
        BlockState logZ = logY.setValue(net.minecraft.world.level.block.RotatedPillarBlock.AXIS,
                net.minecraft.core.Direction.Axis.Z);
        BlockState leaf = ModBlocks.FONT_LEAVES_1.get().defaultBlockState()
                .setValue(net.minecraft.world.level.block.LeavesBlock.PERSISTENT, false);
        BlockState vine = ModBlocks.FONT_GLOW_VINE.get().defaultBlockState();
        java.util.List<BlockPos> placedLogs = new java.util.ArrayList<>();
        java.util.List<BlockPos> placedLeaves = new java.util.ArrayList<>();

        // Trunk is 6 to 9 blocks tall, and leanX and leanZ are each -1, 0 or 1.
        int height = 6 + random.nextInt(4);
        int leanX = random.nextInt(3) - 1;
        int leanZ = random.nextInt(3) - 1;

        int[][] roots = {{1,0}, {-1,0}, {0,1}, {0,-1}};
        for (int[] r : roots) {
            // Each of the four side roots appears with a 72% chance, only on air or fluid. It
            // extends one block down when that block is replaceable or holds fluid.
            if (random.nextFloat() < 0.72f) {
                BlockPos rp = base.offset(r[0], 0, r[1]);
                if (level.getBlockState(rp).isAir() || !level.getFluidState(rp).isEmpty()) {
                    // UPDATE_CLIENTS sends the change to clients without neighbour updates.
                    level.setBlock(rp, logY, Block.UPDATE_CLIENTS); placedLogs.add(rp);
                    if (level.getBlockState(rp.below()).canBeReplaced() || !level.getFluidState(rp.below()).isEmpty()) {
                        level.setBlock(rp.below(), logY, Block.UPDATE_CLIENTS);
                        placedLogs.add(rp.below());
                    }
                }
            }
        }

        BlockPos top = base;
        for (int y = 0; y < height; y++) {
            // The upper half is shifted by the lean offset: with height 7, height/2 is 3, so y 3
            // to 6 sit at the offset, a one-block kink. top ends at the highest trunk block.
            int ox = y >= height / 2 ? leanX : 0;
            int oz = y >= height / 2 ? leanZ : 0;
            BlockPos p = base.offset(ox, y, oz);
            level.setBlock(p, logY, Block.UPDATE_CLIENTS);
            placedLogs.add(p);
            top = p;
        }

        for (net.minecraft.core.Direction dir : net.minecraft.core.Direction.Plane.HORIZONTAL) {
            if (random.nextBoolean()) {
                // Each horizontal side gets a stub with 50% chance, one below the top, with its
                // axis matching the direction.
                BlockPos stubPos = top.below(1).relative(dir);
                BlockState stubLog = dir.getAxis() == net.minecraft.core.Direction.Axis.X ? logX : logZ;
                level.setBlock(stubPos, stubLog, Block.UPDATE_CLIENTS); placedLogs.add(stubPos);
            }
        }

        for (int dy = -1; dy <= 2; dy++) {
            // Crown layers run from one below top to two above with radius 4, 4, 3 and 2. Corners
            // are cut and points past rad²+1 are dropped: rad 4 keeps dx 4, dz 1 (17) but drops dx
            // 4, dz 2 (20). Only air is replaced, so trunk and stubs stay.
            int rad = dy == 2 ? 2 : dy == 1 ? 3 : 4;
            for (int dx = -rad; dx <= rad; dx++) {
                for (int dz = -rad; dz <= rad; dz++) {
                    if (Math.abs(dx) == rad && Math.abs(dz) == rad) continue;
                    if (dx * dx + dz * dz > rad * rad + 1) continue;
                    BlockPos lp = top.offset(dx, dy, dz);
                    if (level.getBlockState(lp).isAir()) {
                        level.setBlock(lp, leaf, Block.UPDATE_CLIENTS);
                        placedLeaves.add(lp);
                    }
                }
            }
        }

        for (int dx = -3; dx <= 3; dx++) {
            for (int dz = -3; dz <= 3; dz++) {
                // Vine starts lie two below top, outside the inner 3x3, each with a 25% chance. A
                // start needs a leaf of this tree's type above it and air at the start itself.
                // Each vine is 2 to 5 long and stops at the first non-air block.
                if (Math.abs(dx) < 2 && Math.abs(dz) < 2 || random.nextFloat() >= 0.25f) continue;
                BlockPos start = top.offset(dx, -2, dz);
                if (!level.getBlockState(start.above()).is(ModBlocks.FONT_LEAVES_1.get())) continue;
                if (!level.getBlockState(start).isAir()) continue;
                int vLen = 2 + random.nextInt(4);
                for (int vy = 0; vy < vLen; vy++) {
                    BlockPos vp = start.below(vy);
                    if (level.getBlockState(vp).isAir()) {
                        level.setBlock(vp, vine, Block.UPDATE_CLIENTS);
                    } else {
                        break;
                    }
                }
            }
        }

        // Runs after all writes, so both lists are complete.
        FontTreeFeature.recalculateLeafDistances(level, placedLogs, placedLeaves);

        return true;
    }
}
