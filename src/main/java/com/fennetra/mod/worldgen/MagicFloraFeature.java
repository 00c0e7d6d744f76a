/*
 * Scatters small plants over the surface near a feature origin. place makes 22 tries at random
 * columns and skips any that are flooded, out of height range, occupied or in the
 * font_crystal_canyon biome. On the rest, a percentage roll picks a plant from a table chosen by
 * the ground block. Vanilla plants on ground outside the dirt tag first have that ground turned
 * into moss block. The result is true when at least one plant was placed.
 */
package com.fennetra.mod.worldgen;

import com.fennetra.mod.block.CocaPlantBlock;
import com.fennetra.mod.block.KiwiBushBlock;
import com.fennetra.mod.init.ModBlocks;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.BlockTags;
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

public class MagicFloraFeature extends Feature<NoneFeatureConfiguration> {
    /**
     * Keys compared against the biome holder on each try. The forest and archipelago keys unlock
     * the coca plant, and the canyon key stops all flora.
     */
    private static final ResourceKey<Biome> FONT_FOREST_KEY = ResourceKey.create(Registries.BIOME,
            ResourceLocation.fromNamespaceAndPath("fennetra", "font_forest"));
    private static final ResourceKey<Biome> ASTRAL_ARCHIPELAGO_KEY = ResourceKey.create(Registries.BIOME,
            ResourceLocation.fromNamespaceAndPath("fennetra", "font_astral_archipelago"));
    private static final ResourceKey<Biome> CRYSTAL_CANYON_KEY = ResourceKey.create(Registries.BIOME,
            ResourceLocation.fromNamespaceAndPath("fennetra", "font_crystal_canyon"));

    public MagicFloraFeature() {
        super(NoneFeatureConfiguration.CODEC);
    }

