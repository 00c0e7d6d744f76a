/*
 * Test helpers that build worlds block by block and read them back for the world-gen tests. region
 * gives a fresh world; fill, ground and grass lay boxes of one state; template builds blocks in a
 * scratch world and stores them under a fennetra id in the level's structure manager, so it must
 * run before a feature or structure that loads that id. place and generate run a feature or a
 * structure kind with a fixed seed. count, snapshot, blockEntities and entities read the result in
 * a fixed or sorted order, so tests can compare whole lists with equals.
 */
package com.fennetra.mod.worldgen;

import com.fennetra.mod.TestHost;
import com.fennetra.mod.init.ModBlocks;
import com.fennetra.mod.worldgen.structure.FontModStructure;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.function.Consumer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.Vec3i;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.WorldGenRegion;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelHeightAccessor;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.RandomizableContainerBlockEntity;
import net.minecraft.world.level.block.entity.SpawnerBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.GenerationStep;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.RandomState;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.FeaturePlaceContext;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructurePiece;
import net.neoforged.neoforge.registries.DeferredHolder;

/** Hand-built worlds and small readers for the world-gen tests. */
final class Gen {
    /**
     * Only static helpers live here; the class is never instantiated.
     */
    private Gen() {
    }

    /** A fresh generation region: as in the game, world generation there runs no neighbour shape updates. */
    static ServerLevel region() { return new WorldGenRegion(TestHost.server(), Level.OVERWORLD); }

    /**
     * Resolves the registered block first, so the registry must be populated; the Block overload
     * below takes the block directly.
     */
    static BlockState s(DeferredHolder<Block, Block> b) { return b.get().defaultBlockState(); }

    static BlockState s(Block b) { return b.defaultBlockState(); }

    /** Fills the box (inclusive corners) with one state. */
    static void fill(Level l, int x0, int y0, int z0, int x1, int y1, int z1, BlockState st) {
        // Corners are inclusive and must be given low to high: if x0 > x1 the loop places nothing.
        // Flag 2 alone sends the change without the neighbour-update bit 1.
        for (int x = x0; x <= x1; x++)
            for (int y = y0; y <= y1; y++)
                for (int z = z0; z <= z1; z++) l.setBlock(new BlockPos(x, y, z), st, 2);
    }

    /** Flat ground around (cx, cz): font stone from y 50 up, with `top` as the top block at y = topY. */
    static void ground(Level l, int cx, int cz, int r, int topY, BlockState top) {
        // Stone runs from y 50 to topY - 1. For topY = 40 this loop is empty (50 > 39), so the
        // world is just the single top layer at y 40.
        fill(l, cx - r, 50, cz - r, cx + r, topY - 1, cz + r, s(ModBlocks.FONT_STONE));
        // The top layer is one block thick at topY, over the same (2r + 1) square as the stone.
        fill(l, cx - r, topY, cz - r, cx + r, topY, cz + r, top);
    }

    static void grass(Level l, int cx, int cz, int r, int topY) { ground(l, cx, cz, r, topY, s(ModBlocks.FONT_REAL_GRASS_BLOCK)); }

    /**
     * The origin is always at y 64 whatever the ground, so the feature must find its own surface.
     * No chunk generator is passed (null). The same seed gives the same RandomSource sequence,
     * which the rotation test replays to predict the feature's draws.
     */
    static boolean place(DeferredHolder<Feature<?>, Feature<NoneFeatureConfiguration>> f, ServerLevel l, int x, int z, long seed) {
        return f.get().place(new FeaturePlaceContext<>(l, null, RandomSource.create(seed), new BlockPos(x, 64, z), NoneFeatureConfiguration.INSTANCE));
    }

    static void biome(Level l, String path) {
        // Every position then reports a fresh Biome under the key fennetra:<path>, so features
        // that check the biome key see that path.
        l.setDefaultBiome(new Holder.Reference<>(ResourceKey.create(Registries.BIOME, ResourceLocation.fromNamespaceAndPath("fennetra", path)), new Biome()));
    }

    static int count(Level l, int x0, int y0, int z0, int x1, int y1, int z1, Block b) {
        // Counts the positions in the inclusive box whose state is block b, whatever its
        // properties.
        int n = 0;
        for (int x = x0; x <= x1; x++)
            for (int y = y0; y <= y1; y++)
                for (int z = z0; z <= z1; z++) if (l.getBlockState(new BlockPos(x, y, z)).is(b)) n++;
        return n;
    }

    static List<BlockState> snapshot(Level l, int cx, int cz, int r, int y0, int y1) {
        // Order is x, then y, then z, so two snapshots of the same box line up element by element.
        // Radius 18 from 60 to 110 reads 37 × 51 × 37 = 69,819 states.
        List<BlockState> out = new ArrayList<>();
        for (int x = cx - r; x <= cx + r; x++)
            for (int y = y0; y <= y1; y++)
                for (int z = cz - r; z <= cz + r; z++) out.add(l.getBlockState(new BlockPos(x, y, z)));
        return out;
    }

