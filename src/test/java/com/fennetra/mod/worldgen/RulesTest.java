/*
 * Checks the rules the features rest on. refuses builds a fresh region, optionally hands in every
 * template, lets the test set up ground that breaks one condition, snapshots the area, places the
 * feature with seed 7, and asserts it returned false, changed no block in the box and spawned no
 * entity. The selection test runs each region-based feature over every chunk of one region and
 * expects exactly the chunk Gen.chosen predicts. The rotation test replays the feature's random
 * draws to predict its rotation and checks where the trunk and its marker land.
 */
package com.fennetra.mod.worldgen;

import static com.fennetra.mod.worldgen.Gen.*;
import static org.junit.jupiter.api.Assertions.*;

import com.fennetra.mod.init.ModBlocks;
import com.fennetra.mod.init.ModFeatures;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;
import java.util.function.Consumer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Vec3i;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;
import net.neoforged.neoforge.registries.DeferredHolder;
import org.junit.jupiter.api.Test;

/** The rules the features rest on: failed conditions place nothing, chunk selection, template rotation. */
class RulesTest {
    /**
     * One feature and the column (x, z) where the test places it.
     */
    record Site(DeferredHolder<Feature<?>, Feature<NoneFeatureConfiguration>> feature, int x, int z) {
    }

    static Site chunkSite(DeferredHolder<Feature<?>, Feature<NoneFeatureConfiguration>> f, long salt, int margin, int span) {
        // Seed 0 and the feature's salt, margin and span pick the chunk the feature selects, and
        // the site is that chunk's centre: local chunk {3, 5} gives (56, 88). The refusal then
        // comes from the world, not from being in the wrong chunk.
        int[] c = chosen(0L, salt, margin, span);
        return new Site(f, c[0] * 16 + 8, c[1] * 16 + 8);
    }

    /**
     * Order matters: the template test picks sites by index (6 font tree, 7 palm tree, 10 ruins,
     * 11 dungeon). The salts, margins and spans must match the rows of the selection test.
     */
    static final List<Site> SITES = List.of(new Site(ModFeatures.CRYSTAL_SPIRE, 0, 0), new Site(ModFeatures.FAIRY_RING, 0, 0),
            new Site(ModFeatures.GIANT_GLOWSHROOM, 0, 0), new Site(ModFeatures.MAGIC_FLORA, 0, 0), new Site(ModFeatures.TITAN_TREE, 0, 0),
            new Site(ModFeatures.FALLEN_TITAN_LOG, 0, 0), new Site(ModFeatures.FONT_TREE, 0, 0), new Site(ModFeatures.PALM_TREE, 0, 0),
            new Site(ModFeatures.SWAMP_TREE, 0, 0), chunkSite(ModFeatures.RUNIC_SHRINE, 0x2A71C3B9L, 2, 6),
            chunkSite(ModFeatures.FONT_RUINS, 0x4E88123DL, 2, 7), chunkSite(ModFeatures.SUBTERRANEAN_DUNGEON, 0x5F3759DFL, 3, 8),
            chunkSite(ModFeatures.GIANT_FONT_TREE, 0x7719B4C1L, 2, 8));

    /** Every template the features load, so a refusal comes from the world and not from a missing template. */
    static void templates(ServerLevel l) {
        String[] ids = {"fonttree", "fonttree2", "fonttree3", "palmtree1", "palmtree2"};
        // ids and pivots are parallel arrays: pivots[i] goes with ids[i].
        int[][] pivots = {{2, 2}, {2, 2}, {6, 4}, {3, 3}, {1, 3}};
        for (int i = 0; i < ids.length; i++) FeaturesTest.tree(l, ids[i], pivots[i][0], pivots[i][1], ModBlocks.FONT_LOG.get(), ModBlocks.FONT_LEAVES_1.get());
        // The other three templates are a plain 3 × 2 × 3 block of bricks; only their presence
        // matters here.
        for (String id : List.of("fontruinas", "templosecreto", "umberto"))
            template(l, id, new Vec3i(3, 2, 3), w -> fill(w, 0, 0, 0, 2, 1, 2, s(ModBlocks.STONE_NEW_BRICKS)));
    }

