package com.fennetra.mod.block;

import com.mojang.serialization.MapCodec;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.level.material.MapColor;

/**
 * Planta de coca. AGE va de 0 a 3; la generación del mundo lo coloca con AGE 2 o 3, ya crecido.
 */
public class CocaPlantBlock extends FruitBushBlock {
    public static final MapCodec<CocaPlantBlock> CODEC = simpleCodec(properties -> new CocaPlantBlock());
    public static final IntegerProperty AGE = BlockStateProperties.AGE_3;

    public CocaPlantBlock() {
        super(BlockBehaviour.Properties.of()
                .mapColor(MapColor.PLANT)
                .randomTicks()
                .noCollission()
                .sound(SoundType.SWEET_BERRY_BUSH));
        registerDefaultState(this.stateDefinition.any().setValue(AGE, 0));
    }

    @Override
    public MapCodec<CocaPlantBlock> codec() {
        return CODEC;
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(AGE);
    }
}
