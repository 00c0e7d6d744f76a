/*
 * Builds one of several hand-made structures, chosen by a "kind" string in the structure's codec
 * config, at the middle of a chunk whose surface column is dry and lies between y=63 and y=155.
 * findGenerationPoint returns a stub that adds a single Piece carrying the kind, the estimated
 * surface centre and a random rotation. The Piece sizes its bounding box from the kind, writes
 * those three values to NBT and reads them back. In postProcess the Piece acts only for the chunk
 * holding its centre, then dispatches on the kind to one builder that places blocks with setBlock,
 * fills chests and spawners through shared helpers and spawns persistent guardians. Only the
 * templosecreto kind loads a structure template, and it is the only one that uses the rotation.
 */
package com.fennetra.mod.worldgen.structure;

import com.fennetra.mod.entity.CopperGolemEntity;
import com.fennetra.mod.entity.MonstruoBosqueEntity;
import com.fennetra.mod.init.ModBlocks;
import com.fennetra.mod.init.ModEntities;
import com.fennetra.mod.init.ModStructures;
import com.fennetra.mod.worldgen.FontSubterraneanDungeonFeature;
import com.fennetra.mod.worldgen.GiantFontTreeFeature;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.HashSet;
import java.util.Optional;
import java.util.Set;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Vec3i;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.RandomizableContainerBlockEntity;
import net.minecraft.world.level.block.entity.SpawnerBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.GenerationStep;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructurePiece;
import net.minecraft.world.level.levelgen.structure.StructureType;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceSerializationContext;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePiecesBuilder;
import net.minecraft.world.level.levelgen.structure.templatesystem.BlockIgnoreProcessor;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructurePlaceSettings;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureProcessor;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureProcessorType;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;

/**
 * Custom structures for the Font dimension. All generation logic lives on the
 * {@link Piece}; {@link FontModStructure#findGenerationPoint} only picks dry spots
 * within a height band.
 *
 * <p>Kinds include:</p>
 * <ul>
 *   <li>{@code runic_shrine} — small stone shrine with a chest and a guardian.</li>
 *   <li>{@code canopy_outpost} — raised ancient-wood platform with loot.</li>
 *   <li>{@code trident_altar} — stone plaza around a trident altar.</li>
 *   <li>{@code sky_shrine} — floating stone sanctuary (Wind Vent + loot).</li>
 * </ul>
 */
public class FontModStructure extends Structure {

    /**
     * The kind is decoded as a free string next to the standard structure settings and is never
     * checked against a list, so an unknown kind still loads, gets the default 7-block radius in
     * computeBounds and places nothing in postProcess.
     */
    public static final MapCodec<FontModStructure> CODEC = RecordCodecBuilder.mapCodec(instance ->
        instance.group(
            settingsCodec(instance),
            Codec.STRING.fieldOf("kind").forGetter(s -> s.kind)
        ).apply(instance, FontModStructure::new)
    );

    /**
     * Picks both the bounding-box radius and the builder method; the same string is handed
     * unchanged to the single Piece this structure produces.
     */
    private final String kind;

    public FontModStructure(StructureSettings settings, String kind) {
        super(settings);
        this.kind = kind;
    }

    @Override
    protected Optional<GenerationStub> findGenerationPoint(GenerationContext context) {
        // All sampling uses the chunk's middle block, for example block x=39, z=-41 for chunk (2,
        // -3), because getMiddleBlockX adds 7 to the chunk's minimum block X.
        ChunkPos chunkPos = context.chunkPos();
        int cx = chunkPos.getMiddleBlockX();
        int cz = chunkPos.getMiddleBlockZ();

        // Only dry columns within the height band: where the surface and ocean-floor
        // heightmaps agree there is no water above the ground.
        int surfaceY = context.chunkGenerator().getFirstOccupiedHeight(cx, cz,
            Heightmap.Types.WORLD_SURFACE_WG, context.heightAccessor(), context.randomState());
        // OCEAN_FLOOR_WG ignores water while WORLD_SURFACE_WG does not, so the two heights differ
        // exactly where water stands above the ground; a surface of 64 over a floor of 58 means
        // six blocks of water.
        int oceanFloorY = context.chunkGenerator().getFirstOccupiedHeight(cx, cz,
            Heightmap.Types.OCEAN_FLOOR_WG, context.heightAccessor(), context.randomState());
        // The band is inclusive at both ends: a dry surface at 62 is rejected, one at 63 or 155 is
        // accepted, 156 is rejected.
        if (surfaceY != oceanFloorY || surfaceY < 63 || surfaceY > 155) {
            return Optional.empty();
        }

        // This Y is the generator's noise estimate, not the built terrain; most builders read the
        // real height from the level again at build time, and only computeBounds and the saved CY
        // use this value.
        BlockPos center = new BlockPos(cx, surfaceY, cz);
        // The lambda runs later, when the stub's pieces are generated, and draws the rotation from
        // the context's random at that time.
        return Optional.of(new GenerationStub(center, builder ->
            generatePieces(builder, center, context.random())
        ));
    }

    /**
     * Exactly one piece is added per structure start, so the whole build rides on that single
     * piece.
     */
    private void generatePieces(StructurePiecesBuilder builder, BlockPos center, RandomSource random) {
        // A rotation is drawn for every kind, but it reaches block placement only through the
        // template settings of the templosecreto builder.
        Rotation rotation = Rotation.getRandom(random);
        builder.addPiece(new Piece(kind, center, rotation));
    }

    @Override
    public StructureType<?> type() {
        return ModStructures.FONT_STRUCTURE_TYPE.get();
    }

    @Override
    public GenerationStep.Decoration step() {
        // Running in the surface-structures step places these builds after terrain shaping, so the
        // height lookups in the builders see generated ground.
        return GenerationStep.Decoration.SURFACE_STRUCTURES;
    }

    /**
     * A single structure piece that holds everything needed to rebuild the structure in a later
     * chunk pass: the kind, the centre and the rotation, all of which survive a save through
     * addAdditionalSaveData and the tag constructor.
     */
    public static class Piece extends StructurePiece {
        private final String kind;
        /**
         * Centre at the estimated surface; only its X and Z steer the builders, and its chunk
         * decides which postProcess call does the work.
         */
        private final BlockPos center;
        private final Rotation rotation;

        /**
         * Generation depth 0 and a box sized by kind; the box decides which chunks call
         * postProcess for this piece, while building happens only in the centre chunk.
         */
        public Piece(String kind, BlockPos center, Rotation rotation) {
            super(ModStructures.FONT_STRUCTURE_PIECE.get(), 0, computeBounds(kind, center));
            this.kind = kind;
            this.center = center;
            this.rotation = rotation;
        }

        /**
         * Rebuilds the piece from the keys written by addAdditionalSaveData; Rotation.valueOf
         * throws IllegalArgumentException if the stored "Rot" string is not one of the enum
         * constant names.
         */
        public Piece(StructurePieceSerializationContext context, CompoundTag tag) {
            super(ModStructures.FONT_STRUCTURE_PIECE.get(), tag);
            this.kind = tag.getString("Kind");
            this.center = new BlockPos(tag.getInt("CX"), tag.getInt("CY"), tag.getInt("CZ"));
            this.rotation = Rotation.valueOf(tag.getString("Rot"));
        }

        /**
         * A square footprint of side 2*radius+1 around the centre, from 22 blocks below it (36 for
         * umberto) to 36 above; for a sky_shrine centred at (100, 70, 200) the box runs x 90..110,
         * y 48..106, z 190..210.
         */
        private static BoundingBox computeBounds(String kind, BlockPos center) {
            // Radii per kind; any kind not listed, including runic_shrine, falls through to 7.
            int radius = switch (kind) {
                case "umberto" -> 15;
                case "templosecreto" -> 14;
                case "fontarbolgigante" -> 14;
                case "fontruinas" -> 15;
                case "trident_altar" -> 12;
                case "sky_shrine" -> 10;
                case "canopy_outpost" -> 9;
                default -> 7;
            };
            // Umberto is dug deeper below the surface than the other kinds.
            int minY = "umberto".equals(kind) ? center.getY() - 36 : center.getY() - 22;
            // The 36-block ceiling covers the highest fixed offset used by the builders, the sky
            // shrine's disc at 24 blocks plus its 7-block clearance.
            int maxY = center.getY() + 36;
            return new BoundingBox(
                center.getX() - radius, minY, center.getZ() - radius,
                center.getX() + radius, maxY, center.getZ() + radius
            );
        }

        @Override
        protected void addAdditionalSaveData(StructurePieceSerializationContext context, CompoundTag tag) {
            // Key names must match those read by the tag constructor; the rotation is stored by
            // its enum name.
            tag.putString("Kind", kind);
            tag.putInt("CX", center.getX());
            tag.putInt("CY", center.getY());
            tag.putInt("CZ", center.getZ());
            tag.putString("Rot", rotation.name());
        }

        @Override
        public void postProcess(WorldGenLevel level, StructureManager structureManager,
                                ChunkGenerator generator,
                                RandomSource random, BoundingBox chunkBox, ChunkPos chunkPos, BlockPos pivotPos) {
            // Shifting by 4 gives the chunk coordinate with floor rounding, so x=-1 maps to chunk
            // -1, not 0; every other chunk the box spans returns here, and the whole structure is
            // built in this one call, including blocks outside chunkBox.
            if (chunkPos.x != center.getX() >> 4 || chunkPos.z != center.getZ() >> 4) {
                return;
            }
            // Each case hands off to one builder; templosecreto also passes the kind along as the
            // template name.
            switch (kind) {
                case "umberto" -> placeStrangeDungeon(level, random);
                case "templosecreto" -> placeSubterraneanDungeon(level, random, kind);
                case "fontruinas" -> placeSurfaceRuins(level, random);
                case "fontarbolgigante" -> placeGiantFontTree(level, random);
                case "runic_shrine" -> placeRunicShrine(level, random);
                case "canopy_outpost" -> placeCanopyOutpost(level, random);
                case "trident_altar" -> placeTridentAltar(level, random);
                case "sky_shrine" -> placeSkyShrine(level, random);
                // Kinds without a builder, such as a misspelt config value, place nothing.
                default -> {
                }
            }
        }

        // ------------------------------------------------------------------
        // Umberto — an underground dungeon: a central hall with four arms, reached
        // through a spiral shaft that opens into a small walled entrance on the surface.
        // ------------------------------------------------------------------

