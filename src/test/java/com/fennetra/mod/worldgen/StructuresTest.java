/*
 * Runs each kind of font structure through Gen.generate on flat grass centred on (40, 56) and
 * checks its one piece, the sorted loot paths and spawners, the sorted guard entities and a few
 * blocks particular to the kind. A second test checks the height band and the water rule of
 * findValidGenerationPoint. A third saves a piece to a tag, loads it back, and checks that it
 * builds the same blocks and entities in a twin world, and only from the chunk that holds the
 * centre.
 */
package com.fennetra.mod.worldgen;

import static com.fennetra.mod.worldgen.Gen.*;
import static org.junit.jupiter.api.Assertions.*;

import com.fennetra.mod.init.ModBlocks;
import com.fennetra.mod.init.ModStructures;
import java.util.Arrays;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Vec3i;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.levelgen.structure.StructurePiece;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceSerializationContext;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

/** W18: each kind of fennetra:font_structure from findGenerationPoint through postProcess, on flat grass (top block y 70). */
class StructuresTest {
    /**
     * Chunk (2, 3) covers x 32 to 47 and z 48 to 63, so (40, 56) is its centre column.
     */
    static final int CX = 40, CZ = 56;
    static final ChunkPos CHUNK = new ChunkPos(2, 3);

    static ServerLevel world() {
        ServerLevel l = region();
        grass(l, CX, CZ, 18, 70);
        // The only template handed in: a 5³ brick shell with a 3³ hollow and a chest at (2, 1, 2).
        template(l, "templosecreto", new Vec3i(5, 5, 5), w -> {
            fill(w, 0, 0, 0, 4, 4, 4, s(ModBlocks.STONE_NEW_BRICKS));
            fill(w, 1, 1, 1, 3, 3, 3, s(Blocks.AIR));
            fill(w, 2, 1, 2, 2, 1, 2, s(Blocks.CHEST));
        });
        return l;
    }

    /**
     * Each row holds a kind, its loot list and its guard list; "x*n" stands for n copies of x, and
     * the quoted empty value means no containers or spawners.
     */
    @ParameterizedTest
    @CsvSource(delimiter = '|', value = {
        "umberto | chests/font_dungeon*8,spawner:cave_spider,spawner:skeleton | copper_golem,monstruo_bosque",
        "templosecreto | chests/font_dungeon | copper_golem",
        "fontruinas | chests/font_ruins,chests/font_ruins_bonus*3 | monstruo_bosque",
        "fontarbolgigante | chests/canopy_outpost,chests/runic_shrine | copper_golem",
        "runic_shrine | chests/runic_shrine | copper_golem",
        "canopy_outpost | chests/canopy_outpost | copper_golem",
        "trident_altar | '' | copper_golem,copper_golem",
        "sky_shrine | chests/sky_shrine | copper_golem"})
    void kindBuildsItsChestsSpawnersAndGuards(String kind, String loot, String guards) {
        ServerLevel l = world();
        List<StructurePiece> pieces = generate(l, kind, CHUNK, 18);
        assertEquals(1, pieces.size());
        // The scan covers radius 16 and 40 blocks down and up from (40, 71, 56), i.e. y 31 to 111.
        assertEquals(expand(loot), blockEntities(l, new BlockPos(CX, 71, CZ), 16, 40, 40));
        assertEquals(expand(guards), entities(l));
        switch (kind) {
            case "trident_altar" -> assertTrue(l.getBlockState(new BlockPos(CX, 73, CZ)).is(ModBlocks.TRIDENT_ALTAR_BLOCK.get()));
            case "sky_shrine" -> assertTrue(l.getBlockState(new BlockPos(CX, 70, CZ)).is(ModBlocks.WIND_VENT.get()));
            // The four corner posts run from the ground up through the deck (y 89) to the roof,
            // each with its lantern on top.
            case "canopy_outpost" -> {
                // Posts run from y 68 to 93, 26 layers, one log per layer for each of the four
                // posts in the 7 × 7 square.
                assertEquals(4 * 26, count(l, CX - 3, 68, CZ - 3, CX + 3, 93, CZ + 3, ModBlocks.ANCIENT_LOG.get()));
                // The lanterns are one block above the highest post layer, at y 94.
                assertEquals(4, count(l, CX - 3, 94, CZ - 3, CX + 3, 94, CZ + 3, ModBlocks.AMBER_LANTERN.get()));
            }
            // The dais crystals cap the roof's four corners (y 80); the cellar's cobweb stands beside its chest.
            case "fontruinas" -> assertEquals(4, count(l, CX - 2, 80, CZ - 2, CX + 2, 80, CZ + 2, ModBlocks.FONT_CRYSTAL.get()));
            case "umberto" -> {
                // The chest sits at (28, 53, 53), below the grass top.
                assertTrue(l.getBlockState(new BlockPos(CX - 12, 53, CZ - 3)).is(Blocks.CHEST));
                // The box is 5 × 2 at y 53 next to the chest, and must hold exactly one cobweb.
                assertEquals(1, count(l, CX - 13, 53, CZ - 4, CX - 9, 53, CZ - 3, Blocks.COBWEB));
            }
            default -> { }
        }
    }

