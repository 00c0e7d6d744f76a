package com.fennetra.mod.block;

import com.mojang.serialization.MapCodec;

import net.minecraft.world.level.block.BushBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;

/**
 * Brote del árbol de Font. Crece con FontTreeFeature.placeFontTree (plantillas), no con un
 * TreeGrower de vanilla.
 */
public class FontSaplingBlock extends BushBlock {
    public static final MapCodec<FontSaplingBlock> CODEC = simpleCodec(properties -> new FontSaplingBlock());

    public FontSaplingBlock() {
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
}