        private void placeStrangeDungeon(WorldGenLevel level, RandomSource random) {
            // The structure's own saved Y is not used; every height here comes from the level at
            // build time.
            int cx = center.getX();
            int cz = center.getZ();

            // Sample the floor at the centre and around the footprint; the dungeon is dug
            // below the lowest sampled point.
            int centerSurfaceY = level.getHeight(Heightmap.Types.WORLD_SURFACE_WG, cx, cz);
            // The minimum starts from the centre's WORLD_SURFACE_WG height, but the first sample
            // {0, 0} reads the same column with OCEAN_FLOOR_WG, so water over the centre still
            // lowers the minimum.
            int minSurfaceY = centerSurfaceY;
            // Nine points: the centre, four at 14 blocks along the axes (the arm tips) and four
            // diagonals at 12.
            int[][] samples = {
                {0, 0}, {-14, 0}, {14, 0}, {0, -14}, {0, 14}, {-12, -12}, {12, -12}, {-12, 12}, {12, 12}
            };
            for (int[] s : samples) {
                int sy = level.getHeight(Heightmap.Types.OCEAN_FLOOR_WG, cx + s[0], cz + s[1]);
                if (sy < minSurfaceY) {
                    minSurfaceY = sy;
                }
            }
            // Floor 19 blocks below the lowest sampled floor, never under y=12.
            int floorY = Math.max(12, minSurfaceY - 19);
            // Ceiling 7 blocks above the floor.
            int ceilingY = floorY + 7;
            // Everything below is placed relative to base at the floor layer: dy=0 is the floor,
            // dy=-2 the stone underlayer and dy=8 the roof. With a lowest sample of 70 the floor
            // is at 51 and the roof at 59; a lowest sample of 25 would give 6, so the floor is
            // clamped to 12.
            BlockPos base = new BlockPos(cx, floorY, cz);

            // Block states are resolved once up front instead of on every placement inside the
            // loops.
            final BlockState fontStone = ModBlocks.FONT_STONE.get().defaultBlockState();
            final BlockState bricks = ModBlocks.STONE_NEW_BRICKS.get().defaultBlockState();
            final BlockState mossy = ModBlocks.PIEDRA_FONT_BRICKS_CON_MUSGO.get().defaultBlockState();
            final BlockState cracked = Blocks.CRACKED_STONE_BRICKS.defaultBlockState();
            final BlockState light = ModBlocks.LUZ.get().defaultBlockState();
            final BlockState lantern = ModBlocks.AMBER_LANTERN.get().defaultBlockState();
            final BlockState crystal = ModBlocks.FONT_CRYSTAL.get().defaultBlockState();
            final BlockState katronOre = ModBlocks.FONT_KATRON_ORE.get().defaultBlockState();
            final BlockState bars = Blocks.IRON_BARS.defaultBlockState();
            final BlockState chain = Blocks.CHAIN.defaultBlockState();
            final BlockState web = Blocks.COBWEB.defaultBlockState();
            final BlockState air = Blocks.AIR.defaultBlockState();

            // ---- Shell: a central block plus a cross of four arms; stone floor and roof,
            //      randomly weathered brick in between. ----

            for (int dx = -14; dx <= 14; dx++) {
                // The shell is solid first and hollowed by the later room passes, so the rooms
                // must be cut after this loop or they would be filled again.
                for (int dz = -14; dz <= 14; dz++) {
                    // The central block is 13 wide and each arm 11, so the hall corners such as
                    // (6, 6) belong only to inCentral, while (6, 7) belongs to no region and is
                    // skipped, giving a plus shape.
                    boolean inCentral = Math.abs(dx) <= 6 && Math.abs(dz) <= 6;
                    boolean inNS = Math.abs(dx) <= 5 && Math.abs(dz) <= 14;
                    boolean inEW = Math.abs(dz) <= 5 && Math.abs(dx) <= 14;
                    if (!inCentral && !inNS && !inEW) {
                        continue;
                    }
                    // Eleven layers per column, from dy=-2 to dy=8.
                    for (int dy = -2; dy <= 8; dy++) {
                        BlockState shell;
                        if (dy == -2 || dy == 8) {
                            shell = fontStone;
                        } else {
                            // One draw per block: 0..4 bricks (50%), 5..7 mossy (30%), 8..9
                            // cracked (20%).
                            int r = random.nextInt(10);
                            shell = r < 5 ? bricks : (r < 8 ? mossy : cracked);
                        }
                        // UPDATE_CLIENTS sends the change to clients without neighbour updates. Every
                        // placement in this class uses it.
                        level.setBlock(base.offset(dx, dy, dz), shell, Block.UPDATE_CLIENTS);
                    }
                }
            }

            // ---- Central hall: a lit floor ring and lanterns in the ceiling. ----
            for (int dx = -5; dx <= 5; dx++) {
                // The hall hollows an 11x11 interior six blocks high (dy 1..6) and repaves its
                // floor, leaving the shell ring at distance 6 as the wall.
                for (int dz = -5; dz <= 5; dz++) {
                    for (int dy = 1; dy <= 6; dy++) {
                        level.setBlock(base.offset(dx, dy, dz), air, Block.UPDATE_CLIENTS);
                    }
                    // A square ring at distance 3; cells on it with an even |dx|+|dz| get lights,
                    // so (3, 1) and (3, 3) are lit while (3, 2) is not, alternating around the
                    // ring.
                    boolean onRing = (Math.abs(dx) == 3 && Math.abs(dz) <= 3)
                        || (Math.abs(dz) == 3 && Math.abs(dx) <= 3);
                    BlockState fl;
                    if (dx == 0 && dz == 0) {
                        fl = light;
                    } else if (onRing && (Math.abs(dx) + Math.abs(dz)) % 2 == 0) {
                        fl = light;
                    } else {
                        // Floor blocks not lit are mossy one time in three, bricks otherwise.
                        fl = random.nextInt(3) == 0 ? mossy : bricks;
                    }
                    level.setBlock(base.offset(dx, 0, dz), fl, Block.UPDATE_CLIENTS);
                    // Lanterns go into dy=7, the lower of the two ceiling layers, above (±2, ±2).
                    if (Math.abs(dx) == 2 && Math.abs(dz) == 2) {
                        level.setBlock(base.offset(dx, 7, dz), lantern, Block.UPDATE_CLIENTS);
                    }
                }
            }
            // Pillars at the corners of the hall.
            int[][] hallCols = {{-4, -4}, {4, -4}, {-4, 4}, {4, 4}};
            // Corner pillars at (±4, ±4) run dy 1..6: bricks on odd layers, mossy on even layers,
            // and a lantern replacing the mossy block at dy=4.
            for (int[] col : hallCols) {
                for (int dy = 1; dy <= 6; dy++) {
                    level.setBlock(base.offset(col[0], dy, col[1]),
                        dy == 4 ? lantern : (dy % 2 == 0 ? mossy : bricks), Block.UPDATE_CLIENTS);
                }
            }
            // Central dais: a skeleton spawner under a crystal, chests to either side.
            level.setBlock(base.offset(0, 1, 0), mossy, Block.UPDATE_CLIENTS);
            // The spawner sits on the mossy block placed at dy=1 and under the crystal at dy=3, so
            // its block entity exists before the crystal is set.
            placeSpawner(level, base.offset(0, 2, 0), EntityType.SKELETON, random);
            level.setBlock(base.offset(0, 3, 0), crystal, Block.UPDATE_CLIENTS);
            // The two hall chests stand on the floor at four blocks east and west of the centre.
            placeLootChest(level, base.offset(-4, 1, 0), FontSubterraneanDungeonFeature.DUNGEON_LOOT, random);
            placeLootChest(level, base.offset(4, 1, 0), FontSubterraneanDungeonFeature.DUNGEON_LOOT, random);

            // ---- Doorways from the hall into all four arms. ----
            for (int i = 5; i <= 7; i++) {
                // Cuts run from i=5 (already hall air) through i=6 (the shell wall) into i=7
                // inside each arm, three wide and four high in the middle.
                for (int w = -1; w <= 1; w++) {
                    for (int dy = 1; dy <= 4; dy++) {
                        // Skipping the side cells on the top layer leaves a 3-wide, 3-high opening
                        // with a one-block notch in its middle at dy=4.
                        if (dy == 4 && Math.abs(w) == 1) {
                            continue;
                        }
                        level.setBlock(base.offset(w, dy, -i), air, Block.UPDATE_CLIENTS);
                        level.setBlock(base.offset(w, dy, i), air, Block.UPDATE_CLIENTS);
                        level.setBlock(base.offset(i, dy, w), air, Block.UPDATE_CLIENTS);
                        level.setBlock(base.offset(-i, dy, w), air, Block.UPDATE_CLIENTS);
                    }
                    // Each doorway gets a mossy sill over its three floor cells, replacing the
                    // random hall and shell floor there.
                    level.setBlock(base.offset(w, 0, -i), mossy, Block.UPDATE_CLIENTS);
                    level.setBlock(base.offset(w, 0, i), mossy, Block.UPDATE_CLIENTS);
                    level.setBlock(base.offset(i, 0, w), mossy, Block.UPDATE_CLIENTS);
                    level.setBlock(base.offset(-i, 0, w), mossy, Block.UPDATE_CLIENTS);
                }
            }

            // ---- Vault (north arm): Katron ore in the back wall, chests and a guardian. ----
            for (int dx = -4; dx <= 4; dx++) {
                // The vault room spans x -4..4 and z -13..-8 with five layers of air, leaving the
                // shell at z=-14 as its back wall.
                for (int dz = -13; dz <= -8; dz++) {
                    for (int dy = 1; dy <= 5; dy++) {
                        level.setBlock(base.offset(dx, dy, dz), air, Block.UPDATE_CLIENTS);
                    }
                    // A single floor light under the guardian's spot at (0, -10); the rest of the
                    // floor is bricks.
                    level.setBlock(base.offset(dx, 0, dz), dx == 0 && dz == -10 ? light : bricks, Block.UPDATE_CLIENTS);
                }
            }
            // Katron ore embedded in the back wall.
            int[][] oreSpots = {{-4, 2, -13}, {-3, 3, -13}, {3, 2, -13}, {4, 3, -13}, {0, 3, -14}, {-1, 2, -14}, {1, 2, -14}};
            // Three ore blocks replace shell at z=-14 and four stand at z=-13 inside the cleared
            // room, at heights dy 2 and 3.
            for (int[] o : oreSpots) {
                level.setBlock(base.offset(o[0], o[1], o[2]), katronOre, Block.UPDATE_CLIENTS);
            }
            // Iron bars at the vault entrance.
            for (int dy = 1; dy <= 3; dy++) {
                // Bars at x=±2 on dy 1..3 narrow the vault mouth at z=-8 to a three-block gap over
                // x -1..1.
                level.setBlock(base.offset(-2, dy, -8), bars, Block.UPDATE_CLIENTS);
                level.setBlock(base.offset(2, dy, -8), bars, Block.UPDATE_CLIENTS);
            }
            // Lanterns on the floor and crystals on top of them, three blocks to each side of the
            // two back chests.
            level.setBlock(base.offset(-3, 1, -12), lantern, Block.UPDATE_CLIENTS);
            level.setBlock(base.offset(3, 1, -12), lantern, Block.UPDATE_CLIENTS);
            level.setBlock(base.offset(-3, 2, -12), crystal, Block.UPDATE_CLIENTS);
            level.setBlock(base.offset(3, 2, -12), crystal, Block.UPDATE_CLIENTS);
            placeLootChest(level, base.offset(-1, 1, -12), FontSubterraneanDungeonFeature.DUNGEON_LOOT, random);
            placeLootChest(level, base.offset(1, 1, -12), FontSubterraneanDungeonFeature.DUNGEON_LOOT, random);

            // The vault's guardian — a Monstruo del Bosque.
            MonstruoBosqueEntity vaultGuard = ModEntities.MONSTRUO_BOSQUE.get().create(level.getLevel());
            // create can return null, in which case the vault simply has no guardian.
            if (vaultGuard != null) {
                // Coordinates are raw doubles: x=cx+0.5 centres the mob on its block, while
                // z=cz-10.5 puts it at the middle of block z=cz-11, one block behind the light at
                // dz=-10.
                vaultGuard.moveTo(cx + 0.5, floorY + 1, cz - 10.5, 0f, 0f);
                // Persistence keeps the guardian from despawning when players are far away.
                vaultGuard.setPersistenceRequired();
                level.addFreshEntity(vaultGuard);
            }

            // ---- Library (east arm): bookshelves, a brewing corner, a glowshroom and
            //      chests. ----
            for (int dx = 8; dx <= 13; dx++) {
                // The library room spans x 8..13 and z -4..4 with a mossy floor and one light at
                // (10, 0); the shell at x=14 is its back wall.
                for (int dz = -4; dz <= 4; dz++) {
                    for (int dy = 1; dy <= 5; dy++) {
                        level.setBlock(base.offset(dx, dy, dz), air, Block.UPDATE_CLIENTS);
                    }
                    level.setBlock(base.offset(dx, 0, dz), dx == 10 && dz == 0 ? light : mossy, Block.UPDATE_CLIENTS);
                }
            }
            // Bookshelves line x=13 at dz ±1..±3 on dy 1..3, each cell filled with a 4-in-5
            // chance, so the shelves come out gap-toothed.
            for (int dz = -3; dz <= 3; dz++) {
                if (dz == 0) {
                    continue; // keep the middle of the back wall free
                }
                for (int dy = 1; dy <= 3; dy++) {
                    if (random.nextInt(5) != 0) {
                        level.setBlock(base.offset(13, dy, dz), Blocks.BOOKSHELF.defaultBlockState(), Block.UPDATE_CLIENTS);
                    }
                }
            }
            // Fixed fittings: brewing stand and cauldron at the corners nearest the hall, crafting
            // table against the shelf gap at dz=0.
            level.setBlock(base.offset(11, 1, -3), Blocks.BREWING_STAND.defaultBlockState(), Block.UPDATE_CLIENTS);
            level.setBlock(base.offset(11, 1, 3), Blocks.CAULDRON.defaultBlockState(), Block.UPDATE_CLIENTS);
            level.setBlock(base.offset(12, 1, 0), Blocks.CRAFTING_TABLE.defaultBlockState(), Block.UPDATE_CLIENTS);
            level.setBlock(base.offset(9, 1, -3), ModBlocks.FONT_GLOWSHROOM.get().defaultBlockState(), Block.UPDATE_CLIENTS);
            level.setBlock(base.offset(12, 4, -3), web, Block.UPDATE_CLIENTS);
            level.setBlock(base.offset(12, 4, 3), web, Block.UPDATE_CLIENTS);
            // The chain at dy=5 hangs the lantern at dy=4 from the room's top air layer.
            level.setBlock(base.offset(10, 5, 0), chain, Block.UPDATE_CLIENTS);
            level.setBlock(base.offset(10, 4, 0), lantern, Block.UPDATE_CLIENTS);
            placeLootChest(level, base.offset(12, 1, -2), FontSubterraneanDungeonFeature.DUNGEON_LOOT, random);
            placeLootChest(level, base.offset(12, 1, 2), FontSubterraneanDungeonFeature.DUNGEON_LOOT, random);

            // ---- Cells (west arm): barred partitions, a cave spider spawner and chests. ----
            for (int dx = -13; dx <= -8; dx++) {
                // The cells room mirrors the library on the west side, x -13..-8, with a mossy
                // floor that is cracked one time in three.
                for (int dz = -4; dz <= 4; dz++) {
                    for (int dy = 1; dy <= 5; dy++) {
                        level.setBlock(base.offset(dx, dy, dz), air, Block.UPDATE_CLIENTS);
                    }
                    level.setBlock(base.offset(dx, 0, dz), random.nextInt(3) == 0 ? cracked : mossy, Block.UPDATE_CLIENTS);
                }
            }
            // Iron-bar partitions, with an opening at x=-11.
            for (int dx = -13; dx <= -9; dx++) {
                // Bar rows at z=±2 from x=-13 to -9 split the room into a middle aisle and two
                // cells.
                for (int dy = 1; dy <= 3; dy++) {
                    // At x=-11 only the top bar at dy=3 is placed, leaving a two-high gap into
                    // each side cell.
                    if (dx == -11 && dy < 3) {
                        continue;
                    }
                    level.setBlock(base.offset(dx, dy, -2), bars, Block.UPDATE_CLIENTS);
                    level.setBlock(base.offset(dx, dy, 2), bars, Block.UPDATE_CLIENTS);
                }
            }
            level.setBlock(base.offset(-13, 1, -3), web, Block.UPDATE_CLIENTS);
            level.setBlock(base.offset(-12, 1, 3), crystal, Block.UPDATE_CLIENTS);
            level.setBlock(base.offset(-10, 5, 0), chain, Block.UPDATE_CLIENTS);
            level.setBlock(base.offset(-10, 4, 0), lantern, Block.UPDATE_CLIENTS);
            // The cave spider spawner sits in the middle aisle near the back wall, between the two
            // bar rows.
            placeSpawner(level, base.offset(-12, 1, 0), EntityType.CAVE_SPIDER, random);
            placeLootChest(level, base.offset(-12, 1, -3), FontSubterraneanDungeonFeature.DUNGEON_LOOT, random);
            placeLootChest(level, base.offset(-10, 1, 3), FontSubterraneanDungeonFeature.DUNGEON_LOOT, random);

            // ---- Entrance shaft in the south arm, climbing to the surface. ----
            int shaftCenterZ = cz + 10;
            // The shaft's height target is read at the shaft column itself, ten blocks south of
            // the centre, so it ends at that column's own surface.
            int entranceSurfaceY = level.getHeight(Heightmap.Types.WORLD_SURFACE_WG, cx, shaftCenterZ);

            // ---- Landing at the foot of the shaft, then a 5x5 shaft with a spiral stair
            //      around a central column; the bottom of the wall facing the hall is open. ----
            for (int dx = -2; dx <= 2; dx++) {
                // The landing clears the same 5x5 footprint (z 8..12) that the shaft above uses,
                // four layers high over a brick floor.
                for (int dz = 8; dz <= 12; dz++) {
                    for (int dy = 1; dy <= 4; dy++) {
                        level.setBlock(base.offset(dx, dy, dz), air, Block.UPDATE_CLIENTS);
                    }
                    level.setBlock(base.offset(dx, 0, dz), bricks, Block.UPDATE_CLIENTS);
                }
            }
            // Eight cells ring the central column; walking them in order with one slab per layer
            // makes a stair that climbs one block per step and turns a full circle every eight
            // layers.
            int[][] spiralRing = {{0, -1}, {1, -1}, {1, 0}, {1, 1}, {0, 1}, {-1, 1}, {-1, 0}, {-1, -1}};
            // The step index counts layers since the foot of the shaft, so the first slab goes at
            // ring cell (0, -1) on layer floorY+1, the next at (1, -1) one layer up, and the ninth
            // returns to (0, -1).
            int stepIdx = 0;
            // Runs up to entranceSurfaceY inclusive, so the shaft's top layer sits at the same Y
            // as the entrance plaza's floor level and stays open into it.
            for (int y = floorY + 1; y <= entranceSurfaceY; y++) {
                for (int dx = -2; dx <= 2; dx++) {
                    for (int dz = -2; dz <= 2; dz++) {
                        boolean wall = Math.abs(dx) == 2 || Math.abs(dz) == 2;
                        BlockPos p = new BlockPos(cx + dx, y, shaftCenterZ + dz);
                        if (wall) {
                            // For the three lowest layers the middle three cells of the
                            // hall-facing wall (dz=-2) are left as air, joining the shaft to the
                            // landing and the south arm.
                            if (y <= floorY + 3 && dz == -2 && Math.abs(dx) <= 1) {
                                level.setBlock(p, air, Block.UPDATE_CLIENTS); // doorway toward the hall
                            } else {
                                // Lanterns appear in the far wall (dz=2) on every layer whose Y is
                                // divisible by 4; other wall cells are mossy or bricks on a coin
                                // flip.
                                level.setBlock(p,
                                    y % 4 == 0 && dx == 0 && dz == 2 ? lantern
                                        : (random.nextBoolean() ? mossy : bricks), Block.UPDATE_CLIENTS);
                            }
                        } else if (dx == 0 && dz == 0) {
                            // The central column shows a light on every layer whose Y is divisible
                            // by 5, so at y=60 the column light and a wall lantern share a layer.
                            level.setBlock(p, y % 5 == 0 ? light : bricks, Block.UPDATE_CLIENTS);
                        } else {
                            level.setBlock(p, air, Block.UPDATE_CLIENTS);
                        }
                    }
                }
                // The slab is set after the layer's air, so it overwrites one inner cell; ring
                // cells never include the wall or the central column.
                int[] st = spiralRing[stepIdx % spiralRing.length];
                level.setBlock(new BlockPos(cx + st[0], y, shaftCenterZ + st[1]), Blocks.STONE_BRICK_SLAB.defaultBlockState(), Block.UPDATE_CLIENTS);
                stepIdx++;
            }

            // ---- Surface entrance: a cleared 7x7 area with a walled rim on supports. ----
            BlockPos ent = new BlockPos(cx, entranceSurfaceY, shaftCenterZ);
            // The entrance plaza is centred on the shaft column at the surface; its inner 5x5
            // floor is left as the shaft's top layer rather than repaved.
            for (int dx = -3; dx <= 3; dx++) {
                for (int dz = -3; dz <= 3; dz++) {
                    for (int dy = 1; dy <= 6; dy++) {
                        level.setBlock(ent.offset(dx, dy, dz), air, Block.UPDATE_CLIENTS);
                    }
                    // Only the outermost ring at distance 3 gets a new floor block and a support
                    // column beneath it.
                    boolean rim = Math.abs(dx) == 3 || Math.abs(dz) == 3;
                    if (rim) {
                        level.setBlock(ent.offset(dx, 0, dz), random.nextBoolean() ? mossy : bricks, Block.UPDATE_CLIENTS);
                        // Support columns go at most six blocks down and stop at the first solid,
                        // non-fluid block.
                        for (int dy = -1; dy >= -6; dy--) {
                            BlockPos sub = ent.offset(dx, dy, dz);
                            // canBeReplaced covers air and replaceable plants; a block holding any
                            // fluid is filled too, so water under the rim becomes stone.
                            if (level.getBlockState(sub).canBeReplaced() || !level.getFluidState(sub).isEmpty()) {
                                level.setBlock(sub, fontStone, Block.UPDATE_CLIENTS);
                            } else {
                                break;
                            }
                        }
                    }
                }
            }
            // Corner posts topped with lanterns and crystals.
            int[][] entPosts = {{-2, -2}, {2, -2}, {-2, 2}, {2, 2}};
            // Posts at (±2, ±2) run dy 1..4 with a lantern on top and a crystal at dy=5; the roof
            // loop below skips these four cells, so the lanterns stay.
            for (int[] ep : entPosts) {
                for (int dy = 1; dy <= 4; dy++) {
                    level.setBlock(ent.offset(ep[0], dy, ep[1]), dy == 4 ? lantern : (dy % 2 == 0 ? mossy : bricks), Block.UPDATE_CLIENTS);
                }
                level.setBlock(ent.offset(ep[0], 5, ep[1]), crystal, Block.UPDATE_CLIENTS);
            }
            // A partial mossy roof, with random gaps in the middle.
            for (int dx = -2; dx <= 2; dx++) {
                for (int dz = -2; dz <= 2; dz++) {
                    // The roof at dy=4 covers the 5x5 above the shaft mouth except the posts; edge
                    // cells are always set, and inner cells are set two times in three.
                    if (Math.abs(dx) == 2 && Math.abs(dz) == 2) {
                        continue;
                    }
                    // The edge test comes first, so the roll only consumes randomness for the nine
                    // inner cells.
                    if (Math.abs(dx) == 2 || Math.abs(dz) == 2 || random.nextInt(3) != 0) {
                        level.setBlock(ent.offset(dx, 4, dz), mossy, Block.UPDATE_CLIENTS);
                    }
                }
            }
            // Low mossy wall around the shaft mouth, with a gap on the south side.
            for (int dx = -2; dx <= 2; dx++) {
                // At dz=2 the middle cell is skipped, leaving the one opening on the south side;
                // the corner cells overwrite the post bases with mossy.
                if (dx != 0) level.setBlock(ent.offset(dx, 1, 2), mossy, Block.UPDATE_CLIENTS);
                level.setBlock(ent.offset(dx, 1, -2), mossy, Block.UPDATE_CLIENTS);
            }
            // The east and west sides of the low wall cover dz -1..1 only, since the corners were
            // set by the previous loop.
            for (int dz = -1; dz <= 1; dz++) {
                level.setBlock(ent.offset(-2, 1, dz), mossy, Block.UPDATE_CLIENTS);
                level.setBlock(ent.offset(2, 1, dz), mossy, Block.UPDATE_CLIENTS);
            }

            // A Copper Golem by the entrance.
            spawnStructureCopperGolem(level, cx + 3, entranceSurfaceY + 1, shaftCenterZ + 1, random);
        }

