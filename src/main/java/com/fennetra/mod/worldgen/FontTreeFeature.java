/*
 * Grows font trees from one of three structure templates, either as a world-generation feature or
 * through placeFontTree for code holding a ServerLevel. The feature path first requires dry dirt
 * or font grass at surface height and no font log just above the 5x5 area around the trunk. A
 * processor collects log and leaf positions while the template places. recalculateLeafDistances
 * then recomputes each leaf's distance from those logs, so leaves are set up from the logs placed
 * in this call. A successful feature placement sometimes adds a glowshroom beside the trunk.
 */
package com.fennetra.mod.worldgen;

import com.fennetra.mod.init.ModBlocks;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.LeavesBlock;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.FeaturePlaceContext;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;
import net.minecraft.world.level.levelgen.structure.templatesystem.BlockIgnoreProcessor;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructurePlaceSettings;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureProcessor;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureProcessorType;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;

public class FontTreeFeature extends Feature<NoneFeatureConfiguration> {
    private static final ResourceLocation TREE_1 = ResourceLocation.fromNamespaceAndPath("fennetra", "fonttree");
    private static final ResourceLocation TREE_2 = ResourceLocation.fromNamespaceAndPath("fennetra", "fonttree2");
    private static final ResourceLocation TREE_3 = ResourceLocation.fromNamespaceAndPath("fennetra", "fonttree3");

    /**
     * Pivots are the trunk's offset inside each template. Subtracting one puts the trunk on
     * trunkPos: trunk (100,70,200) with the large pivot gives placePos (94,70,196).
     */
    private static final BlockPos PIVOT_SMALL = new BlockPos(2, 0, 2);
    private static final BlockPos PIVOT_LARGE = new BlockPos(6, 0, 4);

    public FontTreeFeature() {
        super(NoneFeatureConfiguration.CODEC);
    }

    @Override
    public boolean place(FeaturePlaceContext<NoneFeatureConfiguration> context) {
        WorldGenLevel level = context.level();
        BlockPos origin = context.origin();
        RandomSource random = context.random();
        int x = origin.getX();
        int z = origin.getZ();

        int surfaceY = level.getHeight(Heightmap.Types.WORLD_SURFACE_WG, x, z);
        int oceanFloorY = level.getHeight(Heightmap.Types.OCEAN_FLOOR_WG, x, z);
        // The heightmaps differ over water and other non-motion-blocking tops, so only dry columns
        // with a surface in 48..245 inclusive are used.
        if (surfaceY != oceanFloorY || surfaceY < 48 || surfaceY > 245) {
            return false;
        }

        BlockPos trunkPos = new BlockPos(x, surfaceY, z);
        // surfaceY is the first cell above the top block, so the block below it is the ground the
        // trunk stands on.
        var ground = level.getBlockState(trunkPos.below());
        boolean validGround = ground.is(net.minecraft.tags.BlockTags.DIRT)
                || ground.is(ModBlocks.FONT_GRASS_BLOCK.get())
                || ground.is(ModBlocks.FONT_REAL_GRASS_BLOCK.get());
        if (!validGround) {
            return false;
        }

        // Any font log one block above ground anywhere in the 5x5 area around the trunk rejects
        // the spot, which keeps trunks apart.
        for (int dx = -2; dx <= 2; dx++) {
            for (int dz = -2; dz <= 2; dz++) {
                if (level.getBlockState(trunkPos.offset(dx, 1, dz)).is(ModBlocks.FONT_LOG.get())) {
                    return false;
                }
            }
        }

        boolean placed = placeFontTreeInternal(level, level.getLevel(), trunkPos, random);
        // Only after a successful tree, with 1-in-4 odds, a glowshroom is tried on a random
        // diagonal neighbour of the trunk. It is placed only if that cell is air over a solid
        // block.
        if (placed && random.nextInt(4) == 0) {
            int ox = random.nextBoolean() ? 1 : -1;
            int oz = random.nextBoolean() ? 1 : -1;
            BlockPos shroomPos = trunkPos.offset(ox, 0, oz);
            if (level.getBlockState(shroomPos).isAir() && level.getBlockState(shroomPos.below()).isSolid()) {
                level.setBlock(shroomPos, ModBlocks.FONT_GLOWSHROOM.get().defaultBlockState(), Block.UPDATE_CLIENTS);
            }
        }
        return placed;
    }

