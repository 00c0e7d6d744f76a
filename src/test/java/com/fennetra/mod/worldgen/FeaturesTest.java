/*
 * Runs each world-generation feature once through place on a prepared region, then reads the
 * placed blocks, block entities and entities back. Each test first shapes the ground with helpers
 * from Gen and registers any templates the feature loads. For some features, chosen turns the
 * level seed and a constant into a chunk, and checks centre on that chunk's middle block at
 * c*16+8. Assertions count blocks in exact boxes and compare loot table ids, so they depend on
 * exact coordinates.
 */
package com.fennetra.mod.worldgen;

import static com.fennetra.mod.worldgen.Gen.*;
import static org.junit.jupiter.api.Assertions.*;

import com.fennetra.mod.init.ModBlocks;
import com.fennetra.mod.init.ModEntities;
import com.fennetra.mod.init.ModFeatures;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Vec3i;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LeavesBlock;
import net.minecraft.world.level.block.RotatedPillarBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import org.junit.jupiter.api.Test;

/** One run per feature (W1-W17), from Feature.place on a small world that meets its conditions. */
class FeaturesTest {
    static BlockState at(Level l, int x, int y, int z) { return l.getBlockState(new BlockPos(x, y, z)); }

    /** A tree template: a font log column at the pivot, leaves on and beside its top, one leaf apart from the tree, a luz marker east of the base. */
    static void tree(ServerLevel l, String id, int px, int pz, Block log, Block leaves) {
        // The template is px+3 wide, 6 tall and pz+2 deep. The log column runs from y 0 to 3 at
        // the pivot, with leaves at y 4 on it and one east of it. The lone leaf is two blocks
        // north at y 0, and luz is one east at the base. checkTree reads the column at x 0, z 0,
        // so the feature must put the pivot on the placement point.
        template(l, id, new Vec3i(px + 3, 6, pz + 2), w -> {
            fill(w, px, 0, pz, px, 3, pz, s(log));
            fill(w, px, 4, pz, px + 1, 4, pz, s(leaves));
            fill(w, px, 0, pz - 2, px, 0, pz - 2, s(leaves));
            fill(w, px + 1, 0, pz, px + 1, 0, pz, s(ModBlocks.LUZ));
        });
    }

    /** The block found d away from (0, y, 0) in one of the four directions (the template was turned). */
    static BlockState around(Level l, int y, int d, Block b) {
        // The rotation is not known, so it looks d away along both axes in both directions and
        // returns the first match. With no match orElseThrow fails the test.
        return List.of(at(l, d, y, 0), at(l, -d, y, 0), at(l, 0, y, d), at(l, 0, y, -d)).stream().filter(s -> s.is(b)).findFirst().orElseThrow();
    }

    static void checkTree(Level l, Block log, Block leaves) {
        // A four-log column from y 65 to 68 means the template's y 0 landed one above the ground
        // at 64. The leaf on top is at distance 1 and its neighbour at distance 2.
        assertTrue(at(l, 0, 65, 0).is(log) && at(l, 0, 68, 0).is(log));
        assertEquals(1, at(l, 0, 69, 0).getValue(LeavesBlock.DISTANCE));
        assertFalse(at(l, 0, 69, 0).getValue(LeavesBlock.PERSISTENT));
        assertEquals(2, around(l, 69, 1, leaves).getValue(LeavesBlock.DISTANCE));
        // The result is unused; around still throws if no luz is found one block from the base.
        around(l, 65, 1, ModBlocks.LUZ.get());
        // The leaf apart from the logs is not reached: distance 7, kept persistent.
        BlockState lone = around(l, 65, 2, leaves);
        // 7 is the largest leaf distance, meaning no log within reach. Being persistent keeps the
        // leaf from decaying anyway.
        assertTrue(lone.getValue(LeavesBlock.PERSISTENT));
        assertEquals(7, lone.getValue(LeavesBlock.DISTANCE));
    }

