package com.fennetra.mod.worldgen.portal;

import com.fennetra.mod.block.FontPortalBlock;
import com.fennetra.mod.init.ModBlocks;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.portal.DimensionTransition;
import net.minecraft.world.phys.Vec3;

/**
 * Server-side teleport helper — builds (or reuses) a return Font Portal in the
 * destination dimension and returns a {@link DimensionTransition} that lands
 * the entity at it.
 */
public class FontTeleporter {

    private static final int SEARCH_RADIUS = 48;

    /**
     * Produce a {@link DimensionTransition} landing the entity in {@code dest}
     * at the nearest existing FontPortal (or at a freshly-built return portal
     * at the entity's origin position) with zero velocity and the entity's rotation.
     */
    public static DimensionTransition createTransition(ServerLevel destWorld, BlockPos originPos, Entity entity) {
        BlockPos portalBase = findExistingPortal(destWorld, originPos);
        if (portalBase == null) {
            portalBase = createReturnPortal(destWorld, originPos);
        }
        return new DimensionTransition(
                destWorld,
                new Vec3(portalBase.getX() + 0.5, portalBase.getY() + 0.1, portalBase.getZ() + 0.5),
                Vec3.ZERO,
                entity.getYRot(),
                entity.getXRot(),
                DimensionTransition.DO_NOTHING
        );
    }

    /** Scan a coarse grid of loaded chunks for an existing FontPortal near {@code center}. */
    private static BlockPos findExistingPortal(ServerLevel world, BlockPos center) {
        BlockPos best = null;
        double bestDistSq = Double.MAX_VALUE;

        int minY = Math.max(world.getMinBuildHeight() + 5, 40);
        int maxY = Math.min(world.getMaxBuildHeight() - 10, 200);
        // Loads the centre chunk so that at least the origin column is always checked.
        world.getChunk(center.getX() >> 4, center.getZ() >> 4);
        BlockPos.MutableBlockPos mpos = new BlockPos.MutableBlockPos();
        // Samples every second column in a checkerboard, so 49 × 49 + 48 × 48 = 4705 columns, each
        // scanned from minY to maxY. A portal two wide and one thick always has a sampled column.
        for (int dx = -SEARCH_RADIUS; dx <= SEARCH_RADIUS; dx++) {
            for (int dz = -SEARCH_RADIUS + (dx & 1); dz <= SEARCH_RADIUS; dz += 2) {
                int wx = center.getX() + dx;
                int wz = center.getZ() + dz;
                // Only chunks that are already loaded are scanned; portals in unloaded chunks are
                // not found, and no chunks are generated here.
                if (!world.hasChunk(wx >> 4, wz >> 4)) continue;
                for (int wy = minY; wy <= maxY; wy++) {
                    mpos.set(wx, wy, wz);
                    if (world.getBlockState(mpos).is(ModBlocks.FONT_DIMENSION_PORTAL.get())) {
                        // Walk down to the bottom of the portal column so
                        // callers always receive the base block.
                        BlockPos base = mpos.immutable();
                        while (base.getY() > minY
                                && world.getBlockState(base.below()).is(ModBlocks.FONT_DIMENSION_PORTAL.get())) {
                            base = base.below();
                        }
                        double dSq = base.distSqr(center);
                        if (dSq < bestDistSq) {
                            bestDistSq = dSq;
                            best = base;
                        }
                        // Scanning runs upward, so only the lowest portal block in a column is
                        // considered.
                        break;
                    }
                }
            }
        }
        return best;
    }

    private static BlockPos createReturnPortal(ServerLevel world, BlockPos origin) {
        int x = origin.getX();
        int z = origin.getZ();

        // Load the chunk so the heightmap lookup is valid.
        world.getChunk(x >> 4, z >> 4);
        int surfaceY = world.getHeight(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, x, z);
        // A surface outside 64..180, such as an empty column, falls back to Y = 80.
        if (surfaceY < 64 || surfaceY > 180) surfaceY = 80;
        BlockPos base = new BlockPos(x, surfaceY, z);

        BlockState frame = ModBlocks.KATRON_ORE.get().defaultBlockState();
        BlockState portal = ModBlocks.FONT_DIMENSION_PORTAL.get().defaultBlockState()
                .setValue(FontPortalBlock.AXIS, Direction.Axis.X);

        // 4-wide × 5-tall frame around a 2×3 portal interior, on a 4×3 platform.
        BlockState platform = ModBlocks.FONT_STONE.get().defaultBlockState();
        for (int dx = -1; dx <= 2; dx++) {
            for (int dz = -1; dz <= 1; dz++) {
                world.setBlock(base.offset(dx, -1, dz), platform, Block.UPDATE_ALL);
                // Clear the air column so the landing point is walkable.
                for (int dy = 0; dy <= 4; dy++) {
                    // Clears a 4×3×5 volume before the frame is placed, so the frame blocks are
                    // not erased.
                    world.setBlock(base.offset(dx, dy, dz), Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
                }
            }
        }
        for (int dx = -1; dx <= 2; dx++) {
            // The bottom frame row overwrites the platform at dz = 0, so this loop must run after
            // the platform loop.
            world.setBlock(base.offset(dx, -1, 0), frame, Block.UPDATE_ALL);
            world.setBlock(base.offset(dx, 3, 0), frame, Block.UPDATE_ALL);
        }
        for (int dy = 0; dy <= 2; dy++) {
            world.setBlock(base.offset(-1, dy, 0), frame, Block.UPDATE_ALL);
            world.setBlock(base.offset(2, dy, 0), frame, Block.UPDATE_ALL);
        }
        for (int dx = 0; dx <= 1; dx++) {
            for (int dy = 0; dy <= 2; dy++) {
                // Portal blocks go in last, after the full frame exists, with UPDATE_CLIENTS | UPDATE_KNOWN_SHAPE so
                // clients are told but no neighbour shape updates run on the new portal blocks.
                world.setBlock(base.offset(dx, dy, 0), portal, Block.UPDATE_CLIENTS | Block.UPDATE_KNOWN_SHAPE);
            }
        }
        return base;
    }
}