    /**
     * A ServerLevel is also a WorldGenLevel, so the same object writes blocks and supplies the
     * template manager. This path skips the ground, height and spacing checks.
     */
    public static boolean placeFontTree(ServerLevel level, BlockPos trunkPos, RandomSource random) {
        return placeFontTreeInternal(level, level, trunkPos, random);
    }

    private static boolean placeFontTreeInternal(WorldGenLevel level, ServerLevel serverLevel, BlockPos trunkPos, RandomSource random) {
        // The trunk cell and the cell three above it must both be replaceable, or nothing is
        // placed.
        if (!level.getBlockState(trunkPos).canBeReplaced() || !level.getBlockState(trunkPos.above(3)).canBeReplaced()) {
            return false;
        }

        // roll 0..3 gives TREE_1 (40%), 4..7 gives TREE_2 (40%), and 8..9 gives the large TREE_3
        // (20%).
        int roll = random.nextInt(10);
        ResourceLocation id;
        BlockPos pivot;
        if (roll < 4) {
            id = TREE_1;
            pivot = PIVOT_SMALL;
        } else if (roll < 8) {
            id = TREE_2;
            pivot = PIVOT_SMALL;
        } else {
            id = TREE_3;
            pivot = PIVOT_LARGE;
        }

        StructureTemplateManager manager = serverLevel.getStructureManager();
        StructureTemplate template = manager.getOrCreate(id);
        if (template == null) {
            return false;
        }

        BlockPos placePos = trunkPos.subtract(pivot);
        // Filled by leafProcessor during placeInWorld and read afterwards by
        // recalculateLeafDistances.
        List<BlockPos> placedLogs = new ArrayList<>();
        List<BlockPos> placedLeaves = new ArrayList<>();
        StructureProcessor leafProcessor = createLeafCollectorProcessor(placedLogs, placedLeaves);

        StructurePlaceSettings settings = new StructurePlaceSettings()
                .setRotation(Rotation.getRandom(random))
                .setRotationPivot(pivot)
                .setMirror(Mirror.NONE)
                .setIgnoreEntities(true)
                // Avoid clearing previously placed tree leaves when overlap happens.
                .addProcessor(BlockIgnoreProcessor.STRUCTURE_AND_AIR)
                .addProcessor(leafProcessor);

        boolean placed = template.placeInWorld(level, placePos, placePos, settings, random, Block.UPDATE_CLIENTS);
        if (placed) {
            // Recomputes distances only for a placed tree, using the lists just collected.
            recalculateLeafDistances(level, placedLogs, placedLeaves);
        }
        return placed;
    }

