/*
 * Places the fontruinas template in one chunk per 11x11-chunk region, a chunk picked from the
 * world seed, and only where the ground around the chunk centre is dry and near level. Before
 * placing, it empties the footprint volume and fills gaps under it with Font stone, so the
 * template rests on ground. It then places the template with a random rotation about its centre
 * and gives each randomizable container in the volume the ruins loot table. It returns false when
 * the chunk is not selected, no template is returned, or the terrain is rejected.
 */
package com.fennetra.mod.worldgen;

import com.fennetra.mod.init.ModBlocks;

import java.util.Random;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Vec3i;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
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
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;

/**
 * Ruinas ocasionales de fontruinas.nbt: rara vez (un chunk elegido por cada
 * región de 11x11 chunks, determinista según la semilla), sobre terreno plano
 * y limpio de la Font, despeja el relieve alrededor para que la estructura no
 * flote ni quede enterrada, y rota aleatoriamente.
 */
public class FontRuinsFeature extends Feature<NoneFeatureConfiguration> {

    private static final ResourceLocation RUINS =
            ResourceLocation.fromNamespaceAndPath("fennetra", "fontruinas");
    private static final int REGION_SIZE = 11;
    private static final int MARGIN = 2;
    private static final long SALT = 0x4E88123DL;

    public FontRuinsFeature() {
        super(NoneFeatureConfiguration.CODEC);
    }

    /**
     * floorDiv and floorMod keep negative coordinates in the right region: chunk -3 is in region
     * -1 at local 8. span is 7, so the chosen local coordinate is 2 to 8. Selected chunks in
     * bordering regions are therefore at least five chunks apart along that axis.
     */
    private static boolean isSelectedChunk(long seed, int chunkX, int chunkZ) {
        int rx = Math.floorDiv(chunkX, REGION_SIZE);
        int rz = Math.floorDiv(chunkZ, REGION_SIZE);
        int lx = Math.floorMod(chunkX, REGION_SIZE);
        int lz = Math.floorMod(chunkZ, REGION_SIZE);
        // Multiplication binds before xor, so each region gets its own java.util.Random seed from
        // the world seed. Each chunk of a region sees the same draws, so exactly one chunk passes.
        Random rng = new Random(seed ^ rx * 48271L ^ rz * 16807L ^ SALT);
        int span = REGION_SIZE - MARGIN * 2;
        return lx == MARGIN + rng.nextInt(span) && lz == MARGIN + rng.nextInt(span);
    }

