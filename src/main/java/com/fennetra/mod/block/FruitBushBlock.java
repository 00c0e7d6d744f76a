/*
 * Provides the shared growth and harvest behaviour of the fruit bushes. AGE is the only state.
 * randomTick and performBonemeal raise it one step at a time up to MAX_AGE, and useWithoutItem
 * resets it to 1 while dropping the block's own item. useItemOn runs before useWithoutItem, so
 * bone meal on an unfinished bush goes to growth rather than to a harvest. Subclasses add only
 * their codec.
 */
package com.fennetra.mod.block;

import com.fennetra.mod.init.ModBlocks;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.BonemealableBlock;
import net.minecraft.world.level.block.BushBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.phys.BlockHitResult;

/**
 * Base del arbusto de kiwi y de la planta de coca, como el arbusto de bayas dulces: AGE (0 a 3)
 * sube con ticks aleatorios y con polvo de hueso; desde AGE 2 se cosecha a mano y vuelve a AGE 1.
 * El fruto es asItem(): el kiwi o la hoja de coca, los ItemNameBlockItem que plantan el bloque.
 */
public abstract class FruitBushBlock extends BushBlock implements BonemealableBlock {
    public static final IntegerProperty AGE = BlockStateProperties.AGE_3;
    /**
     * Must match the top value of AGE_3, because the growth, harvest and bone meal checks all
     * compare against it.
     */
    private static final int MAX_AGE = 3;

    protected FruitBushBlock() {
        super(BlockBehaviour.Properties.of()
                .mapColor(MapColor.PLANT)
                .randomTicks()
                .noCollission()
                .sound(SoundType.SWEET_BERRY_BUSH));
        // New bushes start at AGE 0 and need two growth steps before they can be picked.
        registerDefaultState(this.stateDefinition.any().setValue(AGE, 0));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(AGE);
    }

    /** El mismo suelo en el que la generación del mundo los coloca (MagicFloraFeature). */
    @Override
    protected boolean mayPlaceOn(BlockState state, BlockGetter level, BlockPos pos) {
        // state is the block underneath the bush: any block in the dirt tag or either of the two
        // Font grass blocks.
        return state.is(BlockTags.DIRT) || state.is(ModBlocks.FONT_GRASS_BLOCK.get()) || state.is(ModBlocks.FONT_REAL_GRASS_BLOCK.get());
    }

    private static int age(BlockState state) {
        return state.getValue(AGE);
    }

    @Override
    protected void randomTick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        // The conditions are tested in this order: not yet fully grown, a 1 in 5 roll, then raw
        // light of at least 9 in the cell above, so light is read only after a successful roll.
        // Each step needs about 5 passing random ticks on average, so a bush goes from AGE 0 to 3
        // in about 15 ticks under good light.
        if (age(state) < MAX_AGE && random.nextInt(5) == 0 && level.getRawBrightness(pos.above(), 0) >= 9) {
            // UPDATE_CLIENTS sends the new age to players without notifying the neighbouring
            // blocks.
            level.setBlock(pos, state.setValue(AGE, age(state) + 1), Block.UPDATE_CLIENTS);
        }
    }

    /** Con polvo de hueso en la mano una planta sin terminar se abona en vez de cosecharse. */
    @Override
    protected ItemInteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos, Player player,
                                              InteractionHand hand, BlockHitResult hitResult) {
        if (age(state) < MAX_AGE && stack.is(Items.BONE_MEAL)) {
            // This result skips useWithoutItem and lets the held bone meal run its own use, which
            // leads to isValidBonemealTarget and performBonemeal.
            return ItemInteractionResult.SKIP_DEFAULT_BLOCK_INTERACTION;
        }
        // Every other item, and bone meal on a fully grown bush, takes the default path, which
        // continues to useWithoutItem and so to a harvest.
        return super.useItemOn(stack, state, level, pos, player, hand, hitResult);
    }

    /** 1 o 2 frutos desde AGE 2, uno más a AGE 3. */
    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hitResult) {
        int age = age(state);
        // At AGE 0 and 1 there is nothing to pick.
        if (age < 2) {
            return super.useWithoutItem(state, level, pos, player, hitResult);
        }
        // The count is 1 + nextInt(2) + bonus, so AGE 2 gives 1 or 2 and AGE 3 gives 2 or 3. new
        // ItemStack(this, ...) uses the block's own item, which is the fruit.
        popResource(level, pos, new ItemStack(this, 1 + level.random.nextInt(2) + (age == MAX_AGE ? 1 : 0)));
        // Pitch varies at random between 0.8 and 1.2.
        level.playSound(null, pos, SoundEvents.SWEET_BERRY_BUSH_PICK_BERRIES, SoundSource.BLOCKS, 1.0F, 0.8F + level.random.nextFloat() * 0.4F);
        // Resetting to 1 rather than 0 means a single growth step makes the bush harvestable
        // again.
        level.setBlock(pos, state.setValue(AGE, 1), Block.UPDATE_CLIENTS);
        // The client gets SUCCESS, so the hand swings, and the server gets CONSUME.
        return InteractionResult.sidedSuccess(level.isClientSide);
    }

    @Override
    public boolean isValidBonemealTarget(LevelReader level, BlockPos pos, BlockState state) {
        // A fully grown bush refuses bone meal, so none is spent on it.
        return age(state) < MAX_AGE;
    }

    @Override
    public boolean isBonemealSuccess(Level level, RandomSource random, BlockPos pos, BlockState state) {
        // Every application on a valid target grows the bush.
        return true;
    }

    @Override
    public void performBonemeal(ServerLevel level, RandomSource random, BlockPos pos, BlockState state) {
        // Math.min keeps AGE within 0 to 3 even on a full bush; otherwise the change is a single
        // step, for example from 1 to 2.
        level.setBlock(pos, state.setValue(AGE, Math.min(MAX_AGE, age(state) + 1)), Block.UPDATE_CLIENTS);
    }
}