    @Test
    void w1SubterraneanDungeonBuriesTheTemplateLootsItAndPavesTheEntrance() {
        ServerLevel l = region();
        // The two results are used as chunk x and z, so cx, cz is the middle block of that chunk.
        int[] c = chosen(l.getSeed(), 0x5F3759DFL, 3, 8);
        int cx = c[0] * 16 + 8, cz = c[1] * 16 + 8;
        // Both template ids get the same hollow 5 by 5 by 5 brick shell with a chest on its floor,
        // so the test holds whichever one the feature picks.
        for (String id : List.of("templosecreto", "umberto")) {
            template(l, id, new Vec3i(5, 5, 5), w -> {
                fill(w, 0, 0, 0, 4, 4, 4, s(ModBlocks.STONE_NEW_BRICKS));
                fill(w, 1, 1, 1, 3, 3, 3, s(Blocks.AIR));
                fill(w, 2, 1, 2, 2, 1, 2, s(Blocks.CHEST));
            });
        }
        grass(l, cx, cz, 8, 64);
        // Placed at (cx+3, cz-5), yet the shell is checked around (cx, cz).
        assertTrue(place(ModFeatures.SUBTERRANEAN_DUNGEON, l, cx + 3, cz - 5, 1));
        // 98 is the shell: 125 blocks minus the 3 by 3 by 3 hollow of 27, found buried from y 50
        // to 54.
        assertEquals(98, count(l, cx - 2, 50, cz - 2, cx + 2, 54, cz + 2, ModBlocks.STONE_NEW_BRICKS.get()));
        assertEquals(List.of("chests/font_dungeon"), blockEntities(l, new BlockPos(cx, 51, cz), 2, 1, 3));
        assertTrue(at(l, cx + 1, 52, cz - 1).isAir(), "terrain inside the shell is carved out");
        // A 5 by 5 pad of 25 stone blocks on the surface at y 65, with nothing stacked above it up
        // to y 68.
        assertEquals(25, count(l, cx - 2, 65, cz - 2, cx + 2, 65, cz + 2, ModBlocks.FONT_STONE.get()), "entrance pad");
        assertEquals(0, count(l, cx - 2, 66, cz - 2, cx + 2, 68, cz + 2, ModBlocks.FONT_STONE.get()));
    }

    @Test
    void w2PalmTreePlacesItsTemplateWithLeafDistances() {
        ServerLevel l = region();
        tree(l, "palmtree1", 3, 3, ModBlocks.PALM_TREE_LOG.get(), ModBlocks.COCO_LEAVES.get());
        // The two palm templates have different pivots, (3, 3) and (1, 3); checkTree must pass
        // whichever one is chosen.
        tree(l, "palmtree2", 1, 3, ModBlocks.PALM_TREE_LOG.get(), ModBlocks.COCO_LEAVES.get());
        ground(l, 0, 0, 8, 64, s(ModBlocks.FONT_GRASS_BLOCK));
        assertTrue(place(ModFeatures.PALM_TREE, l, 0, 0, 3));
        checkTree(l, ModBlocks.PALM_TREE_LOG.get(), ModBlocks.COCO_LEAVES.get());
    }

    @Test
    void w3FontTreePlacesItsTemplateOnFontGrassWithLeafDistances() {
        ServerLevel l = region();
        for (String id : List.of("fonttree", "fonttree2")) tree(l, id, 2, 2, ModBlocks.FONT_LOG.get(), ModBlocks.FONT_LEAVES_1.get());
        // The third font tree has its pivot at (6, 4), giving it a wider footprint than the other
        // two.
        tree(l, "fonttree3", 6, 4, ModBlocks.FONT_LOG.get(), ModBlocks.FONT_LEAVES_1.get());
        grass(l, 0, 0, 8, 64);
        assertTrue(place(ModFeatures.FONT_TREE, l, 0, 0, 3));
        checkTree(l, ModBlocks.FONT_LOG.get(), ModBlocks.FONT_LEAVES_1.get());
    }

