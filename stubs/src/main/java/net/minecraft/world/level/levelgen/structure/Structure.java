// Stand-in for Minecraft 1.21.1 (not served here): only what FenneTra calls.
package net.minecraft.world.level.levelgen.structure;

import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.List;
import java.util.Optional;
import java.util.function.Consumer;
import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.LevelHeightAccessor;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.GenerationStep;
import net.minecraft.world.level.levelgen.RandomState;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePiecesBuilder;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;

public abstract class Structure {
    protected final StructureSettings settings;

    protected Structure(StructureSettings settings) {
        this.settings = settings;
    }

    public static <S extends Structure> RecordCodecBuilder<S, StructureSettings> settingsCodec(RecordCodecBuilder.Instance<S> instance) {
        return StructureSettings.CODEC.forGetter(s -> s.settings);
    }

    public GenerationStep.Decoration step() {
        return settings.step();
    }

    public Optional<GenerationStub> findValidGenerationPoint(GenerationContext context) {
        // Returned unfiltered; Minecraft's version drops points whose biome the structure's biome
        // set rejects.
        return findGenerationPoint(context);
    }

    protected abstract Optional<GenerationStub> findGenerationPoint(GenerationContext context);

    public abstract StructureType<?> type();

    /**
     * Minecraft's settings also hold biomes, spawn overrides and terrain adaptation; only the step
     * is kept here.
     */
    public record StructureSettings(GenerationStep.Decoration step) {
        public static final MapCodec<StructureSettings> CODEC = new MapCodec<>(List.of("biomes", "spawn_overrides", "step", "terrain_adaptation"));
    }

    public record GenerationContext(ChunkGenerator chunkGenerator, RandomState randomState,
            StructureTemplateManager structureTemplateManager, RandomSource random, long seed, ChunkPos chunkPos,
            LevelHeightAccessor heightAccessor) {
    }

    public record GenerationStub(BlockPos position, Consumer<StructurePiecesBuilder> generator) {
        public StructurePiecesBuilder getPiecesBuilder() {
            StructurePiecesBuilder builder = new StructurePiecesBuilder();
            generator.accept(builder);
            return builder;
        }
    }
}
