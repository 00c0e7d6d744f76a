package com.fennetra.mod.block;

import com.mojang.serialization.MapCodec;

import net.minecraft.world.level.block.BushBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;

/** Seta de la ciénega: planta pequeña con luz tenue. */
public class SwampShroomBlock extends BushBlock {
    public static final MapCodec<SwampShroomBlock> CODEC = simpleCodec(properties -> new SwampShroomBlock());

    public SwampShroomBlock() {
        super(BlockBehaviour.Properties.of()
                .mapColor(MapColor.PLANT)
                .noCollission()
                .instabreak()
                .sound(SoundType.GRASS)
                .lightLevel(state -> 6));
    }

    @Override
    public MapCodec<SwampShroomBlock> codec() {
        return CODEC;
    }
}