    @Test
    void w4GiantFontTreeBuildsTheHollowTreeWithTwoChests() {
        ServerLevel l = region();
        int[] c = chosen(l.getSeed(), 0x7719B4C1L, 2, 8);
        int cx = c[0] * 16 + 8, cz = c[1] * 16 + 8;
        // Grass at y 70 out to radius 18, so the whole tree base is flat.
        grass(l, cx, cz, 18, 70);
        assertTrue(place(ModFeatures.GIANT_FONT_TREE, l, cx, cz, 4));
        // Flat ground: the door faces north (first of the ties), the lower chest is behind the centre.
        assertEquals(List.of("chests/canopy_outpost"), blockEntities(l, new BlockPos(cx, 71, cz + 2), 0, 0, 0));
        // The upper chest is at y 83, three blocks north of the centre.
        assertEquals(List.of("chests/runic_shrine"), blockEntities(l, new BlockPos(cx, 83, cz - 3), 0, 0, 0));
        for (int y : new int[] {73, 78, 83}) assertTrue(at(l, cx, y, cz).is(ModBlocks.LUZ.get()));
        // The opening five blocks north at y 72 is the door; the south side at cz+3 is
        // stripped-log wall.
        assertTrue(at(l, cx, 72, cz - 5).isAir() && at(l, cx, 72, cz + 3).is(ModBlocks.FONT_STRIPPED_LOG.get()), "door north, wall south");
        assertTrue(count(l, cx - 14, 80, cz - 14, cx + 14, 100, cz + 14, ModBlocks.FONT_LEAVES_1.get()) > 300);
        // The six bough lamps, lantern and luz in turn, hang under the bough tips.
        assertEquals(3 + 3, count(l, cx - 16, 70, cz - 16, cx + 16, 100, cz + 16, ModBlocks.LUZ.get()));
        assertEquals(7 + 3, count(l, cx - 16, 70, cz - 16, cx + 16, 100, cz + 16, ModBlocks.AMBER_LANTERN.get()));
    }

    @Test
    void w5GiantGlowshroomGrowsStemAndCap() {
        ServerLevel l = region();
        grass(l, 0, 0, 6, 64);
        assertTrue(place(ModFeatures.GIANT_GLOWSHROOM, l, 0, 0, 5));
        int stem = count(l, 0, 65, 0, 0, 80, 0, ModBlocks.FONT_MUSHROOM_STEM.get());
        // The stem starts on the ground at y 65 and is 5 to 8 blocks tall.
        assertTrue(stem >= 5 && stem <= 8 && at(l, 0, 65, 0).is(ModBlocks.FONT_MUSHROOM_STEM.get()));
        // Cap size follows stem height: 74 blocks when the stem is 7 or taller, 42 otherwise.
        assertEquals(stem >= 7 ? 74 : 42, count(l, -3, 65, -3, 3, 80, 3, ModBlocks.FONT_MUSHROOM_CAP.get()));
        // The cap begins directly above the last stem block.
        assertTrue(at(l, 0, 65 + stem, 0).is(ModBlocks.FONT_MUSHROOM_CAP.get()));
    }

    @Test
    void w6MagicFloraScattersPlantsWithMossUnderVanillaFlora() {
        ServerLevel l = region();
        grass(l, 0, 0, 6, 64);
        biome(l, "font_forest");
        assertTrue(place(ModFeatures.MAGIC_FLORA, l, 0, 0, 6));
        int plants = 0;
        for (int x = -6; x <= 6; x++)
            for (int z = -6; z <= 6; z++) {
                // Every non-air block at y 65 in the 13 by 13 square is counted as a plant.
                // Vanilla plants must stand on moss; the others must stand on real font grass.
                BlockState p = at(l, x, 65, z);
                if (p.isAir()) continue;
                plants++;
                boolean vanilla = p.is(Blocks.SHORT_GRASS) || p.is(Blocks.FERN) || p.is(Blocks.ALLIUM) || p.is(Blocks.BLUE_ORCHID)
                        || p.is(Blocks.CORNFLOWER) || p.is(Blocks.FLOWERING_AZALEA);
                assertTrue(at(l, x, 64, z).is(vanilla ? Blocks.MOSS_BLOCK : ModBlocks.FONT_REAL_GRASS_BLOCK.get()), p.toString());
            }
        // Between 6 and 22 plants.
        assertTrue(plants > 5 && plants <= 22);
    }