    /** Runs the feature on the world the setup builds around its site, and checks it refuses and leaves the world as it was. */
    static void refuses(Site site, int y0, int y1, boolean withTemplates, Consumer<ServerLevel> setup) {
        ServerLevel l = region();
        // Templates go in before setup, so setup's blocks are what the feature sees.
        if (withTemplates) templates(l);
        setup.accept(l);
        // Radius 18 covers the usual 16-block ground with two blocks to spare; y0 and y1 are
        // chosen per case to cover the ground and anything the feature might build.
        List<?> before = snapshot(l, site.x(), site.z(), 18, y0, y1);
        assertFalse(place(site.feature(), l, site.x(), site.z(), 7), site.feature().getId() + " placed");
        assertEquals(before, snapshot(l, site.x(), site.z(), 18, y0, y1), site.feature().getId() + " changed the world");
        // A refused feature must not spawn guards either.
        assertTrue(l.getAllEntities().isEmpty());
    }

    @Test
    void wetColumnsAndHeightsOutsideTheBandPlaceNothing() {
        // Each site meets three worlds: wet (or, for the giant tree, under a canopy), ground too
        // low at 40, and ground too high at 250.
        for (Site site : SITES) {
            // Two blocks of water over the ground: the surface and ocean-floor heights differ. The
            // giant tree looks for its ground through water, leaves and logs; there the ocean
            // floor must stay within 4 of it, which a canopy 10 up breaks.
            if (site.feature() == ModFeatures.GIANT_FONT_TREE) for (var canopy : List.of(ModBlocks.FONT_LEAVES_1, ModBlocks.ANCIENT_LOG)) refuses(site, 60, 110, true, l -> {
                grass(l, site.x(), site.z(), 16, 70);
                fill(l, site.x() - 16, 80, site.z() - 16, site.x() + 16, 80, site.z() + 16, s(canopy));
            });
            else refuses(site, 60, 110, true, l -> {
                grass(l, site.x(), site.z(), 16, 70);
                fill(l, site.x() - 16, 71, site.z() - 16, site.x() + 16, 72, site.z() + 16, s(Blocks.WATER));
            });
            // Ground top at 40: the stone fill is empty (50 > 39), so the world is one grass layer
            // at y 40.
            refuses(site, 35, 80, true, l -> grass(l, site.x(), site.z(), 16, 40));
            // Stone fills y 50 to 249 under grass at 250, which is above every feature's accepted
            // band.
            refuses(site, 245, 300, true, l -> grass(l, site.x(), site.z(), 16, 250));
        }
        // The island must float at most at 240.
        refuses(new Site(ModFeatures.FLOATING_ISLAND, 0, 0), 220, 300, false, l -> grass(l, 0, 0, 8, 230));
        // The titan log's samples along its length must stay within 2 blocks of the origin.
        refuses(new Site(ModFeatures.FALLEN_TITAN_LOG, 0, 0), 60, 80, false, l -> {
            // The grass top is at 64 and each wall rises 4 above it (y 65 to 68), at distance 3
            // from the origin along one axis, so the log fails whichever way it lies.
            grass(l, 0, 0, 14, 64);
            fill(l, -14, 65, 3, 14, 68, 3, s(ModBlocks.FONT_STONE));
            fill(l, 3, 65, -14, 3, 68, 14, s(ModBlocks.FONT_STONE));
        });
    }

    @Test
    void wrongGroundWrongBiomeAndMissingTemplatesPlaceNothing() {
        // Amethyst replaces grass as the top block, with every template handed in so only the
        // ground is wrong.
        for (var f : List.of(ModFeatures.FAIRY_RING, ModFeatures.GIANT_GLOWSHROOM, ModFeatures.MAGIC_FLORA, ModFeatures.TITAN_TREE,
                ModFeatures.FONT_TREE, ModFeatures.PALM_TREE, ModFeatures.SWAMP_TREE))
            refuses(new Site(f, 0, 0), 60, 110, true, l -> ground(l, 0, 0, 16, 70, s(Blocks.AMETHYST_BLOCK)));
        refuses(new Site(ModFeatures.MAGIC_FLORA, 0, 0), 60, 80, false, l -> {
            // The ground is good, but the default biome key becomes fennetra:font_crystal_canyon.
            grass(l, 0, 0, 8, 64);
            biome(l, "font_crystal_canyon");
        });
        // Swamp features outside the swamp biome.
        refuses(new Site(ModFeatures.SWAMP_BASIN, 8, 8), 60, 80, false, l -> grass(l, 8, 8, 8, 70));
        refuses(new Site(ModFeatures.SWAMP_FLORA, 8, 8), 55, 80, false, l -> {
            // Mud at y 60 to 62 under two layers of water across chunk 0, while the biome stays
            // the default.
            fill(l, 0, 60, 0, 15, 62, 15, s(Blocks.MUD));
            fill(l, 0, 63, 0, 15, 64, 15, s(Blocks.WATER));
        });
        // No template handed in: the template features return false on good ground.
        for (Site site : List.of(SITES.get(6), SITES.get(7), SITES.get(10), SITES.get(11)))
            refuses(site, 40, 110, false, l -> grass(l, site.x(), site.z(), 16, 70));
        // A trunk nearby keeps trees apart.
        refuses(new Site(ModFeatures.TITAN_TREE, 0, 0), 60, 80, false, l -> {
            grass(l, 0, 0, 16, 64);
            // The log stands 4 above the grass, at (6, 68, -6) from the origin.
            l.setBlock(new BlockPos(6, 68, -6), s(ModBlocks.ANCIENT_LOG), 2);
        });
    }

