// Stand-in for Minecraft 1.21.1 (not served here): only what FenneTra calls.
package net.minecraft.world.level.levelgen.structure.templatesystem;

public interface StructureProcessorType<P extends StructureProcessor> {
    StructureProcessorType<StructureProcessor> NOP = new StructureProcessorType<>() {};
    StructureProcessorType<BlockIgnoreProcessor> BLOCK_IGNORE = new StructureProcessorType<>() {};
}