    @Test
    void w7FairyRingPlacesRingCrystalAndBuriedChest() {
        ServerLevel l = region();
        grass(l, 0, 0, 6, 64);
        assertTrue(place(ModFeatures.FAIRY_RING, l, 0, 0, 7));
        // The ring holds 16 flowers, mixing allium and glowshroom, in the 7 by 7 square at y 65.
        assertEquals(16, count(l, -3, 65, -3, 3, 65, 3, Blocks.ALLIUM) + count(l, -3, 65, -3, 3, 65, 3, ModBlocks.FONT_GLOWSHROOM.get()));
        assertTrue(count(l, -3, 64, -3, 3, 64, 3, Blocks.MOSS_BLOCK) >= 16);
        assertTrue(at(l, 0, 65, 0).is(ModBlocks.FONT_CRYSTAL.get()) && at(l, 0, 64, 0).is(ModBlocks.PIEDRA_FONT_BRICKS_CON_MUSGO.get()));
        // The buried chest sits at y 63, under the bricks beneath the crystal.
        assertEquals(List.of("chests/fairy_ring"), blockEntities(l, new BlockPos(0, 63, 0), 0, 0, 0));
    }

    @Test
    void w8RunicShrinePlacesTheShrineAndItsChest() {
        ServerLevel l = region();
        int[] c = chosen(l.getSeed(), 0x2A71C3B9L, 2, 6);
        int cx = c[0] * 16 + 8, cz = c[1] * 16 + 8;
        grass(l, cx, cz, 6, 64);
        // Placed from (cx-8, cz+7), a corner of the chunk, yet the shrine is built at the chunk's
        // middle.
        assertTrue(place(ModFeatures.RUNIC_SHRINE, l, cx - 8, cz + 7, 8));
        assertEquals(List.of("chests/runic_shrine"), blockEntities(l, new BlockPos(cx, 65, cz), 4, 1, 8));
        assertTrue(at(l, cx, 67, cz).is(Blocks.CHEST) && at(l, cx, 66, cz).is(ModBlocks.STONE_NEW_BRICKS.get()));
        assertEquals(4, count(l, cx - 4, 66, cz - 4, cx + 4, 72, cz + 4, ModBlocks.LUZ.get()));
        assertEquals(4, count(l, cx - 4, 66, cz - 4, cx + 4, 72, cz + 4, ModBlocks.FONT_CRYSTAL.get()));
        // A cross of two 9-block arms sharing the centre gives 17 bricks.
        assertEquals(17, count(l, cx - 4, 65, cz - 4, cx + 4, 65, cz + 4, ModBlocks.STONE_NEW_BRICKS.get()), "floor cross");
    }

    @Test
    void w9FontRuinsPlacesTheTemplateOnLevelledGroundWithRuinsLoot() {
        ServerLevel l = region();
        int[] c = chosen(l.getSeed(), 0x4E88123DL, 2, 7);
        int cx = c[0] * 16 + 8, cz = c[1] * 16 + 8;
        template(l, "fontruinas", new Vec3i(5, 3, 5), w -> {
            fill(w, 0, 0, 0, 4, 0, 4, s(ModBlocks.STONE_NEW_BRICKS));
            fill(w, 2, 1, 2, 2, 1, 2, s(Blocks.CHEST));
        });
        grass(l, cx, cz, 8, 64);
        // A 2 by 2 by 2 stone bump and a hole in the ground make the site uneven, so the next
        // checks show it was levelled.
        fill(l, cx + 1, 65, cz + 1, cx + 2, 66, cz + 2, s(ModBlocks.FONT_STONE));
        l.setBlock(new BlockPos(cx - 2, 64, cz - 2), s(Blocks.AIR), 2);
        assertTrue(place(ModFeatures.FONT_RUINS, l, cx, cz, 9));
        assertEquals(25, count(l, cx - 2, 65, cz - 2, cx + 2, 65, cz + 2, ModBlocks.STONE_NEW_BRICKS.get()));
        assertEquals(List.of("chests/font_ruins"), blockEntities(l, new BlockPos(cx, 66, cz), 3, 1, 3));
        assertEquals(0, count(l, cx - 2, 66, cz - 2, cx + 2, 68, cz + 2, ModBlocks.FONT_STONE.get()), "the volume is cleared");
        assertTrue(at(l, cx - 2, 64, cz - 2).is(ModBlocks.FONT_STONE.get()), "holes under it are filled");
    }

