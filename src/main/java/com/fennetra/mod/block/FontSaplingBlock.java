/*
 * Makes a sapling that grows into a Font tree. Growth has two entry points, random ticks and bone
 * meal, and both go through grow. grow clears the sapling's cell and lets
 * FontTreeFeature.placeFontTree build the tree there. If no tree is placed, grow puts the same
 * sapling state back in place.
 */
package com.fennetra.mod.block;

import com.fennetra.mod.init.ModBlocks;
import com.fennetra.mod.worldgen.FontTreeFeature;
import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.BonemealableBlock;
import net.minecraft.world.level.block.BushBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.MapColor;

/**
 * Brote del árbol de Font. Crece con FontTreeFeature.placeFontTree (plantillas), no con un
 * TreeGrower de vanilla.
 */
public class FontSaplingBlock extends BushBlock implements BonemealableBlock {
    public static final MapCodec<FontSaplingBlock> CODEC = simpleCodec(properties -> new FontSaplingBlock());

    public FontSaplingBlock() {
        // randomTicks is what makes the game call randomTick at all; without it the sapling could
        // grow only through bone meal.
        super(BlockBehaviour.Properties.of()
                .mapColor(MapColor.PLANT)
                .noCollission()
                .randomTicks()
                .instabreak()
                .sound(SoundType.GRASS));
    }

    @Override
    public MapCodec<FontSaplingBlock> codec() {
        return CODEC;
    }

    /** El mismo suelo que FontTreeFeature exige para un árbol. */
    @Override
    protected boolean mayPlaceOn(BlockState state, BlockGetter level, BlockPos pos) {
        return state.is(BlockTags.DIRT) || state.is(ModBlocks.FONT_GRASS_BLOCK.get()) || state.is(ModBlocks.FONT_REAL_GRASS_BLOCK.get());
    }

    /** Como un brote de vanilla: con luz 9 o más, una oportunidad entre 7 por tick aleatorio. */
    @Override
    protected void randomTick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        // Light is read in the cell above. getMaxLocalRawBrightness takes the higher of block
        // light and sky light, with sky light darkened by time of day, so a nearby torch can stand
        // in for daylight.
        if (level.getMaxLocalRawBrightness(pos.above()) >= 9 && random.nextInt(7) == 0) {
            grow(level, pos, state, random);
        }
    }

    /**
     * placeFontTree exige que la base del tronco sea reemplazable, así que el brote se quita antes;
     * si el árbol no se coloca, el brote vuelve.
     */
    private static void grow(ServerLevel level, BlockPos pos, BlockState state, RandomSource random) {
        // UPDATE_INVISIBLE leaves out both the neighbour and the client update bits, so clearing
        // the cell for the tree sets off no reactions around it.
        level.setBlock(pos, Blocks.AIR.defaultBlockState(), Block.UPDATE_INVISIBLE);
        if (!FontTreeFeature.placeFontTree(level, pos, random)) {
            // On failure the original state returns to the same cell, again without updates, so
            // the sapling reappears unchanged and can try again later.
            level.setBlock(pos, state, Block.UPDATE_INVISIBLE);
        }
    }

    @Override
    public boolean isValidBonemealTarget(LevelReader level, BlockPos pos, BlockState state) {
        // Bone meal is accepted at any time; there is no grown stage that refuses it.
        return true;
    }

    @Override
    public boolean isBonemealSuccess(Level level, RandomSource random, BlockPos pos, BlockState state) {
        // Each application succeeds with a 45 percent chance, drawn from level.random rather than
        // from the random passed in.
        return level.random.nextFloat() < 0.45F;
    }

    @Override
    public void performBonemeal(ServerLevel level, RandomSource random, BlockPos pos, BlockState state) {
        // A successful bone meal goes through the same grow path as a random tick, including the
        // restore on failure.
        grow(level, pos, state, random);
    }
}
