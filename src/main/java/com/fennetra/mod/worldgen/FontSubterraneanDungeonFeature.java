/*
 * Builds an underground dungeon from one of two structure templates, in at most one chunk per
 * 14x14-chunk region. The chunk is picked from the world seed, so every chunk gets the same answer
 * in any order. place rejects other chunks and terrain that is wet, too low, too high or uneven,
 * then places the template 15 blocks below the surface with a random rotation. A processor records
 * each non-air template block. That set then drives clearAndSealInterior, randomizeContainers and
 * the entrance loop, so they must run after placeInWorld returns.
 */
package com.fennetra.mod.worldgen;

import com.fennetra.mod.init.ModBlocks;

import java.util.ArrayDeque;
import java.util.HashSet;
import java.util.Set;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Vec3i;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.RandomizableContainerBlockEntity;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.FeaturePlaceContext;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;
import net.minecraft.world.level.levelgen.structure.templatesystem.BlockIgnoreProcessor;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructurePlaceSettings;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureProcessor;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureProcessorType;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;

public class FontSubterraneanDungeonFeature extends Feature<NoneFeatureConfiguration> {
    private static final ResourceLocation TEMPLE_LOCATION =
            ResourceLocation.fromNamespaceAndPath("fennetra", "templosecreto");
    private static final ResourceLocation UMBERTO_LOCATION =
            ResourceLocation.fromNamespaceAndPath("fennetra", "umberto");
    public static final ResourceLocation DUNGEON_LOOT =
            ResourceLocation.fromNamespaceAndPath("fennetra", "chests/font_dungeon");
    public static final ResourceLocation RUINS_LOOT =
            ResourceLocation.fromNamespaceAndPath("fennetra", "chests/font_ruins");
    /**
     * Depth of the template origin below the surface height: a surface at 80 puts the template's
     * lowest layer at 65.
     */
    private static final int ENTRANCE_Y_OFFSET = 15;
    // One chunk selected per region of 14x14 chunks.
    private static final int REGION_SIZE_CHUNKS = 14;
    // Chosen offset: ignoring a margin of 3 chunks from borders, keeping 8 selectable.
    private static final int REGION_MARGIN_CHUNKS = 3;
    /**
     * XORed into every region seed, so changing it moves the selected chunk in every region.
     */
    private static final long REGION_SALT = 0x5F3759DFL;

    public FontSubterraneanDungeonFeature() {
        super(NoneFeatureConfiguration.CODEC);
    }

    /**
     * floorDiv and floorMod keep negative chunks correct: chunk -1 is region -1, local 13, not
     * region 0, local -1. A fresh Random seeded from the world seed and region coordinates draws X
     * then Z. Every chunk of a region therefore computes the same chosen chunk, and only that one
     * chunk returns true.
     */
    private static boolean isSelectedDungeonChunk(long worldSeed, int chunkX, int chunkZ) {
        int regionX = Math.floorDiv(chunkX, REGION_SIZE_CHUNKS);
        int regionZ = Math.floorDiv(chunkZ, REGION_SIZE_CHUNKS);
        int localX = Math.floorMod(chunkX, REGION_SIZE_CHUNKS);
        int localZ = Math.floorMod(chunkZ, REGION_SIZE_CHUNKS);

        // The casts to long come before multiplying, so the products are computed in 64 bits. Any
        // long overflow just wraps, which still yields a valid seed.
        long regionSeed = worldSeed
                ^ ((long) regionX * 341873128712L)
                ^ ((long) regionZ * 132897987541L)
                ^ REGION_SALT;
        java.util.Random rng = new java.util.Random(regionSeed);

        // span is 14 - 2*3 = 8, so chosenX and chosenZ fall in 3..10. Local 0..2 and 11..13 are
        // never picked, so dungeons in neighbouring regions are at least 14 - 10 + 3 = 7 chunks
        // apart on each axis.
        int span = REGION_SIZE_CHUNKS - 2 * REGION_MARGIN_CHUNKS;
        int chosenX = REGION_MARGIN_CHUNKS + rng.nextInt(span);
        int chosenZ = REGION_MARGIN_CHUNKS + rng.nextInt(span);

        return localX == chosenX && localZ == chosenZ;
    }

