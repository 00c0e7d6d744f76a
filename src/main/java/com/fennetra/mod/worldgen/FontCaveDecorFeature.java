/*
 * Decorates cave ceilings and floors in the 16x16 block area that holds the origin. It scans 36
 * random columns downward, from a cave top below the surface to y -44. An air cell directly under
 * Font stone or moss is treated as a ceiling, and Font stone or moss directly under air as a
 * floor. Each is decorated by weighted rolls that depend on whether the column's biome is the
 * crystal canyon, the swamp, or any other biome. hangGlowVine and spreadMossPatch carry out two of
 * those outcomes. The method returns true only if at least one decoration was placed.
 */
package com.fennetra.mod.worldgen;

import com.fennetra.mod.init.ModBlocks;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.AmethystClusterBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.FeaturePlaceContext;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;

/**
 * Decoración de cuevas de la Font con un RELLENO CONTROLADO:
 *  - Cristales colgando del techo natural + cristales creciendo del piso.
 *  - Musgo y vegetación bioluminiscente sólo sobre piedra de la Font o musgo.
 */
public class FontCaveDecorFeature extends Feature<NoneFeatureConfiguration> {

    private static final ResourceKey<Biome> CRYSTAL_CANYON_KEY = ResourceKey.create(Registries.BIOME,
            ResourceLocation.fromNamespaceAndPath("fennetra", "font_crystal_canyon"));
    private static final ResourceKey<Biome> SWAMP_KEY = ResourceKey.create(Registries.BIOME,
            ResourceLocation.fromNamespaceAndPath("fennetra", "font_bioluminescent_swamp"));

    public FontCaveDecorFeature() {
        super(NoneFeatureConfiguration.CODEC);
    }