    @Test
    void w10TitanTreeGrowsTrunkRootsBranchesAndCrown() {
        ServerLevel l = region();
        grass(l, 0, 0, 16, 64);
        assertTrue(place(ModFeatures.TITAN_TREE, l, 0, 0, 10));
        // 27 logs from y 62 to 88 matches the message with sy 65.
        assertEquals(27, count(l, 0, 62, 0, 0, 88, 0, ModBlocks.ANCIENT_LOG.get()), "centre column sy-3..sy+23");
        assertTrue(at(l, 2, 65, 0).is(ModBlocks.ANCIENT_LOG.get()), "root");
        long decaying = 0;
        for (int x = -14; x <= 14; x++)
            for (int y = 80; y <= 112; y++)
                for (int z = -14; z <= 14; z++) {
                    BlockState s = at(l, x, y, z);
                    // Counts natural leaves within distance 6 of a log, which will not decay.
                    if (s.is(ModBlocks.ANCIENT_LEAVES.get()) && !s.getValue(LeavesBlock.PERSISTENT) && s.getValue(LeavesBlock.DISTANCE) < 7) decaying++;
                }
        assertTrue(decaying > 100);
        assertTrue(count(l, -5, 66, -5, 5, 68, 5, ModBlocks.FONT_GLOW_VINE.get()) > 0, "climbing vines hang down beside the trunk");
    }

    @Test
    void w11FallenTitanLogLiesHollowAlongItsAxis() {
        ServerLevel l = region();
        grass(l, 0, 0, 14, 64);
        assertTrue(place(ModFeatures.FALLEN_TITAN_LOG, l, 0, 0, 11));
        // Whether (7, 65, 0) is filled shows the log's direction; len then walks from the origin
        // until air.
        boolean alongX = !at(l, 7, 65, 0).isAir();
        Direction d = alongX ? Direction.EAST : Direction.SOUTH;
        int len = 0;
        while (!at(l, d.getStepX() * len, 65, d.getStepZ() * len).isAir()) len++;
        assertTrue(len >= 8 && len <= 13);
        for (int i = 0; i < len; i++) {
            BlockState core = at(l, d.getStepX() * i, 66, d.getStepZ() * i);
            // The core row at y 66 is hollow except possibly a crystal at index len/2.
            assertTrue(core.isAir() || i == len / 2 && core.is(ModBlocks.FONT_CRYSTAL.get()));
            BlockState bottom = at(l, d.getStepX() * i, 65, d.getStepZ() * i);
            // The bottom row is amber or logs lying along the log's own axis.
            assertTrue(bottom.is(ModBlocks.FONT_AMBER.get()) || bottom.getValue(RotatedPillarBlock.AXIS) == d.getAxis());
        }
    }

