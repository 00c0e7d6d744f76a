package com.fennetra.mod.block;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;

/**
 * Altar del Tridente. Con el Núcleo Astral despierta al Guardián Astral de Font. Las propiedades
 * vienen de ModBlocks.
 */
public class TridentAltarBlock extends Block {

    public TridentAltarBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }
}