        /** Spawns one persistent Copper Golem guardian at the given block. */
        private static void spawnStructureCopperGolem(WorldGenLevel level, int x, int y, int z, RandomSource random) {
            // create can return null; then nothing is placed and no random value is drawn.
            CopperGolemEntity golem = ModEntities.COPPER_GOLEM.get().create(level.getLevel());
            if (golem != null) {
                // The golem is centred on the block in X and Z, faces a random yaw from 0 to 360
                // degrees and has zero pitch.
                golem.moveTo(x + 0.5, y, z + 0.5, random.nextFloat() * 360f, 0f);
                golem.setPersistenceRequired();
                level.addFreshEntity(golem);
            }
        }

        /** Places a spawner block and sets its entity type. */
        private static void placeSpawner(WorldGenLevel level, BlockPos pos, EntityType<?> entityType, RandomSource random) {
            // The block entity is read back from the level after placement; if it is not a spawner
            // block entity the block stays with its default settings.
            level.setBlock(pos, Blocks.SPAWNER.defaultBlockState(), Block.UPDATE_CLIENTS);
            BlockEntity be = level.getBlockEntity(pos);
            if (be instanceof SpawnerBlockEntity spawner) {
                spawner.setEntityId(entityType, random);
            }
        }

        /**
         * Places the named template underground below the lowest sampled floor, empties and
         * seals its interior, randomizes its container loot, supports its bottom layer and
         * clears an opening above it at the centre.
         */
        private void placeSubterraneanDungeon(WorldGenLevel level, RandomSource random, String templateName) {
            // The template manager is only reachable through the server level behind the worldgen
            // view.
            ServerLevel serverLevel = level.getLevel();
            StructureTemplateManager manager = serverLevel.getStructureManager();
            // The template is looked up as "fennetra:<kind>"; a null result ends the build with
            // nothing placed.
            StructureTemplate template = manager.getOrCreate(ResourceLocation.fromNamespaceAndPath("fennetra", templateName));
            if (template == null) {
                return;
            }
            final int cx = center.getX();
            final int cz = center.getZ();
            // The template size drives both the sampling radius and the pivot.
            Vec3i size = template.getSize();
            // Sample the floor at the footprint's corners (half the larger side, capped at 12)
            // and anchor the template 16 blocks below the lowest one, never under y=12.
            int halfR = Math.min(12, Math.max(size.getX(), size.getZ()) / 2);
            // For a template 21 wide and 15 deep, max(21, 15)/2 is 10, so the corners at ±10 are
            // sampled; a template 30 wide gives 15, capped to 12. The minimum starts at the
            // centre's ocean-floor height.
            int minSurfaceY = level.getHeight(Heightmap.Types.OCEAN_FLOOR_WG, cx, cz);
            // Only four corner samples plus the centre are taken here, fewer than the nine used
            // for umberto.
            int[][] offsets = {{-halfR, -halfR}, {halfR, -halfR}, {-halfR, halfR}, {halfR, halfR}};
            for (int[] off : offsets) {
                int sy = level.getHeight(Heightmap.Types.OCEAN_FLOOR_WG, cx + off[0], cz + off[1]);
                if (sy < minSurfaceY) {
                    minSurfaceY = sy;
                }
            }
            // The pivot is the horizontal middle of the template at its bottom layer; placing the
            // template at the centre minus the pivot keeps that middle over (cx, cz) for every
            // rotation about it.
            final BlockPos pivot = new BlockPos(size.getX() / 2, 0, size.getZ() / 2);
            // A lowest floor at 72 puts the template's bottom at 56; one at 20 would give 4, which
            // is clamped to 12.
            final int targetY = Math.max(12, minSurfaceY - 16);
            // With a template 21 wide, placePos.x is cx-10, so template column 10 lands on cx.
            final BlockPos placePos = new BlockPos(cx - pivot.getX(), targetY, cz - pivot.getZ());

            // Record exactly where blocks landed so the chamber can be emptied and sealed.
            Set<BlockPos> placedBlocks = new HashSet<>();
            // Processors run in the order added and a null from one drops the block, so this
            // recorder only sees blocks that BlockIgnoreProcessor let through, carrying their
            // final world positions.
            StructureProcessor recorder = new StructureProcessor() {
                @Nullable
                @Override
                public StructureTemplate.StructureBlockInfo processBlock(LevelReader lvl, BlockPos offset, BlockPos pos,
                                                                         StructureTemplate.StructureBlockInfo blockInfo,
                                                                         StructureTemplate.StructureBlockInfo relativeBlockInfo,
                                                                         StructurePlaceSettings settings) {
                    // The air check keeps only solid positions in the set; the later opening loop
                    // and support loop both depend on the set holding exactly the blocks placed.
                    if (!relativeBlockInfo.state().isAir()) {
                        // immutable() guards against a mutable position being reused by the
                        // placement code after the set stores it.
                        placedBlocks.add(relativeBlockInfo.pos().immutable());
                    }
                    return relativeBlockInfo;
                }

                @Override
                protected StructureProcessorType<?> getType() {
                    // NOP is returned as the processor's type; the recorder exists only for this
                    // one placement and is never serialised.
                    return StructureProcessorType.NOP;
                }
            };

            // The piece's rotation and the template's central pivot make the rotation turn the
            // build in place; setIgnoreEntities(false) means entities stored in the template are
            // placed too.
            StructurePlaceSettings settings = new StructurePlaceSettings()
                .setRotation(rotation)
                .setRotationPivot(pivot)
                .setMirror(Mirror.NONE)
                .setIgnoreEntities(false)
                .addProcessor(BlockIgnoreProcessor.STRUCTURE_AND_AIR) // structure voids never overwrite
                .addProcessor(recorder);

            // Post-processing, including the golem, runs only when placement reports success and
            // at least one solid block was recorded.
            if (template.placeInWorld(level, placePos, placePos, settings, random, Block.UPDATE_CLIENTS) && !placedBlocks.isEmpty()) {
                // The recorded positions are passed on to the dungeon feature's helpers, which
                // receive the same set the template placed.
                FontSubterraneanDungeonFeature.clearAndSealInterior(level, placedBlocks);
                FontSubterraneanDungeonFeature.randomizeContainers(level, placedBlocks,
                    FontSubterraneanDungeonFeature.DUNGEON_LOOT, random);

                // Support the bottom layer: fill a short column under each of its blocks so the
                // build does not hang over empty space or fluid.
                BlockState fontStone = ModBlocks.FONT_STONE.get().defaultBlockState();
                // Only blocks on the bottom layer, whose Y equals targetY, get support; a rotation
                // about the vertical axis never moves blocks off that layer.
                for (BlockPos p : placedBlocks) {
                    // Each support column goes at most five blocks down and stops at the first
                    // solid, fluid-free block.
                    if (p.getY() == targetY) {
                        for (int dy = 1; dy <= 5; dy++) { // bounded column: no unbounded walk
                            BlockPos below = p.below(dy);
                            if (level.getBlockState(below).canBeReplaced() || !level.getFluidState(below).isEmpty()) {
                                level.setBlock(below, fontStone, Block.UPDATE_CLIENTS);
                            } else {
                                break;
                            }
                        }
                    }
                }

                // Clear a 5x5x3 opening above the lowest sampled floor at the centre, sparing
                // the template's own blocks.
                BlockPos entrance = new BlockPos(cx, minSurfaceY, cz);
                // The opening is centred at (cx, cz) but sits at the lowest sampled floor, so with
                // a minimum of 72 the air goes at y 73..75 whatever the centre's own height.
                for (int dx = -2; dx <= 2; dx++) {
                    for (int dz = -2; dz <= 2; dz++) {
                        for (int dy = 1; dy <= 3; dy++) {
                            BlockPos p = entrance.offset(dx, dy, dz);
                            // Positions the template filled are left standing, so the opening
                            // never cuts into the placed build.
                            if (!placedBlocks.contains(p)) {
                                level.setBlock(p, Blocks.AIR.defaultBlockState(), Block.UPDATE_CLIENTS);
                            }
                        }
                    }
                }

                // A guard at the opening.
                spawnStructureCopperGolem(level, cx + 2, minSurfaceY + 1, cz + 2, random);
            }
        }