    /** Loot-table paths of the containers, and "spawner:<type>" for spawners, in the box around c. */
    static List<String> blockEntities(Level l, BlockPos c, int r, int down, int up) {
        // y is the innermost loop, but the list is sorted at the end, so the result does not
        // depend on scan order.
        List<String> out = new ArrayList<>();
        for (int x = -r; x <= r; x++)
            for (int z = -r; z <= r; z++)
                for (int y = -down; y <= up; y++) {
                    var be = l.getBlockEntity(c.offset(x, y, z));
                    // A container with no loot table is recorded as "none"; otherwise only the
                    // path of the table's location is kept, e.g. "chests/font_dungeon".
                    if (be instanceof RandomizableContainerBlockEntity chest) out.add(chest.getLootTable() == null ? "none" : chest.getLootTable().location().getPath());
                    if (be instanceof SpawnerBlockEntity sp) out.add("spawner:" + name(sp.getEntityType()));
                }
        // A null comparator sorts by natural String order, the same order expand in StructuresTest
        // gives its expected list.
        out.sort(null);
        return out;
    }

    static List<String> entities(Level l) {
        // Duplicates are kept, so two guards of one type appear twice in the sorted list.
        return l.getAllEntities().stream().map(e -> name(e.getType())).sorted().toList();
    }

    /** "copper_golem" from "entity.fennetra.copper_golem". */
    static String name(EntityType<?> t) {
        // If the text holds no dot, lastIndexOf gives -1 and the whole string is returned.
        String d = t.toString();
        return d.substring(d.lastIndexOf('.') + 1);
    }

    static Entity entity(Level l, EntityType<?> t) {
        // Takes the first match; orElseThrow throws NoSuchElementException if the level holds no
        // entity of that type.
        return l.getAllEntities().stream().filter(e -> e.getType() == t).findFirst().orElseThrow();
    }

    /** Hands a template to the server's manager: its blocks are built in a scratch world and read back the game's way. */
    static void template(ServerLevel l, String id, Vec3i size, Consumer<Level> build) {
        // Blocks are built in TestHost.overworld, not in l. fillFromWorld reads the size box from
        // the origin, with false so entities are not copied, and null so no block type is skipped.
        ServerLevel scratch = TestHost.overworld();
        build.accept(scratch);
        l.getStructureManager().getOrCreate(ResourceLocation.fromNamespaceAndPath("fennetra", id)).fillFromWorld(scratch, BlockPos.ZERO, size, false, null);
    }

    /** The chunk (local x, z) a region-0 selector picks: margin + nextInt(span) twice from Random(seed ^ salt). */
    static int[] chosen(long seed, long salt, int margin, int span) {
        // Example: margin 2 and span 6 give each coordinate in 2..7. The first draw is local x,
        // the second local z, and the tests read them in that order.
        Random r = new Random(seed ^ salt);
        return new int[] {margin + r.nextInt(span), margin + r.nextInt(span)};
    }

    static ChunkGenerator generator(ServerLevel l) {
        // The base height is whatever l's heightmap reports at (x, z) now, so structures see the
        // hand-built ground rather than generated terrain.
        return new ChunkGenerator() {
            @Override
            public int getBaseHeight(int x, int z, Heightmap.Types type, LevelHeightAccessor h, RandomState r) { return l.getHeight(type, x, z); }
        };
    }

    static FontModStructure structure(String kind) {
        // Only the generation step is set; the kind string chooses what FontModStructure builds.
        return new FontModStructure(new Structure.StructureSettings(GenerationStep.Decoration.SURFACE_STRUCTURES), kind);
    }

    /** The host's path: findGenerationPoint, the stub's pieces, then postProcess for every chunk the box touches. */
    static List<StructurePiece> generate(ServerLevel l, String kind, ChunkPos chunk, long seed) {
        // The same generator is used for findValidGenerationPoint and every postProcess call.
        ChunkGenerator gen = generator(l);
        var ctx = new Structure.GenerationContext(gen, new RandomState(), l.getStructureManager(), RandomSource.create(seed), seed, chunk, l);
        var stub = structure(kind).findValidGenerationPoint(ctx);
        // When no point is found nothing is built and the world is left as it was.
        if (stub.isEmpty()) return List.of();
        List<StructurePiece> pieces = stub.get().getPiecesBuilder().build().pieces();
        for (StructurePiece p : pieces) {
            BoundingBox b = p.getBoundingBox();
            // Chunk range from the box by >> 4: a box from x 30 to 50 covers chunks 1 to 3. Each
            // piece gets one postProcess per touched chunk with its whole box as the clip, and
            // each call gets a fresh RandomSource(seed + 1), so every chunk sees the same random
            // stream.
            for (int x = b.minX() >> 4; x <= b.maxX() >> 4; x++)
                for (int z = b.minZ() >> 4; z <= b.maxZ() >> 4; z++)
                    p.postProcess(l, null, gen, RandomSource.create(seed + 1), b, new ChunkPos(x, z), BlockPos.ZERO);
        }
        return pieces;
    }
}