    @Override
    public boolean place(FeaturePlaceContext<NoneFeatureConfiguration> context) {
        WorldGenLevel level = context.level();
        BlockPos origin = context.origin();
        RandomSource random = context.random();

        // An arithmetic shift by 4 is floor division by 16, so block x -1 lands in chunk -1.
        int chunkX = origin.getX() >> 4;
        int chunkZ = origin.getZ() >> 4;
        if (!isSelectedDungeonChunk(level.getSeed(), chunkX, chunkZ)) {
            return false;
        }

        // Picks either template with equal odds from the placement random, so the choice is not
        // tied to the region seed.
        ResourceLocation structureId = random.nextBoolean() ? TEMPLE_LOCATION : UMBERTO_LOCATION;
        ServerLevel serverLevel = level.getLevel();
        StructureTemplateManager templateManager = serverLevel.getStructureManager();
        StructureTemplate template = templateManager.getOrCreate(structureId);
        if (template == null) {
            return false;
        }

        Vec3i size = template.getSize();
        // Middle block of the chunk: chunk 3 gives x = 48 + 8 = 56.
        int centerX = (chunkX << 4) + 8;
        int centerZ = (chunkZ << 4) + 8;
        int surfaceY = level.getHeight(Heightmap.Types.WORLD_SURFACE_WG, centerX, centerZ);
        int oceanFloorY = level.getHeight(Heightmap.Types.OCEAN_FLOOR_WG, centerX, centerZ);
        // The two heightmaps differ when the top non-air block does not block motion, as with
        // water, so wet columns fail. The surface must also lie in 64..150 inclusive.
        if (surfaceY != oceanFloorY || surfaceY < 64 || surfaceY > 150) {
            return false;
        }
        // Samples four points a quarter of the larger footprint away from the centre. A 20x12
        // template gives halfSize 10 and samples at ±5 on both axes. Any sample under water, or more
        // than 10 blocks from the centre height, rejects the chunk.
        int halfSize = Math.max(size.getX(), size.getZ()) / 2;
        // Integer division rounds toward zero: a 15x15 footprint gives halfSize 7 and samples at
        // ±3.
        int[][] sampleOffsets = {{-halfSize / 2, -halfSize / 2}, {halfSize / 2, -halfSize / 2}, {-halfSize / 2, halfSize / 2}, {halfSize / 2, halfSize / 2}};
        for (int[] off : sampleOffsets) {
            int sx = centerX + off[0];
            int sz = centerZ + off[1];
            int sy = level.getHeight(Heightmap.Types.WORLD_SURFACE_WG, sx, sz);
            int ofy = level.getHeight(Heightmap.Types.OCEAN_FLOOR_WG, sx, sz);
            if (sy != ofy || Math.abs(sy - surfaceY) > 10) {
                return false;
            }
        }
        int targetY = surfaceY - ENTRANCE_Y_OFFSET;

        // The pivot is the template's horizontal centre. Subtracting it puts that centre on the
        // chunk centre, and rotating about it keeps it there: a 20x12 template gives pivot
        // (10,0,6), so x 56 becomes placePos x 46.
        BlockPos pivot = new BlockPos(size.getX() / 2, 0, size.getZ() / 2);
        BlockPos placePos = new BlockPos(centerX - pivot.getX(), targetY, centerZ - pivot.getZ());

        Rotation rotation = Rotation.getRandom(random);
        Mirror mirror = Mirror.NONE;

        // Filled by recordProcessor only while placeInWorld runs, and empty before that call.
        Set<BlockPos> placedBlocks = new HashSet<>();
        StructureProcessor recordProcessor = new StructureProcessor() {
            @Nullable
            @Override
            public StructureTemplate.StructureBlockInfo processBlock(
                    LevelReader levelReader,
                    BlockPos offset,
                    BlockPos pos,
                    StructureTemplate.StructureBlockInfo blockInfo,
                    StructureTemplate.StructureBlockInfo relativeBlockInfo,
                    StructurePlaceSettings settings) {
                // Sits after BlockIgnoreProcessor in the chain, so air and structure-void cells
                // are dropped before reaching it. Any position seen here holds a real template
                // block.
                if (!relativeBlockInfo.state().isAir()) {
                    placedBlocks.add(relativeBlockInfo.pos().immutable());
                }
                // Returns the block unchanged, so this processor only observes.
                return relativeBlockInfo;
            }

            @Override
            protected StructureProcessorType<?> getType() {
                // NOP is reported because this processor exists only inside this one placement
                // call.
                return StructureProcessorType.NOP;
            }
        };

        // STRUCTURE_AND_AIR leaves existing terrain wherever the template has air or structure
        // void, so rock or water stays inside rooms until clearAndSealInterior removes it.
        // setIgnoreEntities(false) also places the template's entities.
        StructurePlaceSettings settings = new StructurePlaceSettings()
                .setRotation(rotation)
                .setRotationPivot(pivot)
                .setMirror(mirror)
                .setIgnoreEntities(false)
                .addProcessor(BlockIgnoreProcessor.STRUCTURE_AND_AIR)
                .addProcessor(recordProcessor);

        // UPDATE_CLIENTS sends changes to clients without neighbour updates. Every later write in this
        // feature uses the same flag.
        boolean placed = template.placeInWorld(level, placePos, placePos, settings, random, Block.UPDATE_CLIENTS);

        // clearAndSealInterior needs a non-empty set: with no positions its bounds stay at
        // MAX_VALUE/MIN_VALUE and its array sizes go negative.
        if (placed && !placedBlocks.isEmpty()) {
            clearAndSealInterior(level, placedBlocks);
            randomizeContainers(level, placedBlocks, DUNGEON_LOOT, random);

            // Works on a 5x5 patch centred on the chunk centre. At Y = surfaceY, cells that are
            // air or hold fluid become font stone. The three layers above are set to air. Cells
            // the template placed are left alone in both cases.
            BlockPos entrancePos = new BlockPos(centerX, surfaceY, centerZ);
            for (int dx = -2; dx <= 2; dx++) {
                for (int dz = -2; dz <= 2; dz++) {
                    for (int dy = 1; dy <= 3; dy++) {
                        BlockPos airPos = entrancePos.offset(dx, dy, dz);
                        if (!placedBlocks.contains(airPos)) {
                            level.setBlock(airPos, Blocks.AIR.defaultBlockState(), Block.UPDATE_CLIENTS);
                        }
                    }
                    BlockPos groundPos = entrancePos.offset(dx, 0, dz);
                    if (!placedBlocks.contains(groundPos)
                            && (level.getBlockState(groundPos).isAir() || !level.getFluidState(groundPos).isEmpty())) {
                        level.setBlock(groundPos, ModBlocks.FONT_STONE.get().defaultBlockState(), Block.UPDATE_CLIENTS);
                    }
                }
            }
        }
        // Returns the template's placement result even when no block was recorded and the
        // post-processing was skipped.
        return placed;
    }

