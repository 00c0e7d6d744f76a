/*
 * Builds a small stone shrine at the centre of one seed-chosen chunk per 10 by 10 chunk region.
 * The shrine has four pillars, a partial ring at height 5, a loot chest and optional glowshrooms.
 * place first asks isSelectedChunk whether the origin's chunk is the one picked for its region. It
 * then checks that the centre and four corner columns are dry, in range and roughly level before
 * writing. The footprint is cleared and backfilled first, so the pillars, ring and chest placed
 * afterwards are not erased.
 */
package com.fennetra.mod.worldgen;

import com.fennetra.mod.init.ModBlocks;

import java.util.Random;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.RandomizableContainerBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.FeaturePlaceContext;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;

public class RunicShrineFeature extends Feature<NoneFeatureConfiguration> {
    private static final ResourceLocation RUNIC_SHRINE_LOOT = ResourceLocation.fromNamespaceAndPath(
        "fennetra",
        "chests/runic_shrine"
    );

    private static final int REGION_SIZE = 10;
    private static final int MARGIN = 2;
    private static final long SALT = 0x2A71C3B9L;

    public RunicShrineFeature() {
        super(NoneFeatureConfiguration.CODEC);
    }

    // One chunk per REGION_SIZE x REGION_SIZE chunk region, chosen from the world seed
    private static boolean isSelectedChunk(long seed, int chunkX, int chunkZ) {
        // floorDiv and floorMod keep negative coordinates in the right region. For example, chunk
        // -1 falls in region -1 at local index 9, not in region 0.
        int rx = Math.floorDiv(chunkX, REGION_SIZE);
        int rz = Math.floorDiv(chunkZ, REGION_SIZE);
        int lx = Math.floorMod(chunkX, REGION_SIZE);
        int lz = Math.floorMod(chunkZ, REGION_SIZE);

        // Every chunk in a region seeds the same Random from the world seed and the region
        // indices, so all of them agree on one target.
        Random rng = new Random(seed ^ (rx * 91234567891L) ^ (rz * 19876543217L) ^ SALT);
        // span is 6, so targets lie at local 2 to 7. Shrines in neighbouring regions are therefore
        // at least 5 chunks apart along that axis, for example chunk 7 and chunk 12.
        int span = REGION_SIZE - (MARGIN * 2);
        int targetX = MARGIN + rng.nextInt(span);
        int targetZ = MARGIN + rng.nextInt(span);
        return lx == targetX && lz == targetZ;
    }

