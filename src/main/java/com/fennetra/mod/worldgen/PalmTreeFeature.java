/*
 * Places one of two palm tree templates on a dry land column. place picks a template together with
 * the in-template position of its trunk base. It checks the column's height, ground block,
 * headroom and distance to other palm logs. It then stamps the template so that the trunk base
 * lands on the surface cell. A processor from FontTreeFeature receives two lists during placement,
 * and both lists then go to FontTreeFeature.recalculateLeafDistances.
 */
package com.fennetra.mod.worldgen;

import com.fennetra.mod.init.ModBlocks;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.FeaturePlaceContext;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;
import net.minecraft.world.level.levelgen.structure.templatesystem.BlockIgnoreProcessor;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructurePlaceSettings;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;

public class PalmTreeFeature extends Feature<NoneFeatureConfiguration> {
    private static final ResourceLocation PALM_1 = ResourceLocation.fromNamespaceAndPath("fennetra", "palmtree1");
    private static final ResourceLocation PALM_2 = ResourceLocation.fromNamespaceAndPath("fennetra", "palmtree2");

    // palmtree1: trunk base at (3, 0, 3) within the template.
    private static final BlockPos PALM_1_TRUNK_PIVOT = new BlockPos(3, 0, 3);
    // palmtree2: trunk base at (1, 0, 3) within the template.
    private static final BlockPos PALM_2_TRUNK_PIVOT = new BlockPos(1, 0, 3);

    public PalmTreeFeature() {
        super(NoneFeatureConfiguration.CODEC);
    }

    @Override
    public boolean place(FeaturePlaceContext<NoneFeatureConfiguration> context) {
        WorldGenLevel level = context.level();
        BlockPos origin = context.origin();
        RandomSource random = context.random();

        // One coin flip picks both the template and its trunk pivot, which keeps them paired. Each
        // pivot is both subtracted from the world cell and used as the rotation pivot.
        boolean useFirst = random.nextBoolean();
        ResourceLocation structureId = useFirst ? PALM_1 : PALM_2;
        BlockPos trunkPivot = useFirst ? PALM_1_TRUNK_PIVOT : PALM_2_TRUNK_PIVOT;

        ServerLevel serverLevel = level.getLevel();
        StructureTemplateManager templateManager = serverLevel.getStructureManager();

        StructureTemplate template = templateManager.getOrCreate(structureId);
        if (template == null) return false;

        // Exact trunk base position in the world
        int originX = origin.getX();
        int originZ = origin.getZ();

        int surfaceY = level.getHeight(Heightmap.Types.WORLD_SURFACE_WG, originX, originZ);
        int oceanFloorY = level.getHeight(Heightmap.Types.OCEAN_FLOOR_WG, originX, originZ);
        if (surfaceY != oceanFloorY) return false;
        // The ground block must sit between Y 61 and 119, with no water or loose plant above it.
        if (surfaceY < 62 || surfaceY > 120) return false;

        BlockPos groundPos = new BlockPos(originX, surfaceY - 1, originZ);
        BlockState groundState = level.getBlockState(groundPos);
        boolean validGround = groundState.is(BlockTags.SAND)
            || groundState.is(BlockTags.DIRT)
            || groundState.is(ModBlocks.FONT_GRASS_BLOCK.get())
            || groundState.is(ModBlocks.FONT_REAL_GRASS_BLOCK.get());
        if (!validGround) return false;

        // Trunk base sits on top of the ground block
        BlockPos trunkWorldPos = new BlockPos(originX, surfaceY, originZ);
        // Only the base cell and the cell 3 above it are tested. Other template cells are simply
        // written over when the template is placed.
        if (!level.getBlockState(trunkWorldPos).canBeReplaced()) return false;
        if (!level.getBlockState(trunkWorldPos.above(3)).canBeReplaced()) return false;

        // Skip if another palm log is close to the trunk.
        for (int dx = -6; dx <= 6; dx++) {
            for (int dz = -6; dz <= 6; dz++) {
                if (dx == 0 && dz == 0) continue;
                for (int dy = -2; dy <= 3; dy++) {
                    if (level.getBlockState(trunkWorldPos.offset(dx, dy, dz)).is(ModBlocks.PALM_TREE_LOG.get())) {
                        return false;
                    }
                }
            }
        }

        // Position structure placement offset so the trunk sequence aligns with the trunkWorldPos
        BlockPos placePos = trunkWorldPos.subtract(trunkPivot);
        // Apply NBT structure options: random rotation, ignore air and structure blocks
        Rotation rotation = Rotation.getRandom(random);
        List<BlockPos> placedLogs = new ArrayList<>();
        List<BlockPos> placedLeaves = new ArrayList<>();

        // Example: palmtree1 with its trunk cell at (100, 70, -20) gives placePos (97, 70, -23).
        // Rotating about the same pivot keeps the trunk on that column for any rotation drawn.
        StructurePlaceSettings settings = new StructurePlaceSettings()
            .setRotation(rotation)
            .setRotationPivot(trunkPivot)
            .setMirror(Mirror.NONE)
            .setIgnoreEntities(true)
            .addProcessor(BlockIgnoreProcessor.STRUCTURE_AND_AIR)
            .addProcessor(FontTreeFeature.createLeafCollectorProcessor(placedLogs, placedLeaves));

        // BlockIgnoreProcessor drops template air and structure blocks, so terrain in the
        // template's empty cells is kept.
        boolean placed = template.placeInWorld(level, placePos, placePos, settings, random, Block.UPDATE_CLIENTS);
        if (placed) {
            // The collected log and leaf positions are used only if the template was actually
            // placed.
            FontTreeFeature.recalculateLeafDistances(level, placedLogs, placedLeaves);
        }
        return placed;
    }
}
