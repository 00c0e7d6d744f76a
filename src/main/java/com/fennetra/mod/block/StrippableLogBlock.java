/*
 * Makes a rotatable log that an axe turns into its stripped variant. The stripped block is looked
 * up through a deferred holder only when a tool asks for the modified state. The result keeps the
 * log's AXIS, so a sideways log stays sideways after stripping.
 */
package com.fennetra.mod.block;

import javax.annotation.Nullable;

import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RotatedPillarBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.common.ItemAbilities;
import net.neoforged.neoforge.common.ItemAbility;
import net.neoforged.neoforge.registries.DeferredHolder;

/**
 * Tronco que un hacha descorteza a su variante "stripped", conservando el AXIS. Guarda el holder
 * y no el bloque, porque el bloque descortezado aún no existe cuando se construye éste.
 */
public class StrippableLogBlock extends RotatedPillarBlock {
    /**
     * The holder is resolved with get() on every strip, so the stripped block must already be
     * registered when a player uses an axe.
     */
    private final DeferredHolder<Block, Block> stripped;

    public StrippableLogBlock(BlockBehaviour.Properties properties, DeferredHolder<Block, Block> stripped) {
        super(properties);
        this.stripped = stripped;
    }

    /**
     * El mapa STRIPPABLES del hacha de vanilla no conoce estos troncos, así que el bloque responde
     * él mismo a AXE_STRIP. Otras herramientas no piden esta habilidad.
     */
    @Nullable
    @Override
    public BlockState getToolModifiedState(BlockState state, UseOnContext context, ItemAbility itemAbility, boolean simulate) {
        if (itemAbility == ItemAbilities.AXE_STRIP) {
            // The same state is returned whether simulate is set or not; this method only reports
            // the resulting state and never places it.
            return stripped.get().defaultBlockState().setValue(AXIS, state.getValue(AXIS));
        }
        // Any other tool ability gets the inherited answer.
        return super.getToolModifiedState(state, context, itemAbility, simulate);
    }
}
