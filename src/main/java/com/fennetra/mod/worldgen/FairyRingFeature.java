/*
 * Lays out a fairy ring during world generation on a dry patch that is nearly flat and has dirt or
 * Fennetra grass at its centre. Every check runs before the first block is set, so a rejected spot
 * is left as it was. The ring band gets moss topped with glowshrooms or alliums, the inside gets
 * scattered moss and flowers, and the centre gets a crystal on mossy bricks with a loot chest
 * buried below.
 */
package com.fennetra.mod.worldgen;

import com.fennetra.mod.init.ModBlocks;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.RandomizableContainerBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.FeaturePlaceContext;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;

/**
 * Anillo de hadas: círculo de musgo + glowshroom con altar tenue al centro.
 */
public class FairyRingFeature extends Feature<NoneFeatureConfiguration> {

    /**
     * The loot table id is attached to the chest at generation, so a loot table must exist at this
     * path.
     */
    private static final ResourceLocation FAIRY_RING_LOOT =
            ResourceLocation.fromNamespaceAndPath("fennetra", "chests/fairy_ring");

    public FairyRingFeature() {
        super(NoneFeatureConfiguration.CODEC);
    }

    @Override
    public boolean place(FeaturePlaceContext<NoneFeatureConfiguration> context) {
        WorldGenLevel level = context.level();
        BlockPos origin = context.origin();
        RandomSource random = context.random();

        int cx = origin.getX();
        int cz = origin.getZ();
        int cy = level.getHeight(Heightmap.Types.WORLD_SURFACE_WG, cx, cz);
        int ofy = level.getHeight(Heightmap.Types.OCEAN_FLOOR_WG, cx, cz);
        if (cy != ofy || cy < 48 || cy > 230) {
            return false;
        }

        // Only four cardinal points three blocks out are sampled; each must be dry and within 2
        // blocks of the centre height.
        int[][] checks = new int[][]{{3, 0}, {-3, 0}, {0, 3}, {0, -3}};
        for (int[] c : checks) {
            int sy = level.getHeight(Heightmap.Types.WORLD_SURFACE_WG, cx + c[0], cz + c[1]);
            int sofy = level.getHeight(Heightmap.Types.OCEAN_FLOOR_WG, cx + c[0], cz + c[1]);
            if (sy != sofy || Math.abs(sy - cy) > 2) {
                return false;
            }
        }

        BlockPos center = new BlockPos(cx, cy, cz);
        BlockState centerGround = level.getBlockState(center.below());
        // Aceptamos tierra normal O bloques custom de Fennetra
        if (!centerGround.is(BlockTags.DIRT)
                && !centerGround.is(ModBlocks.FONT_GRASS_BLOCK.get())
                && !centerGround.is(ModBlocks.FONT_REAL_GRASS_BLOCK.get())) {
            return false;
        }

        // Círculo de musgo (radio 3) con glowshroom y flores alrededor
        for (int dx = -3; dx <= 3; dx++) {
            for (int dz = -3; dz <= 3; dz++) {
                double dist = Math.sqrt(dx * dx + dz * dz);
                // Cuts the square to a disc: (3,1) at 3.16 is kept, while (3,2) at 3.61 and (3,3)
                // at 4.24 are skipped.
                if (dist > 3.5) continue;
                // Each column uses its own surface height, so the ring follows small slopes
                // instead of sitting at the centre height.
                int sy = level.getHeight(Heightmap.Types.WORLD_SURFACE_WG, cx + dx, cz + dz);
                BlockPos pos = new BlockPos(cx + dx, sy, cz + dz);
                // The band from 2.3 to 3.3 takes points such as (2,2) at 2.83 and (3,0) at 3,
                // while (2,1) at 2.24 counts as inside.
                if (dist >= 2.3 && dist <= 3.3) {
                    // The moss replaces the ground without any check; the plant above is placed
                    // only if that block can be replaced, and 1 in 5 is an allium.
                    level.setBlock(pos.below(), Blocks.MOSS_BLOCK.defaultBlockState(), Block.UPDATE_CLIENTS);
                    if (level.getBlockState(pos).canBeReplaced()) {
                        if (random.nextInt(5) == 0) {
                            level.setBlock(pos, Blocks.ALLIUM.defaultBlockState(), Block.UPDATE_CLIENTS);
                        } else {
                            level.setBlock(pos, ModBlocks.FONT_GLOWSHROOM.get().defaultBlockState(), Block.UPDATE_CLIENTS);
                        }
                    }
                } else if (dist < 2.3 && (dx != 0 || dz != 0)) {
                    if (random.nextBoolean()) {
                        level.setBlock(pos.below(), Blocks.MOSS_BLOCK.defaultBlockState(), Block.UPDATE_CLIENTS);
                    }
                    // A flower appears in about 1 in 3 inner spots, split evenly between blue
                    // orchid and cornflower.
                    if (level.getBlockState(pos).canBeReplaced() && random.nextInt(3) == 0) {
                        level.setBlock(pos, random.nextBoolean() ? Blocks.BLUE_ORCHID.defaultBlockState() : Blocks.CORNFLOWER.defaultBlockState(), Block.UPDATE_CLIENTS);
                    }
                }
            }
        }

        // Cristal central + cofre con loot bajo el centro
        level.setBlock(center.below(), ModBlocks.PIEDRA_FONT_BRICKS_CON_MUSGO.get().defaultBlockState(), Block.UPDATE_CLIENTS);
        level.setBlock(center, ModBlocks.FONT_CRYSTAL.get().defaultBlockState(), Block.UPDATE_CLIENTS);
        // The chest sits two blocks under the surface, directly beneath the mossy bricks, so it is
        // hidden.
        BlockPos chestPos = center.below(2);
        level.setBlock(chestPos, Blocks.CHEST.defaultBlockState(), Block.UPDATE_CLIENTS);
        BlockEntity be = level.getBlockEntity(chestPos);
        // The table and seed are stored on the chest, and the loot is rolled when the chest is
        // first opened.
        if (be instanceof RandomizableContainerBlockEntity chest) {
            chest.setLootTable(ResourceKey.create(Registries.LOOT_TABLE, FAIRY_RING_LOOT), random.nextLong());
        }

        return true;
    }
}