    @Test
    void w12SwampBasinFlattensSwampGroundToLandAt65AndPoolsAt64() {
        ServerLevel l = region();
        // The plains biome is saved before the region is turned into swamp; the second placement
        // below reuses it.
        var plains = l.getBiome(BlockPos.ZERO);
        biome(l, "font_bioluminescent_swamp");
        grass(l, 24, 24, 8, 70);
        // (19, 27) is in chunk (1, 1), blocks 16 to 31, which the loop below scans.
        assertTrue(place(ModFeatures.SWAMP_BASIN, l, 19, 27, 12));
        int pools = 0;
        for (int x = 16; x < 32; x++)
            for (int z = 16; z < 32; z++) {
                // WORLD_SURFACE_WG is one above the highest non-air block, so ws-1 is the top
                // block. Water topping at 64 gives 65; land at 65 or 66 gives 66 or 67.
                int ws = l.getHeight(Heightmap.Types.WORLD_SURFACE_WG, x, z);
                BlockState top = at(l, x, ws - 1, z);
                if (top.is(Blocks.WATER)) {
                    pools++;
                    assertEquals(65, ws);
                } else {
                    assertTrue(ws == 66 || ws == 67, "land at 65/66: " + ws);
                    assertTrue(at(l, x, ws - 2, z).is(ModBlocks.FONT_GRASS_BLOCK.get()), top.toString());
                }
            }
        // Between 101 and 255 of the 256 columns are pools, so the chunk has both water and land.
        assertTrue(pools > 100 && pools < 256, "chunk (1,1) has both: " + pools);

        // Chunk (3,1) on a border, plains from x 56: the swamp keeps its height at the border and sinks inward.
        for (int x = 56; x < 90; x++)
            for (int z = -10; z < 60; z++) l.setBiome(x, z, plains);
        grass(l, 56, 24, 8, 70);
        assertTrue(place(ModFeatures.SWAMP_BASIN, l, 50, 20, 12));
        for (int z = 16; z < 32; z++) {
            // x 55 is the last swamp column at the border and keeps the original surface, grass at
            // 70; x 48 further in sinks lower.
            assertEquals(71, l.getHeight(Heightmap.Types.WORLD_SURFACE_WG, 55, z));
            assertTrue(l.getHeight(Heightmap.Types.WORLD_SURFACE_WG, 48, z) < 71);
            // The plains columns are left as they were: grass at 70 with air above.
            for (int x = 56; x < 64; x++) assertTrue(at(l, x, 70, z).is(ModBlocks.FONT_REAL_GRASS_BLOCK.get()) && at(l, x, 71, z).isAir());
        }
    }

    @Test
    void w13SwampTreeStandsInOneBlockOfWater() {
        ServerLevel l = region();
        // Mud up to y 63 and one layer of water at 64 above it.
        ground(l, 0, 0, 6, 63, s(Blocks.MUD));
        fill(l, -6, 64, -6, 6, 64, 6, s(Blocks.WATER));
        assertTrue(place(ModFeatures.SWAMP_TREE, l, 0, 0, 13));
        // The trunk starts in the water at y 64 and goes on up through y 66.
        assertTrue(at(l, 0, 64, 0).is(ModBlocks.FONT_LOG.get()) && at(l, 0, 66, 0).is(ModBlocks.FONT_LOG.get()));
        int leaves = count(l, -5, 68, -5, 5, 76, 5, ModBlocks.FONT_LEAVES_1.get());
        assertTrue(leaves > 60, "crown " + leaves);
    }

    @Test
    void w14SwampFloraPutsPadsOnWaterAndPlantsOnTheBank() {
        ServerLevel l = region();
        biome(l, "font_bioluminescent_swamp");
        fill(l, 0, 60, 0, 15, 64, 15, s(Blocks.MUD));
        // The west half, x 0 to 7, becomes water at 63 and 64, leaving the east half as a mud
        // bank.
        fill(l, 0, 63, 0, 7, 64, 15, s(Blocks.WATER));
        // A canopy over the water: leaves are looked through (#minecraft:leaves).
        fill(l, 0, 72, 0, 7, 72, 15, s(ModBlocks.FONT_LEAVES_1));
        assertTrue(place(ModFeatures.SWAMP_FLORA, l, 5, 5, 14));
        int pads = count(l, 0, 65, 0, 7, 65, 15, Blocks.LILY_PAD), giant = count(l, 0, 65, 0, 8, 65, 15, ModBlocks.GIANT_LILY_PAD.get());
        // Giant pads come in groups of four blocks, so their count is a multiple of 4 and at most
        // 16; the giant-pad box reaches x 8, one column onto the bank.
        assertTrue(pads > 0 && pads <= 14 && giant % 4 == 0 && giant <= 16, pads + " " + giant);
        assertTrue(count(l, 0, 63, 0, 7, 63, 15, Blocks.SEAGRASS) > 0);
        int plants = 0;
        for (int x = 8; x < 16; x++)
            for (int z = 0; z < 16; z++) if (!at(l, x, 65, z).isAir() && !at(l, x, 65, z).is(ModBlocks.GIANT_LILY_PAD.get())) plants++;
        assertTrue(plants > 10, "bank plants " + plants);
    }