        // ------------------------------------------------------------------
        // Font Ruins — an above-ground collapsed courtyard with towers, pillars, a central
        // dais and an undercroft, guarded by a Monstruo del Bosque.
        // ------------------------------------------------------------------

        private void placeSurfaceRuins(WorldGenLevel level, RandomSource random) {
            // All layout below uses c, the first free block above the real ground at the centre,
            // as the ground layer dy=0.
            final int cx = center.getX();
            final int cz = center.getZ();
            int sy = level.getHeight(Heightmap.Types.WORLD_SURFACE_WG, cx, cz); // real terrain here
            BlockPos c = new BlockPos(cx, sy, cz);

            final BlockState bricks = ModBlocks.STONE_NEW_BRICKS.get().defaultBlockState();
            final BlockState mossy = ModBlocks.PIEDRA_FONT_BRICKS_CON_MUSGO.get().defaultBlockState();
            final BlockState stone = ModBlocks.FONT_STONE.get().defaultBlockState();
            final BlockState cracked = Blocks.CRACKED_STONE_BRICKS.defaultBlockState();
            final BlockState vMossy = Blocks.MOSSY_STONE_BRICKS.defaultBlockState();
            final BlockState katronOre = ModBlocks.KATRON_ORE.get().defaultBlockState();
            final BlockState light = ModBlocks.LUZ.get().defaultBlockState();
            final BlockState lantern = ModBlocks.AMBER_LANTERN.get().defaultBlockState();
            final BlockState crystal = ModBlocks.FONT_CRYSTAL.get().defaultBlockState();
            final BlockState vine = ModBlocks.FONT_GLOW_VINE.get().defaultBlockState();
            final BlockState ancientLog = ModBlocks.ANCIENT_LOG.get().defaultBlockState();

            // ---- Clear the courtyard volume; crumbling mossy/cracked ground (gaps). ----
            for (int dx = -12; dx <= 12; dx++) {
                // The courtyard is a 25x25 square that is cleared 15 blocks high and repaved, then
                // rounded and crumbled at its edge.
                for (int dz = -12; dz <= 12; dz++) {
                    // Chebyshev distance makes the rings square: (12, 3) and (3, 12) are both on
                    // ring 12.
                    int cheb = Math.max(Math.abs(dx), Math.abs(dz));
                    // Only ring-12 cells with |dx|+|dz| above 20 are skipped, so (12, 8) stays and
                    // (12, 9) goes; ring 11's corners stay square.
                    if (cheb == 12 && Math.abs(dx) + Math.abs(dz) > 20) {
                        continue; // shave the corners -> rounded ruins footprint
                    }
                    // The rim crumbles away: drop ~1/3 of the edge ground outright.
                    if (cheb == 12 && random.nextInt(3) == 0) {
                        continue;
                    }
                    // A skipped edge cell also keeps its terrain above ground, since the clearing
                    // is inside the same iteration.
                    for (int dy = 1; dy <= 15; dy++) {
                        level.setBlock(c.offset(dx, dy, dz), Blocks.AIR.defaultBlockState(), Block.UPDATE_CLIENTS);
                    }
                    // Ground: lights along the axes, a brick ring at distance 11, random
                    // weathered stone elsewhere.
                    BlockState floor;
                    // Axis lights fall on cheb 4, 6, 8 and 10 along x=0 and z=0, never at the
                    // centre or the gates' outer ring.
                    boolean onAxis = (dx == 0 || dz == 0) && cheb <= 10 && cheb >= 3;
                    // Ring 11 is forced to bricks, making a solid strip under the outer walls.
                    if (onAxis && cheb % 2 == 0) {
                        floor = light;
                    } else if (cheb == 11) {
                        floor = bricks;
                    } else {
                        // Weathered ground odds: 0..3 mossy (40%), 4..6 bricks (30%), 7..8 vanilla
                        // mossy bricks (20%), 9 cracked (10%).
                        int g = random.nextInt(10);
                        floor = g < 4 ? mossy : (g < 7 ? bricks : (g < 9 ? vMossy : cracked));
                    }
                    level.setBlock(c.offset(dx, 0, dz), floor, Block.UPDATE_CLIENTS);
                    // Support ground (not bottomless): walk down past gaps onto real terrain.
                    for (int dy = -1; dy >= -8; dy--) {
                        // Support runs at most eight blocks down and stops at the first solid,
                        // fluid-free block; the first layer under the floor is mossy and deeper
                        // ones stone.
                        BlockPos sub = c.offset(dx, dy, dz);
                        if (level.getBlockState(sub).canBeReplaced() || !level.getFluidState(sub).isEmpty()) {
                            level.setBlock(sub, dy == -1 ? mossy : stone, Block.UPDATE_CLIENTS);
                        } else {
                            break;
                        }
                    }
                }
            }

            // ---- Crumbled outer walls 1..3 high, 4-high lantern posts beside the cardinal gates. ----
            for (int i = -11; i <= 11; i++) {
                // Skipping |i| ≤ 2 leaves a five-block gate in the middle of each side.
                if (Math.abs(i) <= 2) {
                    continue; // gate gaps
                }
                // One i value walls all four sides at once; the corner (±11, ±11) is visited
                // twice, so the later pass wins there.
                for (int[] w : new int[][]{{i, -11}, {i, 11}, {-11, i}, {11, i}}) {
                    // Walls next to a gate (|i| = 3) are always four high with a lantern on top;
                    // all others are 1 to 3 high, drawn separately per side.
                    int h = (Math.abs(i) == 3) ? 4 : 1 + random.nextInt(3);
                    for (int y = 1; y <= h; y++) {
                        level.setBlock(c.offset(w[0], y, w[1]),
                            (y == h && Math.abs(i) == 3) ? lantern : (random.nextBoolean() ? mossy : bricks), Block.UPDATE_CLIENTS);
                    }
                }
            }

            // ---- Four corner towers (irregular heights, vine drapes) + a crystal crown. ----
            int[][] towers = {{-10, -10}, {10, -10}, {-10, 10}, {10, 10}};
            for (int[] t : towers) {
                // Tower height th is 7 to 10.
                int th = 7 + random.nextInt(4);
                for (int dx = -1; dx <= 1; dx++) {
                    for (int dz = -1; dz <= 1; dz++) {
                        boolean corner = Math.abs(dx) == 1 && Math.abs(dz) == 1;
                        // The four corner columns reach th; the other five, the central one
                        // included, stop one or two blocks lower, giving a ragged top.
                        int colH = corner ? th : th - 1 - random.nextInt(2); // non-corner columns are shorter
                        for (int y = 1; y <= colH; y++) {
                            BlockState blk = corner
                                ? (y % 3 == 0 ? bricks : mossy)
                                : (y == 1 ? bricks : (random.nextInt(4) == 0 ? cracked : mossy));
                            level.setBlock(c.offset(t[0] + dx, y, t[1] + dz), blk, Block.UPDATE_CLIENTS);
                        }
                    }
                }
                // The lantern and crystal cap the tower's centre at th and th+1, above its
                // shortened central column.
                level.setBlock(c.offset(t[0], th, t[1]), lantern, Block.UPDATE_CLIENTS);
                level.setBlock(c.offset(t[0], th + 1, t[1]), crystal, Block.UPDATE_CLIENTS);
                // The vine hangs two blocks diagonally inward from the tower: the tower at (-10,
                // -10) drops its vine at (-8, -8).
                int vx = t[0] + (t[0] > 0 ? -2 : 2);
                int vz = t[1] + (t[1] > 0 ? -2 : 2);
                // Vines fill only air, from th-1 down to y=2, so any block placed there earlier
                // breaks the strand.
                for (int y = th - 1; y >= 2; y--) {
                    if (level.getBlockState(c.offset(vx, y, vz)).isAir()) {
                        level.setBlock(c.offset(vx, y, vz), vine, Block.UPDATE_CLIENTS);
                    }
                }
            }

            // ---- Inner pillars with a log band and optional crystal tops + broken ledges. ----
            int[][] innerPillars = {{-5, -8}, {5, -8}, {-5, 8}, {5, 8}, {-8, -5}, {-8, 5}, {8, -5}, {8, 5}};
            for (int[] p : innerPillars) {
                // Inner pillars are 5 to 7 high, bricks at the base and top and an ancient-log
                // band at y=4 between mossy blocks.
                int ph = 5 + random.nextInt(3);
                for (int y = 1; y <= ph; y++) {
                    level.setBlock(c.offset(p[0], y, p[1]),
                        y == 1 || y == ph ? bricks : (y == 4 ? ancientLog : mossy), Block.UPDATE_CLIENTS);
                }
                // Half of the pillars get a crystal one block above their top.
                if (random.nextBoolean()) {
                    level.setBlock(c.offset(p[0], ph + 1, p[1]), crystal, Block.UPDATE_CLIENTS);
                }
            }
            // Ledges at y=6 run along x=±8 from z=-4 to 4 between the side pillars, each cell set
            // three times in four.
            for (int z = -4; z <= 4; z += 1) {
                if (random.nextInt(4) != 0) level.setBlock(c.offset(-8, 6, z), mossy, Block.UPDATE_CLIENTS); // broken ledge
                if (random.nextInt(4) != 0) level.setBlock(c.offset(8, 6, z), mossy, Block.UPDATE_CLIENTS);
            }

            // ---- A Katron-ore vein north of the centre. ----
            for (int x = -2; x <= 2; x++) {
                // The base row at z=-7 is ore, except that the two outer cells turn mossy one time
                // in three.
                level.setBlock(c.offset(x, 1, -7), Math.abs(x) > 1 && random.nextInt(3) == 0 ? mossy : katronOre, Block.UPDATE_CLIENTS);
            }
            // The two uprights make an arch: x=-2 up to y=5, x=2 up to y=4, with one more ore at
            // (-1, 5).
            for (int y = 2; y <= 5; y++) {
                level.setBlock(c.offset(-2, y, -7), katronOre, Block.UPDATE_CLIENTS);
                if (y <= 4) level.setBlock(c.offset(2, y, -7), katronOre, Block.UPDATE_CLIENTS);
            }
            level.setBlock(c.offset(-1, 5, -7), katronOre, Block.UPDATE_CLIENTS);
            level.setBlock(c.offset(2, 1, -6), katronOre, Block.UPDATE_CLIENTS);
            level.setBlock(c.offset(1, 1, -5), mossy, Block.UPDATE_CLIENTS);

            // ---- Central dais: a 5x5 base with a mossy edge and a 3x3 step with a light. ----
            for (int dx = -2; dx <= 2; dx++) {
                // The dais base is 5x5 at y=1 with a mossy edge, and the 3x3 step above it holds a
                // light at its centre.
                for (int dz = -2; dz <= 2; dz++) {
                    level.setBlock(c.offset(dx, 1, dz), (Math.abs(dx) == 2 || Math.abs(dz) == 2) ? mossy : bricks, Block.UPDATE_CLIENTS);
                }
            }
            // The step's central light sits at y=2, under the light column placed later.
            for (int dx = -1; dx <= 1; dx++) {
                for (int dz = -1; dz <= 1; dz++) {
                    level.setBlock(c.offset(dx, 2, dz), (dx == 0 && dz == 0) ? light : bricks, Block.UPDATE_CLIENTS);
                }
            }
            // Posts holding a roof over the dais, a crystal atop each corner and a lantern at its centre.
            int[][] daisPosts = {{-2, -2}, {2, -2}, {-2, 2}, {2, 2}};
            // Four posts at the dais corners run y 2..7, capped with bricks at 7; they support the
            // roof ring at y=8.
            for (int[] dp : daisPosts) {
                for (int y = 2; y <= 7; y++) {
                    level.setBlock(c.offset(dp[0], y, dp[1]), y == 7 ? bricks : mossy, Block.UPDATE_CLIENTS);
                }
                level.setBlock(c.offset(dp[0], 9, dp[1]), crystal, Block.UPDATE_CLIENTS);
            }
            // The y=8 ring covers the full 5x5 perimeter: the north and south rows here, the east
            // and west columns in the next loop.
            for (int dx = -2; dx <= 2; dx++) {
                level.setBlock(c.offset(dx, 8, -2), bricks, Block.UPDATE_CLIENTS);
                level.setBlock(c.offset(dx, 8, 2), bricks, Block.UPDATE_CLIENTS);
            }
            for (int dz = -1; dz <= 1; dz++) {
                level.setBlock(c.offset(-2, 8, dz), bricks, Block.UPDATE_CLIENTS);
                level.setBlock(c.offset(2, 8, dz), bricks, Block.UPDATE_CLIENTS);
            }
            // The 3x3 at y=9 tops the roof with a lantern at its centre; the corner crystals at
            // (±2, 9, ±2) sit on the ring just outside it.
            for (int dx = -1; dx <= 1; dx++) {
                for (int dz = -1; dz <= 1; dz++) {
                    level.setBlock(c.offset(dx, 9, dz), (dx == 0 && dz == 0) ? lantern : mossy, Block.UPDATE_CLIENTS);
                }
            }
            // Font crystal spire over center.
            level.setBlock(c.offset(0, 10, 0), crystal, Block.UPDATE_CLIENTS);
            // Light column rising from the dais, lantern on top.
            level.setBlock(c.offset(0, 3, 0), light, Block.UPDATE_CLIENTS);
            // The column continues the dais light upward to y=5 and ends in a lantern at y=6, two
            // blocks under the roof.
            level.setBlock(c.offset(0, 4, 0), light, Block.UPDATE_CLIENTS);
            level.setBlock(c.offset(0, 5, 0), light, Block.UPDATE_CLIENTS);
            level.setBlock(c.offset(0, 6, 0), lantern, Block.UPDATE_CLIENTS);

            // Chest on the dais, south of the centre.
            placeLootChest(level, c.offset(0, 2, 2), FontSubterraneanDungeonFeature.RUINS_LOOT, random);

            // Two side stashes in the ruins.
            placeLootChest(level, c.offset(-9, 1, 0), RUINS_BONUS_LOOT, random);
            // The side stashes stand on the ground at x=±9 on the east-west axis, inside the inner
            // pillars.
            placeLootChest(level, c.offset(9, 1, 0), RUINS_BONUS_LOOT, random);

            // ---- Undercroft below the dais: a 9x9 vaulted cellar. ----
            for (int dx = -4; dx <= 4; dx++) {
                // The undercroft is built after the ground supports, so its air layers are not
                // filled by them.
                for (int dz = -4; dz <= 4; dz++) {
                    // The outer ring at distance 4 is wall; the interior leaves three layers of
                    // air (y -4..-2) between the floor at -5 and the ceiling at -1.
                    boolean wall = Math.abs(dx) == 4 || Math.abs(dz) == 4;
                    for (int dy = -5; dy <= -1; dy++) {
                        BlockPos bp = c.offset(dx, dy, dz);
                        // Floor lights sit at (±2, ±2); wall lights sit at y=-3 in the middle of
                        // each wall.
                        if (dy == -5) {
                            level.setBlock(bp, (Math.abs(dx) == 2 && Math.abs(dz) == 2) ? light : bricks, Block.UPDATE_CLIENTS);
                        } else if (dy == -1) {
                            level.setBlock(bp, mossy, Block.UPDATE_CLIENTS);
                        } else if (wall) {
                            level.setBlock(bp, (dy == -3 && (dx == 0 || dz == 0)) ? light : stone, Block.UPDATE_CLIENTS);
                        } else {
                            level.setBlock(bp, Blocks.AIR.defaultBlockState(), Block.UPDATE_CLIENTS);
                        }
                    }
                }
            }
            // Four-step staircase down into the undercroft from the south.
            for (int step = 0; step < 4; step++) {
                // Step k is at z=6-k and y=-1-k, so the four steps are (0,-1,6), (0,-2,5),
                // (0,-3,4) and (0,-4,3).
                int sz = 6 - step;
                int stepY = -1 - step;
                // Everything from just above each step up to the ground layer is cleared, which
                // opens the ground at z=6, cuts through the undercroft's south wall at z=4 and
                // ends on the undercroft floor at z=3.
                for (int clearY = stepY + 1; clearY <= 0; clearY++) {
                    level.setBlock(c.offset(0, clearY, sz), Blocks.AIR.defaultBlockState(), Block.UPDATE_CLIENTS);
                }
                level.setBlock(c.offset(0, stepY, sz), bricks, Block.UPDATE_CLIENTS);
            }
            // Cellar: cobwebs + a loot chest.
            level.setBlock(c.offset(-3, -2, -3), Blocks.COBWEB.defaultBlockState(), Block.UPDATE_CLIENTS);
            level.setBlock(c.offset(3, -2, -3), Blocks.COBWEB.defaultBlockState(), Block.UPDATE_CLIENTS);
            // The cellar chest stands on the floor near the north wall at z=-3.
            placeLootChest(level, c.offset(0, -4, -3), RUINS_BONUS_LOOT, random);

            // ---- The ruins' guardian, in the undercroft. ----
            MonstruoBosqueEntity guard = ModEntities.MONSTRUO_BOSQUE.get().create(level.getLevel());
            if (guard != null) {
                // Y is sy-4, the first air layer of the undercroft; z=cz-1.5 centres the guard on
                // block z=cz-2.
                guard.moveTo(cx + 0.5, sy - 4, cz - 1.5, 0f, 0f);
                guard.setPersistenceRequired();
                level.addFreshEntity(guard);
            }
        }

