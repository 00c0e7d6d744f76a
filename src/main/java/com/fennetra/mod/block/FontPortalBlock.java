/*
 * Makes a portal block that links the Overworld and FONT_DIMENSION. The block state holds only the
 * horizontal axis of the portal plane, and updateShape breaks the portal once its frame or the
 * neighbouring portal blocks disappear. When an entity stands inside, entityInside registers this
 * block with the entity. The game then calls getPortalDestination, which picks the other dimension
 * and asks FontTeleporter.createTransition for the landing spot.
 */
package com.fennetra.mod.block;

import com.fennetra.mod.init.ModBlocks;
import com.fennetra.mod.worldgen.portal.FontTeleporter;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.Portal;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.level.portal.DimensionTransition;

/**
 * Bloque del portal entre el Overworld y la Dimensión Font. AXIS solo admite X y Z, el eje del
 * marco de Mena de Katron.
 */
public class FontPortalBlock extends Block implements Portal {
    /**
     * HORIZONTAL_AXIS holds only X and Z, so the state can describe a vertical portal plane but
     * never a flat one.
     */
    public static final EnumProperty<Direction.Axis> AXIS = BlockStateProperties.HORIZONTAL_AXIS;
    /** La Dimensión Font; su fichero es data/fennetra/dimension/font_dimension.json. */
    public static final ResourceKey<Level> FONT_DIMENSION = ResourceKey.create(Registries.DIMENSION,
            ResourceLocation.fromNamespaceAndPath("fennetra", "font_dimension"));

    public FontPortalBlock() {
        // strength -1 hace el bloque irrompible, como el portal del Nether.
        super(BlockBehaviour.Properties.of()
                .noCollission()
                .strength(-1.0F)
                .sound(SoundType.GLASS)
                .lightLevel(state -> 11));
        // X is the default axis, so code that places a portal facing the other way must set Z
        // itself.
        registerDefaultState(this.stateDefinition.any().setValue(AXIS, Direction.Axis.X));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(AXIS);
    }

    /**
     * Sin su marco el portal se apaga: un vecino en su plano que no es portal ni Mena de Katron lo
     * rompe. Por eso FontTeleporter y el encendedor colocan los bloques con UPDATE_KNOWN_SHAPE.
     */
    @Override
    protected BlockState updateShape(BlockState state, Direction direction, BlockState neighborState,
                                     LevelAccessor level, BlockPos pos, BlockPos neighborPos) {
        // Example: with AXIS X the plane runs east-west, so the neighbours to the east, west,
        // above and below are checked, while north and south (the faces an entity walks through)
        // are ignored.
        boolean inPlane = direction.getAxis() == Direction.Axis.Y || direction.getAxis() == state.getValue(AXIS);
        // Any other block in the plane, air included, turns this portal block into air. That
        // change is an update for the next portal block, so the whole sheet collapses.
        if (inPlane && !neighborState.is(this) && !neighborState.is(ModBlocks.KATRON_ORE.get())) {
            return Blocks.AIR.defaultBlockState();
        }
        return super.updateShape(state, direction, neighborState, level, pos, neighborPos);
    }

    @Override
    protected void entityInside(BlockState state, Level level, BlockPos pos, Entity entity) {
        // Como el portal del Nether: el juego anota que la entidad está dentro y luego pide el destino.
        if (entity.canUsePortal(false)) {
            // The pos recorded here is the one the game later passes to getPortalDestination.
            // Entities for which canUsePortal(false) is false are never marked.
            entity.setAsInsidePortal(this, pos);
        }
    }

    /** Overworld -> Dimensión Font; desde la Dimensión Font se vuelve al Overworld. */
    @Nullable
    @Override
    public DimensionTransition getPortalDestination(ServerLevel level, Entity entity, BlockPos pos) {
        // Every dimension other than FONT_DIMENSION, not only the Overworld, leads to
        // FONT_DIMENSION.
        ResourceKey<Level> target = level.dimension().equals(FONT_DIMENSION) ? Level.OVERWORLD : FONT_DIMENSION;
        ServerLevel dest = level.getServer().getLevel(target);
        // If the server has no level for the target, the result is null and no transition happens.
        return dest == null ? null : FontTeleporter.createTransition(dest, pos, entity);
    }
}
