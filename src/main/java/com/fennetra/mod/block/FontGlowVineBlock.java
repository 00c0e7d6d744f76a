package com.fennetra.mod.block;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;

/**
 * Liana luminosa trepable. Cuelga en columnas; su estado por defecto no necesita ningún apoyo
 * lateral, porque la generación la coloca así.
 */
public class FontGlowVineBlock extends Block {

    public FontGlowVineBlock() {
        super(BlockBehaviour.Properties.of()
                .mapColor(MapColor.PLANT)
                .noCollission()
                .strength(0.2F)
                .sound(SoundType.VINE)
                .lightLevel(state -> 8));
    }
}
