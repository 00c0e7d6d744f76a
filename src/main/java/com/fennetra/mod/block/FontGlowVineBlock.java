/*
 * Makes a glowing, climbable vine that hangs downward. canSurvive accepts support only from the
 * block above, and updateShape repeats that check whenever the block above changes. When the top
 * support goes, the top vine turns into air. That change is in turn an update from above for the
 * vine below it, so the whole column breaks one block after another.
 */
package com.fennetra.mod.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.MapColor;

/**
 * Liana luminosa trepable. Cuelga en columnas; su estado por defecto no necesita ningún apoyo
 * lateral, porque la generación la coloca así.
 */
public class FontGlowVineBlock extends Block {

    public FontGlowVineBlock() {
        // noCollission lets entities pass through the vine; climbing comes from isLadder, not from
        // a solid shape.
        super(BlockBehaviour.Properties.of()
                .mapColor(MapColor.PLANT)
                .noCollission()
                .strength(0.2F)
                .sound(SoundType.VINE)
                .lightLevel(state -> 8));
    }

    /** Cuelga de un techo firme, de hojas o de otra liana. */
    @Override
    protected boolean canSurvive(BlockState state, LevelReader level, BlockPos pos) {
        BlockPos above = pos.above();
        BlockState support = level.getBlockState(above);
        // Support is checked in this order: another vine above, any block in the leaves tag, or a
        // block whose bottom face is sturdy. Side blocks are never examined.
        return support.is(this) || support.is(BlockTags.LEAVES) || support.isFaceSturdy(level, above, Direction.DOWN);
    }

    /** Sin apoyo se cae, y con ella la columna que cuelga debajo. */
    @Override
    protected BlockState updateShape(BlockState state, Direction direction, BlockState neighborState,
                                     LevelAccessor level, BlockPos pos, BlockPos neighborPos) {
        return direction == Direction.UP && !state.canSurvive(level, pos) ? Blocks.AIR.defaultBlockState()
                : super.updateShape(state, direction, neighborState, level, pos, neighborPos);
    }

    /** "Lianas trepables" (guía): se sube por ella como por una escalera. */
    @Override
    public boolean isLadder(BlockState state, LevelReader level, BlockPos pos, LivingEntity entity) {
        // Returns true for every state and entity, so any living entity inside the vine can climb
        // it.
        return true;
    }
}