    /**
     * The returned processor appends to the given lists as a side effect, so callers read them
     * after placement. Every leaves block is recorded and rewritten with PERSISTENT false. Blocks
     * tagged as logs, font logs and palm logs are recorded unchanged. All other blocks pass
     * through untouched.
     */
    public static StructureProcessor createLeafCollectorProcessor(List<BlockPos> logs, List<BlockPos> leaves) {
        return new StructureProcessor() {
            @Nullable
            @Override
            public StructureTemplate.StructureBlockInfo processBlock(
                    LevelReader levelReader,
                    BlockPos offset,
                    BlockPos pos,
                    StructureTemplate.StructureBlockInfo blockInfo,
                    StructureTemplate.StructureBlockInfo relativeBlockInfo,
                    StructurePlaceSettings settings) {
                BlockState st = relativeBlockInfo.state();
                if (st.getBlock() instanceof LeavesBlock) {
                    BlockState nonPersistent = st.setValue(LeavesBlock.PERSISTENT, false);
                    leaves.add(relativeBlockInfo.pos().immutable());
                    return new StructureTemplate.StructureBlockInfo(relativeBlockInfo.pos(), nonPersistent, relativeBlockInfo.nbt());
                }
                if (st.is(net.minecraft.tags.BlockTags.LOGS)
                        || st.is(ModBlocks.FONT_LOG.get())
                        || st.is(ModBlocks.PALM_TREE_LOG.get())) {
                    logs.add(relativeBlockInfo.pos().immutable());
                }
                return relativeBlockInfo;
            }

            @Override
            protected StructureProcessorType<?> getType() {
                return StructureProcessorType.NOP;
            }
        };
    }

    /**
     * Runs a breadth-first search over recorded leaves only, starting from the recorded logs; logs
     * of earlier trees are not seen. If either list is empty it returns early and writes nothing,
     * so leaves keep the template's distance with PERSISTENT false.
     */
    public static void recalculateLeafDistances(WorldGenLevel level, List<BlockPos> logs, List<BlockPos> leaves) {
        if (leaves.isEmpty() || logs.isEmpty()) {
            return;
        }

        Map<BlockPos, Integer> leafDist = new HashMap<>(leaves.size() * 2);
        for (BlockPos lp : leaves) {
            // Every leaf starts at DECAY_DISTANCE, meaning not yet reached from a log.
            leafDist.put(lp, LeavesBlock.DECAY_DISTANCE);
        }

        ArrayDeque<BlockPos> queue = new ArrayDeque<>();
        for (BlockPos logPos : logs) {
            for (Direction dir : Direction.values()) {
                BlockPos adj = logPos.relative(dir);
                Integer cur = leafDist.get(adj);
                // The cur > 1 check keeps a leaf touching two logs from being queued twice.
                if (cur != null && cur > 1) {
                    leafDist.put(adj, 1);
                    queue.add(adj);
                }
            }
        }

        while (!queue.isEmpty()) {
            BlockPos curPos = queue.poll();
            int nextDist = leafDist.get(curPos) + 1;
            // A leaf at DECAY_DISTANCE - 1 spreads no further, so distances stop just below the
            // decay value.
            if (nextDist >= LeavesBlock.DECAY_DISTANCE) {
                continue;
            }
            for (Direction dir : Direction.values()) {
                BlockPos adj = curPos.relative(dir);
                Integer cur = leafDist.get(adj);
                // A leaf is updated and requeued only when a strictly shorter distance is found,
                // so each leaf ends with its shortest face-connected path to a log.
                if (cur != null && cur > nextDist) {
                    leafDist.put(adj, nextDist);
                    queue.add(adj);
                }
            }
        }

        for (Map.Entry<BlockPos, Integer> entry : leafDist.entrySet()) {
            BlockPos p = entry.getKey();
            int dist = entry.getValue();
            BlockState st = level.getBlockState(p);
            // Re-reads the world and skips any recorded position that no longer holds leaves.
            if (!(st.getBlock() instanceof LeavesBlock)) {
                continue;
            }

            // Leaves never reached from a log are marked persistent at the maximum distance. The
            // rest get their computed distance and stay non-persistent.
            if (dist >= LeavesBlock.DECAY_DISTANCE) {
                level.setBlock(p, st.setValue(LeavesBlock.DISTANCE, LeavesBlock.DECAY_DISTANCE).setValue(LeavesBlock.PERSISTENT, true), Block.UPDATE_CLIENTS);
            } else {
                level.setBlock(p, st.setValue(LeavesBlock.DISTANCE, dist).setValue(LeavesBlock.PERSISTENT, false), Block.UPDATE_CLIENTS);
            }
        }
    }

}
