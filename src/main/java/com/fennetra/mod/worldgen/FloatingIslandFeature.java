/*
 * Builds a floating island above the ground column at the feature origin, after checking that the
 * chosen height is low enough and the spot is open air. It lays a tapered platform layer by layer,
 * then adds a tree on the centre, scattered surface plants, vines hanging from the rim and two
 * wind vent blocks. Later stages read blocks written by earlier ones: plants need the grass top
 * and vines need solid rim cells, so the platform must be built first. The context's random source
 * drives every size and choice, and the method returns false only when the height or air check
 * rejects the spot.
 */
package com.fennetra.mod.worldgen;

import com.fennetra.mod.block.CocaPlantBlock;
import com.fennetra.mod.init.ModBlocks;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.LeavesBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.FeaturePlaceContext;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;

/**
 * Isla flotante: plataforma de terreno de la Font con árbol + vegetación +
 * núcleo de luz + vientos ascendentes + lianas colgantes.
 */
public class FloatingIslandFeature extends Feature<NoneFeatureConfiguration> {
    public FloatingIslandFeature() {
        super(NoneFeatureConfiguration.CODEC);
    }

    @Override
    public boolean place(FeaturePlaceContext<NoneFeatureConfiguration> ctx) {
        WorldGenLevel level = ctx.level();
        BlockPos origin = ctx.origin();
        RandomSource r = ctx.random();

        int cx = origin.getX(), cz = origin.getZ();
        // Ground is clamped to at least 63, so over low terrain or water the island is still
        // measured from y 63. For example, a surface height of 50 gives ground 63 and a topY from
        // 77 to 91, since nextInt(15) adds 0 to 14 on top of 14.
        int ground = Math.max(63, level.getHeight(Heightmap.Types.WORLD_SURFACE_WG, cx, cz));
        int topY = ground + 14 + r.nextInt(15);               // altura sobre el suelo
        // Islands whose top would pass y 240 are skipped rather than lowered.
        if (topY > 240) return false;

        BlockPos center = new BlockPos(cx, topY, cz);
        // Requires air at the top centre and three blocks above it, so an island is not built into
        // an occupied spot.
        if (!level.getBlockState(center).isAir() || !level.getBlockState(center.above(3)).isAir()) return false;

        BlockState grass = ModBlocks.FONT_REAL_GRASS_BLOCK.get().defaultBlockState();
        BlockState dirt = ModBlocks.FONT_GRASS_BLOCK.get().defaultBlockState();
        BlockState stone = ModBlocks.FONT_STONE.get().defaultBlockState();
        BlockState katron = ModBlocks.FONT_KATRON_ORE.get().defaultBlockState();
        BlockState luz = ModBlocks.LUZ.get().defaultBlockState();
        BlockState crystal = ModBlocks.FONT_CRYSTAL.get().defaultBlockState();
        BlockState shroom = ModBlocks.FONT_GLOWSHROOM.get().defaultBlockState();
        BlockState vine = ModBlocks.FONT_GLOW_VINE.get().defaultBlockState();
        BlockState vent = ModBlocks.WIND_VENT.get().defaultBlockState();
        BlockState fLog = ModBlocks.FONT_LOG.get().defaultBlockState();
        BlockState fLeaf = ModBlocks.FONT_LEAVES_1.get().defaultBlockState()
                .setValue(LeavesBlock.PERSISTENT, false); // hojas no persistentes: pueden decaer

        // The top radius is 5 to 8 and the depth is 5 to 9 layers. Because depth is at least 5,
        // the bottom layer can never fall on the grass or dirt layers.
        int topR = 5 + r.nextInt(4);
        int depth = 5 + r.nextInt(5);
        // Plataforma en cono invertido
        for (int dy = 0; dy >= -depth; dy--) {
            // t goes from 0 at the top to 1 at the bottom, and the radius shrinks as
            // topR*(1-t)^0.78. With topR 6 and depth 5, dy -1 gives t 0.2, rr about 5.04 and rc 6.
            // At the bottom t is 1 and rr is 0, so only the centre cell is placed.
            float t = (float) (-dy) / depth;
            double rr = topR * Math.pow(1.0 - t, 0.78);
            int rc = (int) Math.ceil(rr);
            for (int dx = -rc; dx <= rc; dx++)
                for (int dz = -rc; dz <= rc; dz++) {
                    double d = Math.sqrt(dx * dx + dz * dz);
                    // The masked sum is always 0 to 3, even for negative sums, so up to 0.66 is
                    // taken off the radius. This roughens the edge in a fixed pattern without
                    // using the random source.
                    double wob = (((dx * 31 + dz * 17 + dy * 13) & 3) * 0.22);
                    // The bottom centre cell is always placed: it holds the light core.
                    if (d <= rr - wob || (dy == -depth && d == 0)) {
                        BlockPos bp = center.offset(dx, dy, dz);
                        BlockState s;
                        if (dy == 0) s = grass;
                        else if (dy == -1) s = dirt;
                        else if (dy == -depth && dx == 0 && dz == 0) s = luz;   // núcleo de luz
                        else s = r.nextFloat() < 0.08f ? katron : stone;         // veta de katron
                        // UPDATE_CLIENTS sends the change to clients without neighbour updates. Every
                        // placement in this feature uses it.
                        level.setBlock(bp, s, Block.UPDATE_CLIENTS);
                    }
                }
        }

        // Árbol de la isla (copa hacia arriba, no se come la plataforma)
        List<BlockPos> logs = new ArrayList<>();
        List<BlockPos> leafPos = new ArrayList<>();
        // The trunk is 5 to 7 logs tall and starts on the block above the grass centre. crown is
        // the top log.
        int th = 5 + r.nextInt(3);
        BlockPos base = center.above(1);
        for (int y = 0; y < th; y++) { BlockPos lp = base.above(y); level.setBlock(lp, fLog, Block.UPDATE_CLIENTS); logs.add(lp); }
        BlockPos crown = base.above(th - 1);
        for (int dy = -1; dy <= 2; dy++) {
            // The leaf radius is 3 one layer below the crown and at crown level, 2 one layer
            // above, and 1 at the top. Corner cells of each square are skipped.
            int lr = dy == 2 ? 1 : (dy == 1 ? 2 : 3);
            for (int dx = -lr; dx <= lr; dx++)
                for (int dz = -lr; dz <= lr; dz++) {
                    if (Math.abs(dx) == lr && Math.abs(dz) == lr) continue;
                    BlockPos lf = crown.offset(dx, dy, dz);
                    // Leaves go only into air, so they never replace trunk logs. Only the
                    // positions placed here are passed with the logs to recalculateLeafDistances.
                    if (level.getBlockState(lf).isAir()) { level.setBlock(lf, fLeaf, Block.UPDATE_CLIENTS); leafPos.add(lf); }
                }
        }
        FontTreeFeature.recalculateLeafDistances(level, logs, leafPos);

        // Vegetación superior: coca, cristales y setas alrededor
        for (int i = 0; i < 8; i++) {
            // The offset range is -(topR-1) to topR-1; for topR 6 that is nextInt(11)-5, giving -5
            // to 5. Corners of that square may lie off the platform, and the grass check below
            // rejects them. The centre is skipped because the trunk stands there.
            int dx = r.nextInt(topR * 2 - 1) - (topR - 1);
            int dz = r.nextInt(topR * 2 - 1) - (topR - 1);
            if (dx == 0 && dz == 0) continue;
            BlockPos surf = center.offset(dx, 1, dz);
            if (level.getBlockState(surf).isAir()
                    && level.getBlockState(surf.below()).is(ModBlocks.FONT_REAL_GRASS_BLOCK.get())) {
                // kind 0 (one in five) gives a coca plant of age 2 or 3. Kinds 1 and 2 give a
                // crystal, and kinds 3 and 4 give a glowshroom.
                int kind = r.nextInt(5);
                BlockState s = kind == 0
                        ? ModBlocks.COCA_PLANT.get().defaultBlockState()
                                .setValue(CocaPlantBlock.AGE, 2 + r.nextInt(2))
                        : (kind < 3 ? crystal : shroom);
                level.setBlock(surf, s, Block.UPDATE_CLIENTS);
            }
        }

        // Lianas que cuelgan por el contorno
        for (int i = 0; i < 6; i++) {
            // Six directions about 60 degrees apart, each turned by up to 0.4 radians, pick rim
            // cells at distance topR-1 on the top layer.
            double ang = (Math.PI * 2) * i / 6 + r.nextDouble() * 0.4;
            int ox = (int) Math.round(Math.cos(ang) * (topR - 1));
            int oz = (int) Math.round(Math.sin(ang) * (topR - 1));
            BlockPos col = center.offset(ox, 0, oz);
            // A rim cell that the wobble left empty is skipped. Otherwise the walk goes down
            // through solid blocks, no lower than the bottom layer, to the underside of that
            // platform column.
            if (!level.getBlockState(col).isSolid()) continue;
            while (col.getY() > center.getY() - depth && level.getBlockState(col.below()).isSolid()) col = col.below();
            // La primera liana llega hasta el suelo
            int len = i == 0 ? (topY - ground) : 4 + r.nextInt(8);
            // Each vine stops at the first non-air block or when it would go below ground. For the
            // first vine, len (14 to 28) is the full gap between the island top and the ground.
            for (int d = 1; d <= len; d++) {
                BlockPos p = col.below(d);
                if (p.getY() < ground) break;
                if (!level.getBlockState(p).isAir()) break;
                level.setBlock(p, vine, Block.UPDATE_CLIENTS);
            }
        }

        // Vientos ascendentes: uno en el suelo bajo la isla + otro en la isla
        BlockPos groundVent = new BlockPos(cx, ground - 1, cz);
        // When the surface is at or above 63, ground - 1 is the top block of the column. When the
        // clamp raised ground, that block may be air or water, and the solid and fluid checks then
        // skip the vent.
        if (level.getBlockState(groundVent).isSolid() && level.getFluidState(groundVent.above()).isEmpty()) {
            level.setBlock(groundVent, vent, Block.UPDATE_CLIENTS);
        }
        // This cell always lies inside the top layer, because topR-2 is smaller than topR minus
        // the largest wobble of 0.66. So the vent replaces a grass block without any check.
        BlockPos islandVent = center.offset(topR - 2, 0, 0);
        level.setBlock(islandVent, vent, Block.UPDATE_CLIENTS);                   // respiradero de la isla
        return true;
    }
}
