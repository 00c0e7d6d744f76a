/*
 * Registers one structure type and one structure piece type for FontModStructure under the
 * "fennetra" namespace. The two deferred registers are attached to the bus together in register.
 */
package com.fennetra.mod.init;

import com.fennetra.mod.worldgen.structure.FontModStructure;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.levelgen.structure.StructureType;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceType;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModStructures {
    public static final DeferredRegister<StructureType<?>> STRUCTURE_TYPES = DeferredRegister.create(Registries.STRUCTURE_TYPE, "fennetra");
    public static final DeferredRegister<StructurePieceType> STRUCTURE_PIECES = DeferredRegister.create(Registries.STRUCTURE_PIECE, "fennetra");

    public static final DeferredHolder<StructureType<?>, StructureType<FontModStructure>> FONT_STRUCTURE_TYPE =
            STRUCTURE_TYPES.register("font_structure", () -> () -> FontModStructure.CODEC);
    public static final DeferredHolder<StructurePieceType, StructurePieceType> FONT_STRUCTURE_PIECE =
            STRUCTURE_PIECES.register("font_structure_piece", () -> FontModStructure.Piece::new);

    public static void register(IEventBus bus) {
        STRUCTURE_TYPES.register(bus);
        STRUCTURE_PIECES.register(bus);
    }
}
