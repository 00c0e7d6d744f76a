package com.fennetra.mod.block;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;

/** Sombrero de seta gigante elástico: las entidades rebotan sobre él. */
public class FontBouncyCapBlock extends Block {

    public FontBouncyCapBlock() {
        super(BlockBehaviour.Properties.of()
                .mapColor(MapColor.COLOR_PURPLE)
                .strength(0.2F)
                .sound(SoundType.WOOD)
                .lightLevel(state -> 10));
    }
}
