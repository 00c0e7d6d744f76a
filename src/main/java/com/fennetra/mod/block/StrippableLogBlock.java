package com.fennetra.mod.block;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RotatedPillarBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.neoforged.neoforge.registries.DeferredHolder;

/**
 * Tronco que un hacha descorteza a su variante "stripped", conservando el AXIS. Guarda el holder
 * y no el bloque, porque el bloque descortezado aún no existe cuando se construye éste.
 */
public class StrippableLogBlock extends RotatedPillarBlock {
    private final DeferredHolder<Block, Block> stripped;

    public StrippableLogBlock(BlockBehaviour.Properties properties, DeferredHolder<Block, Block> stripped) {
        super(properties);
        this.stripped = stripped;
    }
}