        /** Places a chest and assigns it the given loot table with a random seed. */
        private static void placeLootChest(WorldGenLevel level, BlockPos pos, ResourceLocation lootTable,
                                           RandomSource random) {
            // The chest is placed first so that its block entity exists when it is read back on
            // the next line.
            level.setBlock(pos, Blocks.CHEST.defaultBlockState(), Block.UPDATE_CLIENTS);
            BlockEntity be = level.getBlockEntity(pos);
            if (be instanceof RandomizableContainerBlockEntity chest) {
                // Only the table key and a seed are stored; a block entity that is not a
                // randomizable container gets no loot.
                chest.setLootTable(ResourceKey.create(Registries.LOOT_TABLE, lootTable), random.nextLong());
            }
        }

        /** Loot table for the ruins' side stashes and cellar. */
        private static final ResourceLocation RUINS_BONUS_LOOT =
            ResourceLocation.fromNamespaceAndPath("fennetra", "chests/font_ruins_bonus");

        // ------------------------------------------------------------------
        // Giant Font Tree — built by GiantFontTreeFeature; a Copper Golem guards the
        // sanctuary position it returns.
        // ------------------------------------------------------------------

        private void placeGiantFontTree(WorldGenLevel level, RandomSource random) {
            int cx = center.getX();
            int cz = center.getZ();
            // The tree builder returns the position for the guard, or null, in which case no golem
            // spawns.
            BlockPos sanctuaryPos = GiantFontTreeFeature.buildGiantFontTree(level, cx, cz, random);
            if (sanctuaryPos != null) {
                spawnStructureCopperGolem(level, sanctuaryPos.getX(), sanctuaryPos.getY(), sanctuaryPos.getZ(), random);
            }
        }