    static List<String> expand(String csv) {
        // Drops empty entries and sorts like blockEntities, e.g.
        // "chests/font_ruins,chests/font_ruins_bonus*3" becomes one font_ruins and three
        // font_ruins_bonus entries.
        return Arrays.stream(csv.split(",")).filter(s -> !s.isEmpty())
                .flatMap(s -> s.contains("*") ? java.util.Collections.nCopies(Integer.parseInt(s.split("\\*")[1]), s.split("\\*")[0]).stream() : java.util.stream.Stream.of(s))
                .sorted().toList();
    }

    @Test
    void findGenerationPointTakesOnlyDryCentresInTheBand() {
        // Pairs of top-block y and whether a point is expected: 62 and 156 fail, 63 and 155 pass,
        // so the band is 63 to 155 inclusive.
        int[][] cases = {{62, 0}, {63, 1}, {155, 1}, {156, 0}};
        for (int[] c : cases) {
            ServerLevel l = region();
            // Radius 0 builds a single column at the centre, from stone at 50 to the top block.
            grass(l, CX, CZ, 0, c[0]);
            var stub = structure("runic_shrine").findValidGenerationPoint(new net.minecraft.world.level.levelgen.structure.Structure.GenerationContext(
                    generator(l), null, l.getStructureManager(), RandomSource.create(1), 1, CHUNK, l));
            assertEquals(c[1] == 1, stub.isPresent(), "top block " + c[0]);
            // The point is the top block itself, not the air above it.
            stub.ifPresent(s -> assertEquals(new BlockPos(CX, c[0], CZ), s.position()));
        }
        ServerLevel wet = region();
        grass(wet, CX, CZ, 0, 80);
        // One block of water directly above a top at 80, inside the band.
        wet.setBlock(new BlockPos(CX, 81, CZ), s(Blocks.WATER), 2);
        assertTrue(generate(wet, "sky_shrine", CHUNK, 1).isEmpty());
        // Nothing built: no luz in a 21 × 61 × 21 box around the centre.
        assertEquals(0, count(wet, CX - 10, 60, CZ - 10, CX + 10, 120, CZ + 10, ModBlocks.LUZ.get()));
    }

    @Test
    void pieceSavedAndLoadedBackBuildsTheSame() {
        // Twin worlds: a is built by generate, b only by the loaded piece.
        ServerLevel a = world(), b = world();
        StructurePiece piece = generate(a, "runic_shrine", CHUNK, 5).get(0);
        var ctx = new StructurePieceSerializationContext(a.getStructureManager());
        // The tag must round-trip: saving the loaded piece gives an equal tag and the same box.
        var tag = piece.createTag(ctx);
        assertEquals("runic_shrine", tag.getString("Kind"));
        StructurePiece loaded = ModStructures.FONT_STRUCTURE_PIECE.get().load(ctx, tag);
        assertEquals(tag, loaded.createTag(ctx));
        assertEquals(piece.getBoundingBox(), loaded.getBoundingBox());
        // Only the chunk holding the centre builds; the loaded piece builds what the saved one did.
        loaded.postProcess(b, null, generator(b), RandomSource.create(6), loaded.getBoundingBox(), new ChunkPos(3, 3), BlockPos.ZERO);
        assertTrue(entities(b).isEmpty());
        // generate ran with seed 5 and so post-processed with RandomSource(6); using 6 here gives
        // the loaded piece the same random stream.
        loaded.postProcess(b, null, generator(b), RandomSource.create(6), loaded.getBoundingBox(), CHUNK, BlockPos.ZERO);
        // Compares a 17 × 31 × 17 box around the centre, y 60 to 90, state by state in both
        // worlds.
        for (int x = -8; x <= 8; x++)
            for (int y = 60; y <= 90; y++)
                for (int z = -8; z <= 8; z++) {
                    BlockPos p = new BlockPos(CX + x, y, CZ + z);
                    assertEquals(a.getBlockState(p), b.getBlockState(p), p.toString());
                }
        assertEquals(entities(a), entities(b));
    }
}
