/*
 * Coca plant variant of the fruit bush: growth, harvesting and soil rules all come from
 * FruitBushBlock, and CODEC rebuilds it through the no-argument constructor.
 */
package com.fennetra.mod.block;

import com.mojang.serialization.MapCodec;

/**
 * Planta de coca. AGE va de 0 a 3; la generación del mundo lo coloca con AGE 2 o 3, ya crecido.
 */
public class CocaPlantBlock extends FruitBushBlock {
    public static final MapCodec<CocaPlantBlock> CODEC = simpleCodec(properties -> new CocaPlantBlock());

    @Override
    public MapCodec<CocaPlantBlock> codec() {
        return CODEC;
    }
}