    @Override
    @SuppressWarnings("null")
    public boolean place(FeaturePlaceContext<NoneFeatureConfiguration> context) {
        WorldGenLevel level = context.level();
        BlockPos origin = context.origin();
        RandomSource random = context.random();

        // The arithmetic shift floors, so negative block coordinates also map to the correct
        // chunk.
        int chunkX = origin.getX() >> 4;
        int chunkZ = origin.getZ() >> 4;
        if (!isSelectedChunk(level.getSeed(), chunkX, chunkZ)) return false;

        // The chunk's block origin plus 8 gives its centre column.
        int cx = (chunkX << 4) + 8;
        int cz = (chunkZ << 4) + 8;
        int cy = level.getHeight(Heightmap.Types.WORLD_SURFACE_WG, cx, cz);
        int ofy = level.getHeight(Heightmap.Types.OCEAN_FLOOR_WG, cx, cz);
        // The centre must be dry, with nothing that fails to block motion on top, and its open
        // cell must lie between Y 64 and 155.
        if (cy != ofy || cy < 64 || cy > 155) return false;

        int[][] corners = {{-4, -4}, {4, -4}, {-4, 4}, {4, 4}};
        for (int[] c : corners) {
            int sy = level.getHeight(Heightmap.Types.WORLD_SURFACE_WG, cx + c[0], cz + c[1]);
            int sofy = level.getHeight(Heightmap.Types.OCEAN_FLOOR_WG, cx + c[0], cz + c[1]);
            // Each corner must also be dry and within 4 blocks of the centre height. This limits
            // how uneven the ground under the floor can be.
            if (sy != sofy || Math.abs(sy - cy) > 4) return false;
        }

        BlockPos center = new BlockPos(cx, cy, cz);
        BlockState mossyBricks = ModBlocks.PIEDRA_FONT_BRICKS_CON_MUSGO.get().defaultBlockState();
        BlockState bricks = ModBlocks.STONE_NEW_BRICKS.get().defaultBlockState();
        BlockState fontStone = ModBlocks.FONT_STONE.get().defaultBlockState();
        BlockState lightBlock = ModBlocks.LUZ.get().defaultBlockState();
        BlockState crystal = ModBlocks.FONT_CRYSTAL.get().defaultBlockState();

        for (int dx = -4; dx <= 4; dx++) {
            for (int dz = -4; dz <= 4; dz++) {
                // Skipping the four corner columns leaves a footprint of 77 columns.
                if (Math.abs(dx) == 4 && Math.abs(dz) == 4) continue;

                for (int dy = 1; dy <= 7; dy++) {
                    // Clearing 7 cells above the floor gives room for 5-tall pillars and a crystal
                    // at height 6.
                    level.setBlock(center.offset(dx, dy, dz), Blocks.AIR.defaultBlockState(), Block.UPDATE_CLIENTS);
                }

                // Cells on the two centre lines get plain bricks and form a cross. The other cells
                // are moss block one time in three and mossy bricks otherwise.
                BlockState floor = (dx == 0 || dz == 0)
                    ? bricks
                    : (random.nextInt(3) == 0 ? Blocks.MOSS_BLOCK.defaultBlockState() : mossyBricks);
                level.setBlock(center.offset(dx, 0, dz), floor, Block.UPDATE_CLIENTS);

                // Fill gaps below the floor down to solid ground
                for (int dy = -1; dy >= -4; dy--) {
                    BlockPos sub = center.offset(dx, dy, dz);
                    // Replaceable or fluid-filled cells become Font stone down to 4 below the
                    // floor. The first solid block ends the fill, so any deeper gap stays open.
                    if (level.getBlockState(sub).canBeReplaced() || !level.getFluidState(sub).isEmpty()) {
                        level.setBlock(sub, fontStone, Block.UPDATE_CLIENTS);
                    } else {
                        break;
                    }
                }
            }
        }

        int[][] pillars = {{-3, -3}, {3, -3}, {-3, 3}, {3, 3}};
        for (int[] p : pillars) {
            // Pillars are 4 or 5 tall. The light block sits one below the top block, and the
            // crystal sits just above the top, at height 5 or 6.
            int pHeight = 4 + random.nextInt(2);
            for (int y = 1; y <= pHeight; y++) {
                BlockState pillarBlock = (y == pHeight - 1)
                    ? lightBlock
                    : (random.nextBoolean() ? mossyBricks : bricks);
                level.setBlock(center.offset(p[0], y, p[1]), pillarBlock, Block.UPDATE_CLIENTS);
            }
            level.setBlock(center.offset(p[0], pHeight + 1, p[1]), crystal, Block.UPDATE_CLIENTS);
        }

        for (int i = -2; i <= 2; i++) {
            // The cells at ±2 always get a block, while the middle three appear with chance 2 in
            // 3. Each draw fills both opposite sides at once.
            if (Math.abs(i) == 2 || random.nextInt(3) != 0) {
                level.setBlock(center.offset(i, 5, -3), mossyBricks, Block.UPDATE_CLIENTS);
                level.setBlock(center.offset(i, 5, 3), mossyBricks, Block.UPDATE_CLIENTS);
            }
            if (Math.abs(i) == 2 || random.nextInt(3) != 0) {
                level.setBlock(center.offset(-3, 5, i), bricks, Block.UPDATE_CLIENTS);
                level.setBlock(center.offset(3, 5, i), bricks, Block.UPDATE_CLIENTS);
            }
        }

        // A brick pedestal lifts the chest to 2 above the floor.
        level.setBlock(center.offset(0, 1, 0), bricks, Block.UPDATE_CLIENTS);
        BlockPos chestPos = center.offset(0, 2, 0);
        level.setBlock(chestPos, Blocks.CHEST.defaultBlockState(), Block.UPDATE_CLIENTS);
        // The loot table is attached only if the placed block entity is a randomizable container.
        // Its seed comes from the feature's random.
        if (level.getBlockEntity(chestPos) instanceof RandomizableContainerBlockEntity chest) {
            chest.setLootTable(ResourceKey.create(Registries.LOOT_TABLE, RUNIC_SHRINE_LOOT), random.nextLong());
        }

        // Glowshrooms stand on the cross at distance 2, each with a 50% chance.
        int[][] shrooms = {{-2, 0}, {2, 0}, {0, -2}, {0, 2}};
        for (int[] s : shrooms) {
            if (random.nextBoolean()) {
                level.setBlock(center.offset(s[0], 1, s[1]), ModBlocks.FONT_GLOWSHROOM.get().defaultBlockState(), Block.UPDATE_CLIENTS);
            }
        }

        return true;
    }
}