    /**
     * Clears the non-solid cells inside the structure's interior to air and replaces
     * fluids bordering that interior with font stone. Uses a per-layer BFS flood-fill
     * from the bounding-box border to distinguish enclosed interior air from connected
     * exterior air.
     */
    public static void clearAndSealInterior(WorldGenLevel level, Set<BlockPos> placedBlocks) {
        // Compute bounding box over the placed structure blocks.
        int minX = Integer.MAX_VALUE, minY = Integer.MAX_VALUE, minZ = Integer.MAX_VALUE;
        int maxX = Integer.MIN_VALUE, maxY = Integer.MIN_VALUE, maxZ = Integer.MIN_VALUE;
        for (BlockPos p : placedBlocks) {
            if (p.getX() < minX) minX = p.getX();
            if (p.getY() < minY) minY = p.getY();
            if (p.getZ() < minZ) minZ = p.getZ();
            if (p.getX() > maxX) maxX = p.getX();
            if (p.getY() > maxY) maxY = p.getY();
            if (p.getZ() > maxZ) maxZ = p.getZ();
        }
        // Bounds are inclusive: blocks from x 10 to 29 give sizeX 20.
        int sizeX = maxX - minX + 1;
        int sizeY = maxY - minY + 1;
        int sizeZ = maxZ - minZ + 1;

        // Solid means placed by this template only; surrounding terrain counts as open here.
        boolean[][][] isSolid = new boolean[sizeX][sizeY][sizeZ];
        // First/last solid Y per XZ column (MAX_VALUE / MIN_VALUE if no solid in column).
        int[][] colMinY = new int[sizeX][sizeZ];
        int[][] colMaxY = new int[sizeX][sizeZ];
        for (int x = 0; x < sizeX; x++) {
            for (int z = 0; z < sizeZ; z++) {
                colMinY[x][z] = Integer.MAX_VALUE;
                colMaxY[x][z] = Integer.MIN_VALUE;
            }
        }
        for (BlockPos p : placedBlocks) {
            int lx = p.getX() - minX;
            int ly = p.getY() - minY;
            int lz = p.getZ() - minZ;
            isSolid[lx][ly][lz] = true;
            if (ly < colMinY[lx][lz]) colMinY[lx][lz] = ly;
            if (ly > colMaxY[lx][lz]) colMaxY[lx][lz] = ly;
        }

        // BFS from border air cells to mark exterior-reachable air.
        boolean[][][] exteriorReachable = new boolean[sizeX][sizeY][sizeZ];
        ArrayDeque<int[]> queue = new ArrayDeque<>();
        int[][] dirs2D = {{1, 0}, {-1, 0}, {0, 1}, {0, -1}};

        // The fill runs separately on each Y layer using only X/Z moves. A cell is exterior only
        // if an open path within its own layer reaches the box edge; a hole in a floor or roof
        // does not make cells above or below exterior.
        for (int y = 0; y < sizeY; y++) {
            queue.clear();
            // Seed: XZ border faces at the current Y layer.
            for (int x = 0; x < sizeX; x++) {
                // The z = 0 row is seeded first on each layer, so nothing there is marked yet.
                // Later seeds check the mark to avoid queuing a cell twice, such as corners, or
                // whole rows when sizeZ or sizeX is 1.
                if (!isSolid[x][y][0])            { exteriorReachable[x][y][0] = true;            queue.add(new int[]{x, 0}); }
                if (!isSolid[x][y][sizeZ - 1])    { if (!exteriorReachable[x][y][sizeZ - 1]) { exteriorReachable[x][y][sizeZ - 1] = true; queue.add(new int[]{x, sizeZ - 1}); } }
            }
            for (int z = 0; z < sizeZ; z++) {
                if (!isSolid[0][y][z])            { if (!exteriorReachable[0][y][z]) { exteriorReachable[0][y][z] = true; queue.add(new int[]{0, z}); } }
                if (!isSolid[sizeX - 1][y][z])    { if (!exteriorReachable[sizeX - 1][y][z]) { exteriorReachable[sizeX - 1][y][z] = true; queue.add(new int[]{sizeX - 1, z}); } }
            }
            // Flood-fill on the current Y layer.
            while (!queue.isEmpty()) {
                int[] cur = queue.poll();
                for (int[] d : dirs2D) {
                    int nx = cur[0] + d[0];
                    int nz = cur[1] + d[1];
                    // Cells outside the bounding box are never visited; the box edge is the
                    // boundary of the fill.
                    if (nx < 0 || nx >= sizeX || nz < 0 || nz >= sizeZ) continue;
                    if (isSolid[nx][y][nz] || exteriorReachable[nx][y][nz]) continue;
                    exteriorReachable[nx][y][nz] = true;
                    queue.add(new int[]{nx, nz});
                }
            }
        }

        // Classify each air cell: interior if it has solid above&below in its column,
        // OR if it cannot reach the border (enclosed cave/pocket). Otherwise exterior.
        boolean[][][] isInterior = new boolean[sizeX][sizeY][sizeZ];
        BlockPos.MutableBlockPos mpos = new BlockPos.MutableBlockPos();
        for (int x = 0; x < sizeX; x++) {
            for (int z = 0; z < sizeZ; z++) {
                int cMin = colMinY[x][z];
                int cMax = colMaxY[x][z];
                for (int y = 0; y < sizeY; y++) {
                    if (isSolid[x][y][z]) continue; // solid, not air
                    // Strict comparisons leave the floor and roof cells themselves out. Solids at
                    // local y 0 and 5 in a column make y 1..4 interior. A column with one solid
                    // has cMin == cMax, and an empty column keeps MAX_VALUE/MIN_VALUE, so neither
                    // has any cell between floor and roof.
                    boolean betweenFloorAndRoof = y > cMin && y < cMax;
                    boolean enclosedByWalls = !exteriorReachable[x][y][z];
                    if (betweenFloorAndRoof || enclosedByWalls) {
                        isInterior[x][y][z] = true;
                        mpos.set(minX + x, minY + y, minZ + z);
                        // Writes air over whatever terrain or fluid the ignore processor left in
                        // this interior cell.
                        level.setBlock(mpos, Blocks.AIR.defaultBlockState(), Block.UPDATE_CLIENTS);
                    }
                }
            }
        }

        // Replace any fluids adjacent to interior air with font_stone.
        for (int x = 0; x < sizeX; x++) {
            for (int y = 0; y < sizeY; y++) {
                for (int z = 0; z < sizeZ; z++) {
                    if (!isInterior[x][y][z]) continue;
                    for (Direction dir : Direction.values()) {
                        int nx = x + dir.getStepX();
                        int ny = y + dir.getStepY();
                        int nz = z + dir.getStepZ();
                        boolean inBounds = nx >= 0 && nx < sizeX && ny >= 0 && ny < sizeY && nz >= 0 && nz < sizeZ;
                        // Neighbours that are template blocks or interior are skipped. Other
                        // neighbours, whether exterior cells in the box or cells just outside it,
                        // are checked for fluid.
                        if (inBounds && (isSolid[nx][ny][nz] || isInterior[nx][ny][nz])) continue;
                        mpos.set(minX + nx, minY + ny, minZ + nz);
                        // Any fluid state counts, including waterlogged blocks, and the whole
                        // block is replaced by font stone.
                        if (!level.getFluidState(mpos).isEmpty()) {
                            level.setBlock(mpos, ModBlocks.FONT_STONE.get().defaultBlockState(), Block.UPDATE_CLIENTS);
                        }
                    }
                }
            }
        }
    }

    /**
     * Visits every given position, but acts only on those holding a
     * RandomizableContainerBlockEntity. It empties items the template put there and assigns the
     * loot table with a fresh seed from random. Other positions are ignored, so passing all
     * recorded blocks is enough.
     */
    public static void randomizeContainers(WorldGenLevel level, Iterable<BlockPos> positions, ResourceLocation lootTable, RandomSource random) {
        for (BlockPos pos : positions) {
            BlockEntity blockEntity = level.getBlockEntity(pos);
            if (blockEntity instanceof RandomizableContainerBlockEntity container) {
                container.clearContent();
                container.setLootTable(ResourceKey.create(Registries.LOOT_TABLE, lootTable), random.nextLong());
            }
        }
    }
}
