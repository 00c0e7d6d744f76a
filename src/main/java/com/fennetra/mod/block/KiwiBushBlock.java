/*
 * Kiwi bush variant of the fruit bush: growth, harvesting and soil rules all come from
 * FruitBushBlock, and CODEC rebuilds it through the no-argument constructor.
 */
package com.fennetra.mod.block;

import com.mojang.serialization.MapCodec;

/**
 * Arbusto de kiwi. AGE va de 0 a 3; la generación del mundo lo coloca con AGE 2 o 3, ya crecido.
 */
public class KiwiBushBlock extends FruitBushBlock {
    public static final MapCodec<KiwiBushBlock> CODEC = simpleCodec(properties -> new KiwiBushBlock());

    @Override
    public MapCodec<KiwiBushBlock> codec() {
        return CODEC;
    }
}