        // ------------------------------------------------------------------
        // Runic Shrine — a small open square with four pillars and a chest on a central
        // plinth, watched by a Copper Golem.
        // ------------------------------------------------------------------

        private void placeRunicShrine(WorldGenLevel level, RandomSource random) {
            int cx = center.getX();
            int cz = center.getZ();
            // The shrine's ground layer is the first free block above the real terrain at the
            // centre.
            int cy = level.getHeight(Heightmap.Types.WORLD_SURFACE_WG, cx, cz);
            BlockPos c = new BlockPos(cx, cy, cz);

            BlockState mossy = ModBlocks.PIEDRA_FONT_BRICKS_CON_MUSGO.get().defaultBlockState();
            BlockState bricks = ModBlocks.STONE_NEW_BRICKS.get().defaultBlockState();
            BlockState stone = ModBlocks.FONT_STONE.get().defaultBlockState();
            BlockState light = ModBlocks.LUZ.get().defaultBlockState();
            BlockState crystal = ModBlocks.FONT_CRYSTAL.get().defaultBlockState();

            // 9x9 square without its corners, supported down to the ground.
            for (int dx = -4; dx <= 4; dx++) {
                // The shrine's square is 9x9 without its four corners, cleared 7 high, with bricks
                // along the axes and mossy elsewhere.
                for (int dz = -4; dz <= 4; dz++) {
                    if (Math.abs(dx) == 4 && Math.abs(dz) == 4) {
                        continue;
                    }
                    for (int dy = 1; dy <= 7; dy++) {
                        level.setBlock(c.offset(dx, dy, dz), Blocks.AIR.defaultBlockState(), Block.UPDATE_CLIENTS);
                    }
                    level.setBlock(c.offset(dx, 0, dz), (dx == 0 || dz == 0) ? bricks : mossy, Block.UPDATE_CLIENTS);
                    // Support runs at most four blocks down and stops at the first solid,
                    // fluid-free block.
                    for (int dy = -1; dy >= -4; dy--) {
                        BlockPos sub = c.offset(dx, dy, dz);
                        if (level.getBlockState(sub).canBeReplaced() || !level.getFluidState(sub).isEmpty()) {
                            level.setBlock(sub, stone, Block.UPDATE_CLIENTS);
                        } else {
                            break;
                        }
                    }
                }
            }
            // Four slim pillars with crystal caps.
            int[][] pillars = {{-3, -3}, {3, -3}, {-3, 3}, {3, 3}};
            // Pillars at (±3, ±3) are mossy from y=1 to 5 with a light at y=4 and a crystal at
            // y=6.
            for (int[] p : pillars) {
                for (int y = 1; y <= 5; y++) {
                    level.setBlock(c.offset(p[0], y, p[1]), y == 4 ? light : mossy, Block.UPDATE_CLIENTS);
                }
                level.setBlock(c.offset(p[0], 6, p[1]), crystal, Block.UPDATE_CLIENTS);
            }
            // No roof — just a crumbling lintel between the pillars.
            for (int i = -2; i <= 2; i++) {
                // One roll per i decides all four sides at once, so the gaps line up: if i=0
                // fails, the middle of every side is open; the ends at |i| = 2 are always set.
                if (Math.abs(i) == 2 || random.nextInt(3) != 0) {
                    level.setBlock(c.offset(i, 5, -3), mossy, Block.UPDATE_CLIENTS);
                    level.setBlock(c.offset(i, 5, 3), mossy, Block.UPDATE_CLIENTS);
                    level.setBlock(c.offset(-3, 5, i), bricks, Block.UPDATE_CLIENTS);
                    level.setBlock(c.offset(3, 5, i), bricks, Block.UPDATE_CLIENTS);
                }
            }
            // Centre: a plinth with a chest on top.
            level.setBlock(c.offset(0, 1, 0), bricks, Block.UPDATE_CLIENTS);
            // The chest is set up inline with the same steps as placeLootChest, using the shrine's
            // own table.
            BlockPos chestPos = c.offset(0, 2, 0);
            level.setBlock(chestPos, Blocks.CHEST.defaultBlockState(), Block.UPDATE_CLIENTS);
            BlockEntity be = level.getBlockEntity(chestPos);
            if (be instanceof RandomizableContainerBlockEntity chest) {
                chest.setLootTable(ResourceKey.create(Registries.LOOT_TABLE, SHRINE_LOOT), random.nextLong());
            }
            // The golem stands inside the square, two blocks south-east of the plinth, on the
            // ground layer.
            spawnStructureCopperGolem(level, cx + 2, cy + 1, cz + 2, random);
        }

