package com.fennetra.mod.block;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;

/** Cristal de Font: fuente de luz decorativa que se coloca sobre el suelo. */
public class FontCrystalBlock extends Block {

    public FontCrystalBlock() {
        super(BlockBehaviour.Properties.of()
                .mapColor(MapColor.COLOR_PURPLE)
                .strength(1.5F)
                .sound(SoundType.AMETHYST)
                .noOcclusion()
                .lightLevel(state -> 10));
    }
}