    @Override
    @SuppressWarnings("null")
    public boolean place(FeaturePlaceContext<NoneFeatureConfiguration> context) {
        WorldGenLevel level = context.level();
        BlockPos origin = context.origin();
        RandomSource random = context.random();
        
        int placed = 0;
        // Tries are independent, so one call may place anywhere from none to 22 blocks.
        int attempts = 22;
        
        for (int i = 0; i < attempts; ++i) {
            // Randomize position within a 13x13 square around the origin
            int rx = origin.getX() + random.nextInt(13) - 6;
            // nextInt(13) - 6 spans -6 to 6, so tries reach beyond the origin's own column and can
            // hit the same column twice.
            int rz = origin.getZ() + random.nextInt(13) - 6;
            
            // Equal heights mean nothing that fails to block motion, such as water or plants,
            // covers the top solid block.
            int surfaceY = level.getHeight(Heightmap.Types.WORLD_SURFACE_WG, rx, rz);
            int oceanFloorY = level.getHeight(Heightmap.Types.OCEAN_FLOOR_WG, rx, rz);
            
            // Skip positions under water
            if (surfaceY != oceanFloorY) {
                continue;
            }

            // Only place between Y=48 and Y=245
            if (surfaceY < 48 || surfaceY > 245) {
                continue;
            }

            BlockPos pos = new BlockPos(rx, surfaceY, rz);
            
            // The plant cell must be air, since setBlock below would overwrite whatever is there.
            if (!level.getBlockState(pos).isAir()) continue;

            Holder<Biome> biome = level.getBiome(pos);

            // No flora in Crystal Canyon
            if (biome.is(CRYSTAL_CANYON_KEY)) continue;

            // The biome is read at the plant cell itself, so a try near a biome border follows
            // that cell's rules.
            boolean allowCoca = biome.is(FONT_FOREST_KEY) || biome.is(ASTRAL_ARCHIPELAGO_KEY);
            
            BlockState ground = level.getBlockState(pos.below());
            boolean isGrassOrDirt = ground.is(BlockTags.DIRT) || ground.is(ModBlocks.FONT_GRASS_BLOCK.get()) || ground.is(ModBlocks.FONT_REAL_GRASS_BLOCK.get());
            boolean isFontStone = ground.is(ModBlocks.FONT_STONE.get());

            // Only grass, dirt or Font stone can carry flora
            if (isGrassOrDirt || isFontStone) {
                BlockState toPlace = null;
                
                // One roll from 0 to 99 picks the plant. Each branch compares it against a running
                // bound, so an entry's chance is its bound minus the previous one.
                int roll = random.nextInt(100);
                
                // On Font stone the glowshroom takes rolls 35 to 64 (30%), and moss carpet takes
                // the remaining 35%.
                if (isFontStone) {
                    // On stone: Font Crystals, Glowshrooms and Moss Carpet
                    if (roll < 35) { // 35% Font Crystal
                        toPlace = ModBlocks.FONT_CRYSTAL.get().defaultBlockState();
                    } else if (roll < 65) {
                        toPlace = ModBlocks.FONT_GLOWSHROOM.get().defaultBlockState();
                    } else { 
                        toPlace = Blocks.MOSS_CARPET.defaultBlockState();
                    }
                } else {
                    // Grass and dirt table: short grass 26%, fern 16%, glowshroom 16%, crystal 9%,
                    // allium 8%, blue orchid 7%, cornflower 6%, moss carpet 4%, flowering azalea
                    // 3%, kiwi bush 2%, and coca or fern for rolls 97 to 99.
                    if (roll < 26) { 
                        toPlace = Blocks.SHORT_GRASS.defaultBlockState();
                    } else if (roll < 42) { 
                        toPlace = Blocks.FERN.defaultBlockState();
                    } else if (roll < 58) { 
                        toPlace = ModBlocks.FONT_GLOWSHROOM.get().defaultBlockState();
                    } else if (roll < 67) { // 9% Font Crystal
                        toPlace = ModBlocks.FONT_CRYSTAL.get().defaultBlockState();
                    } else if (roll < 75) { 
                        toPlace = Blocks.ALLIUM.defaultBlockState();
                    } else if (roll < 82) { 
                        toPlace = Blocks.BLUE_ORCHID.defaultBlockState();
                    } else if (roll < 88) { 
                        toPlace = Blocks.CORNFLOWER.defaultBlockState();
                    } else if (roll < 92) {
                        toPlace = Blocks.MOSS_CARPET.defaultBlockState();
                    } else if (roll < 95) {
                        toPlace = Blocks.FLOWERING_AZALEA.defaultBlockState();
                    } else if (roll < 97) {
                        // nextInt(2) adds 0 or 1, so the bush starts at age 2 or 3.
                        toPlace = ModBlocks.KIWI_BUSH.get().defaultBlockState().setValue(KiwiBushBlock.AGE, 2 + random.nextInt(2));
                    } else {
                        // Outside the two allowed biomes, the top 3% falls back to fern, which
                        // raises fern's share there to 19%.
                        if (allowCoca) {
                            // Age 2-3 so the plant generates grown
                            toPlace = ModBlocks.COCA_PLANT.get().defaultBlockState().setValue(CocaPlantBlock.AGE, 2 + random.nextInt(2));
                        } else {
                            // Otherwise a fern
                            toPlace = Blocks.FERN.defaultBlockState();
                        }
                    }
                }

                if (toPlace != null) {
                    // Only these six vanilla blocks count. Moss carpet, kiwi, coca and the mod
                    // blocks keep the ground they rolled on.
                    boolean isVanillaFlora = toPlace.is(Blocks.SHORT_GRASS) || toPlace.is(Blocks.ALLIUM) || 
                                             toPlace.is(Blocks.BLUE_ORCHID) || toPlace.is(Blocks.CORNFLOWER) || 
                                             toPlace.is(Blocks.FERN) || toPlace.is(Blocks.FLOWERING_AZALEA);
                                         
                    // Vanilla flora on ground outside the dirt tag gets a moss block beneath it
                    if (isVanillaFlora && !ground.is(BlockTags.DIRT)) {
                        // The ground block itself is replaced, so a vanilla plant rolled on Font
                        // grass ends up on moss block. Font stone never reaches this line, because
                        // its table holds none of the six.
                        level.setBlock(pos.below(), Blocks.MOSS_BLOCK.defaultBlockState(), Block.UPDATE_CLIENTS); 
                    }
                    
                    level.setBlock(pos, toPlace, Block.UPDATE_CLIENTS);
                    placed++;
                }
            }
        }
        
        // True when any try placed a block.
        return placed > 0;
    }
}