    @Test
    void w15CrystalSpireRaisesTheNeedleAndItsGolem() {
        ServerLevel l = region();
        ground(l, 0, 0, 8, 64, s(ModBlocks.FONT_STONE));
        assertTrue(place(ModFeatures.CRYSTAL_SPIRE, l, 0, 0, 5));
        // The light on the axis sits on the first layer, at y 65.
        assertTrue(at(l, 0, 65, 0).is(ModBlocks.LUZ.get()), "axis light on layer 0");
        assertTrue(count(l, -8, 65, -8, 8, 90, 8, Blocks.AMETHYST_BLOCK) > 5);
        assertTrue(count(l, -8, 65, -8, 8, 90, 8, ModBlocks.FONT_CRYSTAL.get()) >= 1);
        // The only entity in the region is one crystal golem.
        assertEquals(List.of("crystal_golem"), entities(l));
        var golem = entity(l, ModEntities.CRYSTAL_GOLEM.get());
        assertEquals(65.0, golem.getY());
        // The golem stands on the ground at y 65, at x 4.5 or 5.5.
        assertTrue(golem.getX() == 4.5 || golem.getX() == 5.5);
    }

    @Test
    void w16FloatingIslandFloatsWithTreeVinesAndVents() {
        ServerLevel l = region();
        grass(l, 0, 0, 12, 64);
        assertTrue(place(ModFeatures.FLOATING_ISLAND, l, 0, 0, 16));
        // The vent is on the ground under the island, at y 64.
        assertTrue(at(l, 0, 64, 0).is(ModBlocks.WIND_VENT.get()), "vent under the island");
        int top = 79;
        while (!at(l, 0, top + 1, 0).is(ModBlocks.FONT_LOG.get())) top++;
        assertTrue(top <= 93 && at(l, 0, top, 0).is(ModBlocks.FONT_REAL_GRASS_BLOCK.get()));
        assertEquals(1, count(l, -8, top, -8, 8, top, 8, ModBlocks.WIND_VENT.get()));
        // Exactly one luz in the column from 66 up to the surface.
        assertEquals(1, count(l, 0, 66, 0, 0, top, 0, ModBlocks.LUZ.get()), "núcleo de luz at the bottom tip");
        assertTrue(count(l, -8, top - 1, -8, 8, top - 1, 8, ModBlocks.FONT_GRASS_BLOCK.get()) > 40);
        assertTrue(count(l, -8, top + 1, -8, 8, top + 10, 8, ModBlocks.FONT_LEAVES_1.get()) > 20);
        // "La primera liana llega hasta el suelo": one vine ends on the ground cell (y 65).
        assertTrue(count(l, -8, 65, -8, 8, 65, 8, ModBlocks.FONT_GLOW_VINE.get()) >= 1);
    }

    @Test
    void w17FontCaveDecorHangsAndGrowsDecorInACave() {
        ServerLevel l = region();
        // Solid stone from 0 to 40, then a hollow from 20 to 30. The cave's floor is stone at y 19
        // and its ceiling stone at y 31.
        fill(l, 0, 0, 0, 15, 40, 15, s(ModBlocks.FONT_STONE));
        fill(l, 0, 20, 0, 15, 30, 15, s(Blocks.AIR));
        assertTrue(place(ModFeatures.FONT_CAVE_DECOR, l, 7, 7, 17));
        int ceiling = 0, floor = 0;
        for (int x = 0; x < 16; x++)
            for (int z = 0; z < 16; z++) {
                if (!at(l, x, 30, z).isAir()) ceiling++;
                if (!at(l, x, 20, z).isAir()) floor++;
            }
        // Non-air at y 30 is decor hanging from the ceiling, and at y 20 decor growing from the
        // floor; more than 3 of each.
        assertTrue(ceiling > 3 && floor > 3, ceiling + " " + floor);
        // Moss at y 19 replaces part of the stone floor.
        assertTrue(count(l, 0, 19, 0, 15, 19, 15, Blocks.MOSS_BLOCK) > 0);
    }
}