        /** Loot table for the runic shrine's chest. */
        private static final ResourceLocation SHRINE_LOOT =
            ResourceLocation.fromNamespaceAndPath("fennetra", "chests/runic_shrine");

        // ------------------------------------------------------------------
        // Canopy Outpost — a raised ancient-wood platform with fences, a chest, a
        // crafting table and a font crystal.
        // ------------------------------------------------------------------

        private void placeCanopyOutpost(WorldGenLevel level, RandomSource random) {
            int cx = center.getX();
            int cz = center.getZ();
            // The deck is 18 blocks above the first free block at the centre.
            int sy = level.getHeight(Heightmap.Types.WORLD_SURFACE_WG, cx, cz);
            // Posts run from sy-3 to deckY+4, anchoring three blocks into the ground; for sy=70
            // that is y 67..92 with the deck at 88.
            int deckY = sy + 18;
            BlockPos deck = new BlockPos(cx, deckY, cz);

            BlockState log = ModBlocks.ANCIENT_LOG.get().defaultBlockState();
            BlockState planks = ModBlocks.ANCIENT_PLANKS.get().defaultBlockState();
            BlockState lantern = ModBlocks.AMBER_LANTERN.get().defaultBlockState();
            BlockState fence = Blocks.DARK_OAK_FENCE.defaultBlockState();
            BlockState vine = ModBlocks.FONT_GLOW_VINE.get().defaultBlockState();

            // Four corner posts from below the ground up past the deck, lanterns on top.
            int[][] posts = {{-3, -3}, {3, -3}, {-3, 3}, {3, 3}};
            // The four corner posts carry lanterns at deckY+5, in the gaps the roof leaves over
            // them.
            for (int[] p : posts) {
                for (int y = sy - 3; y <= deckY + 4; y++) {
                    level.setBlock(new BlockPos(cx + p[0], y, cz + p[1]), log, Block.UPDATE_CLIENTS);
                }
                level.setBlock(new BlockPos(cx + p[0], deckY + 5, cz + p[1]), lantern, Block.UPDATE_CLIENTS);
            }
            // 7x7 deck with a fence rim, open in the middle of the south side.
            for (int dx = -3; dx <= 3; dx++) {
                for (int dz = -3; dz <= 3; dz++) {
                    // The deck loop skips the post cells, so the plank floor and the clearing
                    // never cut the logs.
                    if (Math.abs(dx) == 3 && Math.abs(dz) == 3) continue; // the posts stand here
                    for (int dy = 1; dy <= 5; dy++) {
                        level.setBlock(deck.offset(dx, dy, dz), Blocks.AIR.defaultBlockState(), Block.UPDATE_CLIENTS);
                    }
                    level.setBlock(deck.offset(dx, 0, dz), planks, Block.UPDATE_CLIENTS);
                    boolean rim = Math.abs(dx) == 3 || Math.abs(dz) == 3;
                    // Fences line the deck rim except the cell at (0, 3), the opening on the south
                    // side; the corner test repeats the skip above.
                    if (rim && !(dx == 0 && dz == 3) && !(Math.abs(dx) == 3 && Math.abs(dz) == 3)) {
                        level.setBlock(deck.offset(dx, 1, dz), fence, Block.UPDATE_CLIENTS);
                    }
                }
            }
            // Roof: a plank lid, raised by one over the centre, open over the four posts' lanterns.
            for (int dx = -4; dx <= 4; dx++) {
                for (int dz = -4; dz <= 4; dz++) {
                    // The roof skips the 9x9's outer corners and the four post cells, leaving the
                    // post lanterns exposed.
                    if (Math.abs(dx) == 4 && Math.abs(dz) == 4 || Math.abs(dx) == 3 && Math.abs(dz) == 3) {
                        continue;
                    }
                    // Cells within the inner 5x5 go at y=6 and the rest at y=5, so (2, 2) is at 6
                    // while (3, 0) and (4, 1) are at 5.
                    int roofY = (Math.abs(dx) <= 2 && Math.abs(dz) <= 2) ? 6 : 5;
                    level.setBlock(deck.offset(dx, roofY, dz), planks, Block.UPDATE_CLIENTS);
                }
            }
            // A vine thread dropping toward the ground.
            for (int y = deckY + 4; y >= sy; y--) {
                // The vine runs at z=cz+4, one block past the deck's south edge and under the roof
                // overhang, from deckY+4 down to the ground.
                BlockPos vp = new BlockPos(cx, y, cz + 4);
                // Only replaceable cells get vine, so the strand passes through leaves or grass
                // and stops nowhere.
                if (level.getBlockState(vp).canBeReplaced()) {
                    level.setBlock(vp, vine, Block.UPDATE_CLIENTS);
                }
            }
            // Chest, crafting table and crystal.
            BlockPos chestPos = deck.offset(0, 1, -2);
            // The chest is on the deck two blocks north of centre, with the crafting table to its
            // west and the crystal to its east.
            level.setBlock(chestPos, Blocks.CHEST.defaultBlockState(), Block.UPDATE_CLIENTS);
            BlockEntity be = level.getBlockEntity(chestPos);
            if (be instanceof RandomizableContainerBlockEntity chest) {
                chest.setLootTable(ResourceKey.create(Registries.LOOT_TABLE, CANOPY_LOOT), random.nextLong());
            }
            level.setBlock(deck.offset(-1, 1, -2), Blocks.CRAFTING_TABLE.defaultBlockState(), Block.UPDATE_CLIENTS);
            level.setBlock(deck.offset(1, 1, -2), ModBlocks.FONT_CRYSTAL.get().defaultBlockState(), Block.UPDATE_CLIENTS);

            // The golem stands on the deck one block south of the centre.
            spawnStructureCopperGolem(level, cx, deckY + 1, cz + 1, random);
        }

        /** Loot table for the canopy outpost. */
        private static final ResourceLocation CANOPY_LOOT =
            ResourceLocation.fromNamespaceAndPath("fennetra", "chests/canopy_outpost");

        // ------------------------------------------------------------------
        // Trident Altar — a round stone plaza with a ring of pillars and the Trident
        // Altar at its heart; two Copper Golems stand watch.
        // ------------------------------------------------------------------

