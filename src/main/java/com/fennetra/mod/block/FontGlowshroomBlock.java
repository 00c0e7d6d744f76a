/*
 * Makes a small glowing plant with no collision that breaks in one hit. BushBlock's placement and
 * survival logic ask mayPlaceOn about the block underneath, and here that needs only a sturdy top
 * face, so the plant is not tied to dirt or grass.
 */
package com.fennetra.mod.block;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.BushBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.MapColor;

/** Seta luminosa de Font: planta pequeña que da luz. */
public class FontGlowshroomBlock extends BushBlock {
    public static final MapCodec<FontGlowshroomBlock> CODEC = simpleCodec(properties -> new FontGlowshroomBlock());

    public FontGlowshroomBlock() {
        super(BlockBehaviour.Properties.of()
                .mapColor(MapColor.PLANT)
                .noCollission()
                .instabreak()
                .sound(SoundType.GRASS)
                .lightLevel(state -> 12));
    }

    @Override
    public MapCodec<FontGlowshroomBlock> codec() {
        return CODEC;
    }

    /** Sobre cualquier suelo firme (piedra, musgo, tierra, ladrillos, troncos), donde la colocan las features. */
    @Override
    protected boolean mayPlaceOn(BlockState state, BlockGetter level, BlockPos pos) {
        // Here state and pos describe the supporting block below, not the plant itself; any block
        // whose upward face is sturdy qualifies.
        return state.isFaceSturdy(level, pos, Direction.UP);
    }
}