    @Override
    public boolean place(FeaturePlaceContext<NoneFeatureConfiguration> ctx) {
        WorldGenLevel level = ctx.level();
        BlockPos origin = ctx.origin();
        RandomSource random = ctx.random();

        // The arithmetic shift floors negative block coordinates, so -1 maps to chunk -1.
        int chunkX = origin.getX() >> 4;
        int chunkZ = origin.getZ() >> 4;
        if (!isSelectedChunk(level.getSeed(), chunkX, chunkZ)) return false;

        ServerLevel serverLevel = level.getLevel();
        StructureTemplateManager manager = serverLevel.getStructureManager();
        StructureTemplate template = manager.getOrCreate(RUINS);
        if (template == null) return false;

        // Block centre of the chunk, for example chunk -1 gives -16 + 8 = -8.
        int cx = (chunkX << 4) + 8;
        int cz = (chunkZ << 4) + 8;

        // Terreno plano y limpio: sin agua encima y sin desniveles grandes.
        int sy = level.getHeight(Heightmap.Types.WORLD_SURFACE_WG, cx, cz);
        int ofy = level.getHeight(Heightmap.Types.OCEAN_FLOOR_WG, cx, cz);
        // Equal heightmaps mean no water lies over the ground. The surface must be between 64 and
        // 155.
        if (sy != ofy || sy < 64 || sy > 155) return false;
        // Checks nine points on a grid with 6-block spacing around the centre. Each must be dry
        // and within 5 blocks of the centre height.
        for (int dx = -6; dx <= 6; dx += 6) {
            for (int dz = -6; dz <= 6; dz += 6) {
                int h = level.getHeight(Heightmap.Types.WORLD_SURFACE_WG, cx + dx, cz + dz);
                int oh = level.getHeight(Heightmap.Types.OCEAN_FLOOR_WG, cx + dx, cz + dz);
                if (h != oh || Math.abs(h - sy) > 5) return false;
            }
        }

        Vec3i size = template.getSize();
        // The pivot is the template's horizontal middle at floor level, and placePos shifts the
        // template so the pivot lands on cx, cz. A 15x8x11 template gives pivot (7,0,5) and
        // placePos (cx-7, sy, cz-5), and rotating about the pivot keeps it centred.
        BlockPos pivot = new BlockPos(size.getX() / 2, 0, size.getZ() / 2);
        BlockPos placePos = new BlockPos(cx - pivot.getX(), sy, cz - pivot.getZ());
        // Half the larger side: 15 gives 7, so a 15x15 square is cleared, which covers the
        // template in any rotation.
        int halfR = Math.max(size.getX(), size.getZ()) / 2;

        // Despeje del relieve: aire en el volumen de la estructura y piedra de la
        // Font hacia abajo, para que no queden bloques dentro ni quede colgando.
        for (int dx = -halfR; dx <= halfR; dx++) {
            for (int dz = -halfR; dz <= halfR; dz++) {
                for (int dy = 0; dy <= size.getY(); dy++) {
                    BlockPos airP = new BlockPos(cx + dx, sy + dy, cz + dz);
                    if (!level.getBlockState(airP).isAir())
                        level.setBlock(airP, Blocks.AIR.defaultBlockState(), Block.UPDATE_CLIENTS);
                }
                // Fills up to four blocks down while the block is replaceable or holds fluid, and
                // stops at the first solid block. Gaps under the footprint are closed, but
                // existing ground is left alone.
                for (int dy = -1; dy >= -4; dy--) {
                    BlockPos baseP = new BlockPos(cx + dx, sy + dy, cz + dz);
                    if (level.getBlockState(baseP).canBeReplaced() || !level.getFluidState(baseP).isEmpty()) {
                        level.setBlock(baseP, ModBlocks.FONT_STONE.get().defaultBlockState(), Block.UPDATE_CLIENTS);
                    } else break;
                }
            }
        }

        // Template air and structure blocks are not written, so the template's empty cells keep
        // the air from the clearing step.
        StructurePlaceSettings settings = new StructurePlaceSettings()
                .setRotation(Rotation.getRandom(random))
                .setRotationPivot(pivot)
                .setMirror(Mirror.NONE)
                .setIgnoreEntities(false)
                .addProcessor(BlockIgnoreProcessor.STRUCTURE_AND_AIR);

        boolean placed = template.placeInWorld(level, placePos, placePos, settings, random, Block.UPDATE_CLIENTS);
        if (placed) {
            BlockPos.MutableBlockPos mpos = new BlockPos.MutableBlockPos();
            // The scan is one block wider than the cleared square. Items stored in the template
            // are cleared, and each container gets the ruins loot table with a seed from the
            // feature's random source.
            for (int dx = -halfR - 1; dx <= halfR + 1; dx++) {
                for (int dz = -halfR - 1; dz <= halfR + 1; dz++) {
                    for (int dy = 0; dy <= size.getY(); dy++) {
                        mpos.set(cx + dx, sy + dy, cz + dz);
                        BlockEntity be = level.getBlockEntity(mpos);
                        if (be instanceof RandomizableContainerBlockEntity container) {
                            container.clearContent();
                            container.setLootTable(ResourceKey.create(Registries.LOOT_TABLE,
                                    FontSubterraneanDungeonFeature.RUINS_LOOT), random.nextLong());
                        }
                    }
                }
            }
        }
        return placed;
    }
}