        private void placeTridentAltar(WorldGenLevel level, RandomSource random) {
            int cx = center.getX();
            int cz = center.getZ();
            // The plaza's ground layer is the first free block above the real terrain at the
            // centre.
            int sy = level.getHeight(Heightmap.Types.WORLD_SURFACE_WG, cx, cz);
            BlockPos c = new BlockPos(cx, sy, cz);

            BlockState bricks = ModBlocks.STONE_NEW_BRICKS.get().defaultBlockState();
            BlockState mossy = ModBlocks.PIEDRA_FONT_BRICKS_CON_MUSGO.get().defaultBlockState();
            BlockState stone = ModBlocks.FONT_STONE.get().defaultBlockState();
            BlockState light = ModBlocks.LUZ.get().defaultBlockState();
            BlockState lantern = ModBlocks.AMBER_LANTERN.get().defaultBlockState();
            BlockState crystal = ModBlocks.FONT_CRYSTAL.get().defaultBlockState();
            BlockState ancientLog = ModBlocks.ANCIENT_LOG.get().defaultBlockState();
            BlockState altar = ModBlocks.TRIDENT_ALTAR_BLOCK.get().defaultBlockState();

            // Circular plaza, radius 9: clearance, lights along the axes and weathering.
            for (int dx = -9; dx <= 9; dx++) {
                // The plaza is a disc cleared 11 blocks high and repaved, with supports under each
                // floor cell.
                for (int dz = -9; dz <= 9; dz++) {
                    double dist = Math.sqrt(dx * dx + dz * dz);
                    // Cells beyond 9.3 from the centre are skipped, so (9, 2) at 9.22 is in and
                    // (9, 3) at 9.49 is out.
                    if (dist > 9.3) {
                        continue;
                    }
                    for (int dy = 1; dy <= 11; dy++) {
                        level.setBlock(c.offset(dx, dy, dz), Blocks.AIR.defaultBlockState(), Block.UPDATE_CLIENTS);
                    }
                    BlockState floor;
                    // Lights go on the axes at even distances up to 6, including the centre: (0,
                    // 0), (0, ±2), (0, ±4), (0, ±6) and the same along x.
                    if ((dx == 0 || dz == 0) && Math.abs(dx) <= 6 && Math.abs(dz) <= 6 && Math.abs(dx) % 2 == 0 && Math.abs(dz) % 2 == 0) {
                        floor = light;
                    } else if (dist > 7.8) {
                        floor = bricks;
                    } else {
                        floor = random.nextInt(3) == 0 ? bricks : mossy;
                    }
                    level.setBlock(c.offset(dx, 0, dz), floor, Block.UPDATE_CLIENTS);
                    // Support ground: walk down until real terrain.
                    for (int dy = -1; dy >= -6; dy--) {
                        // Support runs at most six blocks down and stops at the first solid,
                        // fluid-free block.
                        BlockPos sub = c.offset(dx, dy, dz);
                        if (level.getBlockState(sub).canBeReplaced() || !level.getFluidState(sub).isEmpty()) {
                            level.setBlock(sub, stone, Block.UPDATE_CLIENTS);
                        } else {
                            break;
                        }
                    }
                }
            }
            // Pillars: four tall mossy cardinal ones and four shorter log ones on the
            // diagonals, each with a lantern below its top and a crystal cap.
            int[][] pillars = {{0, -8}, {0, 8}, {-8, 0}, {8, 0}, {-6, -6}, {6, -6}, {-6, 6}, {6, 6}};
            for (int i = 0; i < pillars.length; i++) {
                int px = pillars[i][0];
                int pz = pillars[i][1];
                // The first four entries are the cardinal pillars; the loop relies on that order
                // to choose their height and material.
                boolean cardinal = i < 4;
                int h = cardinal ? 7 : 5;
                for (int y = 1; y <= h; y++) {
                    // A cardinal pillar reads bricks, mossy from 2 to 5, a lantern at 6 and bricks
                    // at 7 with a crystal at 8; a diagonal one reads bricks, log at 2 and 3, a
                    // lantern at 4 and bricks at 5 with a crystal at 6.
                    level.setBlock(c.offset(px, y, pz), y == h - 1 ? lantern : (y == 1 || y == h ? bricks : (cardinal ? mossy : ancientLog)), Block.UPDATE_CLIENTS);
                }
                level.setBlock(c.offset(px, h + 1, pz), crystal, Block.UPDATE_CLIENTS);
            }
            // The altar stands on a 3x3 dais at the centre.
            for (int dx = -1; dx <= 1; dx++) {
                // The 3x3 dais at y=1 has a light at its centre, directly under the altar.
                for (int dz = -1; dz <= 1; dz++) {
                    level.setBlock(c.offset(dx, 1, dz), (dx == 0 && dz == 0) ? light : bricks, Block.UPDATE_CLIENTS);
                }
            }
            // The altar sits on the dais light at y=2.
            level.setBlock(c.offset(0, 2, 0), altar, Block.UPDATE_CLIENTS);

            // Two sentinels: one golem either side of the plaza.
            spawnStructureCopperGolem(level, cx - 4, sy + 1, cz + 4, random);
            // The two golems stand at opposite diagonals, (-4, 4) and (4, -4), inside the pillar
            // ring.
            spawnStructureCopperGolem(level, cx + 4, sy + 1, cz - 4, random);
        }

        // ------------------------------------------------------------------
        // Sky Shrine — a floating stone sanctuary 24 blocks above the ground, with a
        // Wind Vent on the ground below it.
        // ------------------------------------------------------------------

        private void placeSkyShrine(WorldGenLevel level, RandomSource random) {
            int cx = center.getX();
            int cz = center.getZ();
            // The disc's base height is 24 blocks above the first free block at the centre.
            int sy = level.getHeight(Heightmap.Types.WORLD_SURFACE_WG, cx, cz);
            int skyY = sy + 24;
            BlockPos sky = new BlockPos(cx, skyY, cz);

            BlockState bricks = ModBlocks.STONE_NEW_BRICKS.get().defaultBlockState();
            BlockState mossy = ModBlocks.PIEDRA_FONT_BRICKS_CON_MUSGO.get().defaultBlockState();
            BlockState stone = ModBlocks.FONT_STONE.get().defaultBlockState();
            BlockState astralite = ModBlocks.ASTRALITE_ORE.get().defaultBlockState();
            BlockState light = ModBlocks.LUZ.get().defaultBlockState();
            BlockState lantern = ModBlocks.AMBER_LANTERN.get().defaultBlockState();
            BlockState crystal = ModBlocks.FONT_CRYSTAL.get().defaultBlockState();
            BlockState windVent = ModBlocks.WIND_VENT.get().defaultBlockState();
            BlockState vine = ModBlocks.FONT_GLOW_VINE.get().defaultBlockState();

            // A floating disc of astralite-speckled stone.
            for (int dx = -4; dx <= 4; dx++) {
                // The disc is 9x9 without its corners; each cell clears 7 layers above the deck
                // and builds its own underside.
                for (int dz = -4; dz <= 4; dz++) {
                    if (Math.abs(dx) == 4 && Math.abs(dz) == 4) {
                        continue;
                    }
                    for (int dy = 1; dy <= 7; dy++) {
                        level.setBlock(sky.offset(dx, dy, dz), Blocks.AIR.defaultBlockState(), Block.UPDATE_CLIENTS);
                    }
                    // The top layer has one light at the centre, a brick rim at distance 4 and
                    // mossy blocks inside.
                    level.setBlock(sky.offset(dx, 0, dz), (dx == 0 && dz == 0) ? light : ((Math.abs(dx) == 4 || Math.abs(dz) == 4) ? bricks : mossy), Block.UPDATE_CLIENTS);
                    // Underside: rounded, mixing stone and astralite.
                    int depth = Math.max(1, 5 - (int) Math.round(Math.sqrt(dx * dx + dz * dz)));
                    // Underside depth is 5 minus the rounded distance, at least 1: 5 at the
                    // centre, 4 at (1, 0), 2 at (2, 2) where 2.83 rounds to 3, and 1 from (3, 3)
                    // outward, making a cone.
                    for (int dy = -1; dy >= -depth; dy--) {
                        // The lowest block of the centre column is a light; every other underside
                        // block is astralite with a 1-in-7 chance and stone otherwise.
                        level.setBlock(sky.offset(dx, dy, dz), dy == -depth && dx == 0 && dz == 0 ? light : (random.nextInt(7) == 0 ? astralite : stone), Block.UPDATE_CLIENTS);
                    }
                }
            }
            // Four low pillars with crystal caps, a thin railing, a central pedestal.
            int[][] posts = {{-3, -3}, {3, -3}, {-3, 3}, {3, 3}};
            // Posts at (±3, ±3) are bricks with a lantern at y=4, under the railing layer at y=5,
            // with a crystal at y=6.
            for (int[] p : posts) {
                for (int y = 1; y <= 5; y++) {
                    level.setBlock(sky.offset(p[0], y, p[1]), y == 4 ? lantern : bricks, Block.UPDATE_CLIENTS);
                }
                level.setBlock(sky.offset(p[0], 6, p[1]), crystal, Block.UPDATE_CLIENTS);
            }
            // The railing is set after the posts, covering the rows between them at y=5 and
            // leaving the post tops intact.
            for (int i = -2; i <= 2; i++) {
                level.setBlock(sky.offset(i, 5, -3), mossy, Block.UPDATE_CLIENTS);
                level.setBlock(sky.offset(i, 5, 3), mossy, Block.UPDATE_CLIENTS);
                level.setBlock(sky.offset(-3, 5, i), mossy, Block.UPDATE_CLIENTS);
                level.setBlock(sky.offset(3, 5, i), mossy, Block.UPDATE_CLIENTS);
            }
            level.setBlock(sky.offset(0, 1, 0), bricks, Block.UPDATE_CLIENTS);
            // The chest sits on the brick pedestal at the centre of the disc.
            placeLootChest(level, sky.offset(0, 2, 0), SKY_SHRINE_LOOT, random);

            // On the ground below: a brick pad with a wind vent in its centre, and a vine
            // thread running from the disc down to the ground.
            BlockPos groundPad = new BlockPos(cx, sy, cz);
            // The pad replaces the 3x3 of top terrain blocks at sy-1, since sy is the first free
            // block above the ground.
            for (int dx = -1; dx <= 1; dx++) {
                for (int dz = -1; dz <= 1; dz++) {
                    level.setBlock(groundPad.offset(dx, -1, dz), bricks, Block.UPDATE_CLIENTS);
                }
            }
            // The vent is set after the pad and replaces its central brick, so this order matters.
            level.setBlock(groundPad.below(), windVent, Block.UPDATE_CLIENTS);
            // The vine runs at (0, 4) on the disc's rim, whose one-block underside fills skyY-1,
            // so the first air cell and the strand's top is usually skyY-2.
            for (int y = skyY - 1; y >= sy; y--) {
                BlockPos vp = new BlockPos(cx, y, cz + 4);
                if (level.getBlockState(vp).isAir()) {
                    level.setBlock(vp, vine, Block.UPDATE_CLIENTS);
                }
            }
            // The golem stands on the disc, two blocks east and one south of the pedestal.
            spawnStructureCopperGolem(level, cx + 2, skyY + 1, cz + 1, random);
        }

        /** Loot table for the sky shrine. */
        private static final ResourceLocation SKY_SHRINE_LOOT =
            ResourceLocation.fromNamespaceAndPath("fennetra", "chests/sky_shrine");

        /**
         * Clears every randomizable container in the given box and assigns it the given loot
         * table with a fresh random seed.
         */
        private static void randomizeAreaContainers(WorldGenLevel level, int cx, int sy, int cz,
                                                    int radius, int height, ResourceLocation loot,
                                                    RandomSource random) {
            // One mutable position is reused across the whole scan instead of allocating per cell.
            BlockPos.MutableBlockPos mpos = new BlockPos.MutableBlockPos();
            // The scan covers (2r+1)^2 x (height+1) positions from sy upward; radius 10 and height
            // 20 check 21 x 21 x 21 = 9261 positions.
            for (int dx = -radius; dx <= radius; dx++) {
                for (int dz = -radius; dz <= radius; dz++) {
                    for (int dy = 0; dy <= height; dy++) {
                        mpos.set(cx + dx, sy + dy, cz + dz);
                        BlockEntity be = level.getBlockEntity(mpos);
                        if (be instanceof RandomizableContainerBlockEntity container) {
                            // Existing contents are cleared before the table and seed are set, so
                            // the container holds only what the loot table later rolls.
                            container.clearContent();
                            container.setLootTable(ResourceKey.create(Registries.LOOT_TABLE, loot), random.nextLong());
                        }
                    }
                }
            }
        }
    }
}