    @Override
    public boolean place(FeaturePlaceContext<NoneFeatureConfiguration> ctx) {
        WorldGenLevel level = ctx.level();
        BlockPos origin = ctx.origin();
        RandomSource r = ctx.random();
        // Clearing the low four bits rounds down to the chunk's minimum corner, so x 37 becomes 32
        // and x -5 becomes -16.
        int bx = origin.getX() & ~0xF, bz = origin.getZ() & ~0xF;

        BlockState stone = ModBlocks.FONT_STONE.get().defaultBlockState();
        BlockState glowVine = ModBlocks.FONT_GLOW_VINE.get().defaultBlockState();
        BlockState glow = ModBlocks.FONT_GLOWSHROOM.get().defaultBlockState();
        BlockState swampShroom = ModBlocks.SWAMP_SHROOM.get().defaultBlockState();
        BlockState fontCrystal = ModBlocks.FONT_CRYSTAL.get().defaultBlockState();
        BlockState moss = Blocks.MOSS_BLOCK.defaultBlockState();
        BlockState mossCarpet = Blocks.MOSS_CARPET.defaultBlockState();
        BlockState sporeBlossom = Blocks.SPORE_BLOSSOM.defaultBlockState();
        BlockState amethyst = Blocks.AMETHYST_BLOCK.defaultBlockState();
        BlockState ametUp = Blocks.AMETHYST_CLUSTER.defaultBlockState().setValue(AmethystClusterBlock.FACING, Direction.UP);
        BlockState ametDown = Blocks.AMETHYST_CLUSTER.defaultBlockState().setValue(AmethystClusterBlock.FACING, Direction.DOWN);
        BlockState bud = Blocks.MEDIUM_AMETHYST_BUD.defaultBlockState().setValue(AmethystClusterBlock.FACING, Direction.DOWN);

        BlockPos.MutableBlockPos m = new BlockPos.MutableBlockPos();
        int placed = 0;
        for (int t = 0; t < 36; t++) {
            int x = bx + r.nextInt(16), z = bz + r.nextInt(16);
            // Taking the lower of the two heightmaps starts the scan from the solid floor even
            // under water.
            int surf = Math.min(level.getHeight(Heightmap.Types.WORLD_SURFACE_WG, x, z),
                    level.getHeight(Heightmap.Types.OCEAN_FLOOR_WG, x, z));
            // The scan starts 8 blocks under that floor and never above y 54, so a floor at 70
            // gives 54 and a floor at 40 gives 32. Columns whose start would be -36 or lower are
            // skipped.
            int caveTop = Math.min(54, surf - 8);
            if (caveTop <= -36) continue;

            // The biome is sampled once per column at y 20, and that choice applies at every depth
            // of the scan.
            Holder<Biome> biome = level.getBiome(new BlockPos(x, 20, z));
            boolean canyon = biome.is(CRYSTAL_CANYON_KEY);
            boolean swamp = biome.is(SWAMP_KEY);

            // airAbove holds whether the cell just above the current one was air. It starts false,
            // so the first cell scanned can never count as a floor.
            boolean airAbove = false;
            for (int y = caveTop; y >= -44; y--) {
                m.set(x, y, z);
                BlockState cur = level.getBlockState(m);
                boolean isAir = cur.isAir();

                // y < caveTop leaves out the first cell, because the block above it was never
                // read. The cell m is the air just under the ceiling.
                if (isAir && !airAbove && y < caveTop) {           // techo natural -> colgantes
                    BlockPos ceil = new BlockPos(x, y + 1, z);
                    BlockState cs = level.getBlockState(ceil);
                    if (cs.is(ModBlocks.FONT_STONE.get()) || cs.is(Blocks.MOSS_BLOCK)) {
                        // Canyon ceilings: 36 percent amethyst with a hanging cluster or bud, 16
                        // percent a glow vine, otherwise nothing. Other biomes: 38 percent a vine
                        // (a third of these also moss the ceiling), 8 percent a spore blossom on
                        // moss, 12 percent amethyst, and 42 percent nothing.
                        int roll = r.nextInt(100);
                        if (canyon) {
                            if (roll < 36) {
                                level.setBlock(ceil, amethyst, Block.UPDATE_CLIENTS);
                                level.setBlock(m, r.nextBoolean() ? ametDown : bud, Block.UPDATE_CLIENTS);
                                placed++;
                            } else if (roll < 52) {
                                // m is reused on each iteration, so helpers get an immutable copy.
                                hangGlowVine(level, m.immutable(), glowVine, 2 + r.nextInt(4));
                                placed++;
                            }
                        } else if (roll < 38) {
                            if (r.nextInt(3) == 0) level.setBlock(ceil, moss, Block.UPDATE_CLIENTS);
                            hangGlowVine(level, m.immutable(), glowVine, 2 + r.nextInt(6));
                            placed++;
                        } else if (roll < 46) {
                            level.setBlock(ceil, moss, Block.UPDATE_CLIENTS);
                            level.setBlock(m, sporeBlossom, Block.UPDATE_CLIENTS);
                            placed++;
                        } else if (roll < 58) {
                            level.setBlock(ceil, amethyst, Block.UPDATE_CLIENTS);
                            level.setBlock(m, r.nextBoolean() ? ametDown : bud, Block.UPDATE_CLIENTS);
                            placed++;
                        }
                    }
                }

                // A floor is Font stone or moss directly under the air cell read just before it.
                // Decorations written below the current cell are read later as non-air and are
                // neither stone nor moss, so they never count as a new ceiling or floor.
                if (!isAir && airAbove && (cur.is(ModBlocks.FONT_STONE.get()) || cur.is(Blocks.MOSS_BLOCK))) {
                    BlockPos above = new BlockPos(x, y + 1, z);
                    if (level.getBlockState(above).isAir() && level.getFluidState(above).isEmpty()) {
                        // Canyon floors: 32 percent amethyst with a crystal or upward cluster, 14
                        // percent a crystal alone. Other biomes: 38 percent a moss patch with a
                        // plant, 14 percent amethyst or stone under a crystal or cluster.
                        int roll = r.nextInt(100);
                        if (canyon) {
                            if (roll < 32) {
                                level.setBlock(m, amethyst, Block.UPDATE_CLIENTS);
                                level.setBlock(above, r.nextBoolean() ? fontCrystal : ametUp, Block.UPDATE_CLIENTS);
                                placed++;
                            } else if (roll < 46) {
                                level.setBlock(above, fontCrystal, Block.UPDATE_CLIENTS);
                                placed++;
                            }
                        } else if (roll < 38) {
                            spreadMossPatch(level, m.immutable(), moss, mossCarpet, r);
                            // From the flora roll: 0 to 33 gives a glowshroom, or a swamp shroom
                            // in the swamp; 34 to 51 a swamp shroom in any biome; 52 to 67 a
                            // crystal; 68 to 77 a vanilla mushroom; 78 to 99 a moss carpet.
                            int flora = r.nextInt(100);
                            if (flora < 34) level.setBlock(above, swamp ? swampShroom : glow, Block.UPDATE_CLIENTS);
                            else if (flora < 52) level.setBlock(above, swampShroom, Block.UPDATE_CLIENTS);
                            else if (flora < 68) level.setBlock(above, fontCrystal, Block.UPDATE_CLIENTS);
                            else if (flora < 78) level.setBlock(above, r.nextBoolean() ? Blocks.BROWN_MUSHROOM.defaultBlockState() : Blocks.RED_MUSHROOM.defaultBlockState(), Block.UPDATE_CLIENTS);
                            else level.setBlock(above, mossCarpet, Block.UPDATE_CLIENTS);
                            placed++;
                        } else if (roll < 52) {
                            level.setBlock(m, r.nextBoolean() ? amethyst : stone, Block.UPDATE_CLIENTS);
                            level.setBlock(above, r.nextBoolean() ? fontCrystal : ametUp, Block.UPDATE_CLIENTS);
                            placed++;
                        }
                    }
                }
                // This is updated after both checks, so each check compares with the cell above as
                // it was read, not as it was decorated.
                airAbove = isAir;
            }
        }
        return placed > 0;
    }

    /**
     * Places vines from start downward, up to maxLen of them. It stops at the first non-air or
     * fluid cell, or within two blocks of the build floor, so a vine can end up shorter than
     * maxLen or place nothing.
     */
    private static void hangGlowVine(WorldGenLevel level, BlockPos start, BlockState vine, int maxLen) {
        for (int i = 0; i < maxLen; i++) {
            BlockPos p = start.below(i);
            if (p.getY() <= level.getMinBuildHeight() + 2) break;
            if (!level.getBlockState(p).isAir() || !level.getFluidState(p).isEmpty()) break;
            level.setBlock(p, vine, Block.UPDATE_CLIENTS);
        }
    }

    /**
     * Turns the floor block into moss. Each horizontal neighbour has a two-in-three chance to be
     * tried, and a tried neighbour becomes moss only if it is Font stone with air above; it then
     * has a one-in-three chance of a moss carpet on top.
     */
    private static void spreadMossPatch(WorldGenLevel level, BlockPos center, BlockState moss, BlockState carpet, RandomSource r) {
        level.setBlock(center, moss, Block.UPDATE_CLIENTS);
        for (Direction d : Direction.Plane.HORIZONTAL) {
            if (r.nextInt(3) == 0) continue;
            BlockPos p = center.relative(d);
            if (level.getBlockState(p).is(ModBlocks.FONT_STONE.get()) && level.getBlockState(p.above()).isAir()) {
                level.setBlock(p, moss, Block.UPDATE_CLIENTS);
                if (r.nextInt(3) == 0) level.setBlock(p.above(), carpet, Block.UPDATE_CLIENTS);
            }
        }
    }
}