    @Test
    void ruinsDungeonShrineAndGiantTreeEachPickOneChunkPerRegion() {
        // Each row holds the feature, the region size in chunks, the salt, the margin and the
        // span. The pick must fit the region: margin + span - 1 gives 7 < 10, 8 < 11, 10 < 14 and
        // 9 < 12.
        Object[][] cases = {{ModFeatures.RUNIC_SHRINE, 10, 0x2A71C3B9L, 2, 6}, {ModFeatures.FONT_RUINS, 11, 0x4E88123DL, 2, 7},
                {ModFeatures.SUBTERRANEAN_DUNGEON, 14, 0x5F3759DFL, 3, 8}, {ModFeatures.GIANT_FONT_TREE, 12, 0x7719B4C1L, 2, 8}};
        for (Object[] c : cases) {
            @SuppressWarnings("unchecked")
            var f = (DeferredHolder<Feature<?>, Feature<NoneFeatureConfiguration>>) c[0];
            int region = (int) c[1];
            ServerLevel l = region();
            templates(l);
            // One grass layer at y 64 over the whole region, e.g. x and z 0 to 159 for a region of
            // 10 chunks.
            fill(l, 0, 64, 0, region * 16 - 1, 64, region * 16 - 1, s(ModBlocks.FONT_REAL_GRASS_BLOCK));
            List<List<Integer>> picked = new ArrayList<>();
            for (int x = 0; x < region; x++)
                for (int z = 0; z < region; z++)
                    if (place(f, l, x * 16 + 3, z * 16 + 12, 1)) picked.add(List.of(x, z));
            int[] expected = chosen(0L, (long) c[2], (int) c[3], (int) c[4]);
            // Comparing with a one-element list fails both when no chunk and when more than one
            // chunk accepts.
            assertEquals(List.of(List.of(expected[0], expected[1])), picked, f.getId().toString());
        }
    }

    @Test
    void templateTurnsAboutThePivotSoTheTrunkStaysOnTheOrigin() {
        Set<Rotation> seen = EnumSet.noneOf(Rotation.class);
        // Twelve seeds must between them hit all four rotations (checked at the end), so every
        // branch of the switch is exercised.
        for (long seed = 0; seed < 12; seed++) {
            ServerLevel l = region();
            templates(l);
            grass(l, 0, 0, 8, 64);
            assertTrue(place(ModFeatures.FONT_TREE, l, 0, 0, seed));
            RandomSource r = RandomSource.create(seed);
            // Replays the feature's draws: one nextInt(10), then the rotation. If the feature
            // changes its order of draws, this prediction no longer matches.
            r.nextInt(10);
            Rotation rot = Rotation.getRandom(r);
            seen.add(rot);
            // The luz marker sits east of the trunk base in the template.
            BlockPos marker = switch (rot) {
                case NONE -> new BlockPos(1, 65, 0);
                case CLOCKWISE_90 -> new BlockPos(0, 65, 1);
                case CLOCKWISE_180 -> new BlockPos(-1, 65, 0);
                case COUNTERCLOCKWISE_90 -> new BlockPos(0, 65, -1);
            };
            // For every rotation the trunk base stays at (0, 65, 0), just above the grass at 64.
            assertTrue(l.getBlockState(new BlockPos(0, 65, 0)).is(ModBlocks.FONT_LOG.get()), rot.toString());
            assertTrue(l.getBlockState(marker).is(ModBlocks.LUZ.get()), rot.toString());
        }
        assertEquals(4, seen.size());
    }
}
