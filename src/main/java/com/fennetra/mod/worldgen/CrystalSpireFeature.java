/*
 * Builds a leaning, tapering spire of mod stone, amethyst and light blocks on dry land during
 * world generation. It first checks the origin column: no fluid on top, surface height between 48
 * and 240, and solid ground. It then fills a foundation disc, stacks shrinking and shifting
 * layers, caps the tip with a crystal, scatters crystals on the nearby surface and now and then
 * spawns a golem. Returning false tells the generator that nothing was placed.
 */
package com.fennetra.mod.worldgen;

import com.fennetra.mod.entity.CrystalGolemEntity;
import com.fennetra.mod.init.ModBlocks;
import com.fennetra.mod.init.ModEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.FeaturePlaceContext;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;

/**
 * Aguja cristalina alta tipo "torre" en terrenos sólidos (sin agua).
 */
public class CrystalSpireFeature extends Feature<NoneFeatureConfiguration> {

    public CrystalSpireFeature() {
        super(NoneFeatureConfiguration.CODEC);
    }

    @Override
    public boolean place(FeaturePlaceContext<NoneFeatureConfiguration> context) {
        WorldGenLevel level = context.level();
        BlockPos origin = context.origin();
        RandomSource random = context.random();

        int cx = origin.getX();
        int cz = origin.getZ();
        // WORLD_SURFACE_WG counts water as surface while OCEAN_FLOOR_WG does not, so the two
        // heights match only when no fluid sits on the column.
        int sy = level.getHeight(Heightmap.Types.WORLD_SURFACE_WG, cx, cz);
        int ofy = level.getHeight(Heightmap.Types.OCEAN_FLOOR_WG, cx, cz);

        if (sy != ofy || sy < 48 || sy > 240) {
            return false;
        }

        BlockPos base = new BlockPos(cx, sy, cz);
        // sy is the first free block above the surface, so base.below() is the ground the spire
        // stands on.
        if (!level.getBlockState(base.below()).isSolid()) {
            return false;
        }

        BlockState fontStone = ModBlocks.FONT_STONE.get().defaultBlockState();
        BlockState bricks = ModBlocks.STONE_NEW_BRICKS.get().defaultBlockState();
        BlockState amethyst = Blocks.AMETHYST_BLOCK.defaultBlockState();
        BlockState astralite = ModBlocks.ASTRALITE_ORE.get().defaultBlockState();
        BlockState crystal = ModBlocks.FONT_CRYSTAL.get().defaultBlockState();
        BlockState light = ModBlocks.LUZ.get().defaultBlockState();

        // height is 9 to 22, each lean factor lies within ±0.225 blocks per layer, and baseRadius
        // is 2 or 3.
        int height = 9 + random.nextInt(14);
        float leanX = (random.nextFloat() - 0.5F) * 0.45F;
        float leanZ = (random.nextFloat() - 0.5F) * 0.45F;
        int baseRadius = 2 + random.nextInt(2);

        for (int dx = -baseRadius; dx <= baseRadius; dx++) {
            for (int dz = -baseRadius; dz <= baseRadius; dz++) {
                // The +1 widens the disc: with radius 2, any dx²+dz² up to 5 is kept, so (2,1) is
                // in and (2,2) is out.
                if (dx * dx + dz * dz > baseRadius * baseRadius + 1) {
                    continue;
                }
                // Only replaceable blocks in the three layers under the disc are filled, so gaps
                // under the spire are filled while solid terrain stays as it was.
                for (int dy = -1; dy >= -3; dy--) {
                    BlockPos sub = base.offset(dx, dy, dz);
                    if (level.getBlockState(sub).canBeReplaced()) {
                        // UPDATE_CLIENTS sends the change to clients without neighbour updates, and every
                        // placement in these features uses it.
                        level.setBlock(sub, fontStone, Block.UPDATE_CLIENTS);
                    }
                }
            }
        }

        BlockPos tipPos = base;
        for (int y = 0; y < height; y++) {
            float progress = (float) y / height;
            // The radius shrinks linearly toward 15% of the base, with a floor of 0.6; for
            // baseRadius 3, height 10 and y 5, progress is 0.5, radius is 1.725 and rCeil is 2.
            double radius = Math.max(0.6, baseRadius * (1.0 - progress * 0.85));
            // The offset grows with the layer index, so with leanX 0.2 the layer at y 10 sits 2
            // blocks over in X.
            int ox = Math.round(leanX * y);
            int oz = Math.round(leanZ * y);
            int rCeil = (int) Math.ceil(radius);

            for (int dx = -rCeil; dx <= rCeil; dx++) {
                for (int dz = -rCeil; dz <= rCeil; dz++) {
                    double d = Math.sqrt(dx * dx + dz * dz);
                    // Because the radius is at least 0.6, the centre column always passes this
                    // test, so tipPos always ends at the centre of the top layer.
                    if (d > radius) {
                        continue;
                    }
                    BlockPos p = base.offset(ox + dx, y, oz + dz);
                    BlockState blk;
                    // Roughly the top 28% of layers are amethyst and the last layer is light; for
                    // height 10, layers 8 and 9 qualify and layer 9 is light.
                    if (progress > 0.72F) {
                        blk = y == height - 1 ? light : amethyst;
                    } else if (d < 0.7 && (y % 3 == 0)) {
                        blk = light;
                    } else if (random.nextFloat() < 0.025F) {
                        blk = astralite;
                    } else if (random.nextFloat() < 0.42F) {
                        blk = amethyst;
                    } else {
                        blk = random.nextInt(4) == 0 ? bricks : fontStone;
                    }
                    level.setBlock(p, blk, Block.UPDATE_CLIENTS);
                    if (y == height - 1 && dx == 0 && dz == 0) {
                        tipPos = p;
                    }
                }
            }

            // Side crystals skip the lowest three layers and the top two layers and need air with
            // a solid block beneath, so a roll can place nothing.
            if (y > 2 && y < height - 2 && random.nextFloat() < 0.35F) {
                int sideX = ox + (random.nextBoolean() ? rCeil : -rCeil);
                int sideZ = oz + (random.nextBoolean() ? 1 : -1);
                BlockPos cp = base.offset(sideX, y, sideZ);
                if (level.getBlockState(cp).isAir() && level.getBlockState(cp.below()).isSolid()) {
                    level.setBlock(cp, crystal, Block.UPDATE_CLIENTS);
                }
            }
        }

        if (level.getBlockState(tipPos.above()).isAir()) {
            level.setBlock(tipPos.above(), crystal, Block.UPDATE_CLIENTS);
        }

        for (int i = 0; i < 6; i++) {
            // The offsets range from -4 to 4 around the origin, and each crystal goes on the
            // surface height of its own column.
            int dx = random.nextInt(9) - 4;
            int dz = random.nextInt(9) - 4;
            int hy = level.getHeight(Heightmap.Types.WORLD_SURFACE_WG, cx + dx, cz + dz);
            BlockPos cp = new BlockPos(cx + dx, hy, cz + dz);
            if (level.getBlockState(cp).isAir() && level.getBlockState(cp.below()).isSolid()) {
                level.setBlock(cp, crystal, Block.UPDATE_CLIENTS);
            }
        }

        // Only spires 14 or more blocks tall can have a golem, with a 22% chance.
        if (height >= 14 && random.nextFloat() < 0.22F) {
            // The golem spot lies two blocks past the base radius on the +X side, outside the
            // foundation disc.
            int gx = cx + baseRadius + 2;
            int gz = cz + 1;
            int gy = level.getHeight(Heightmap.Types.WORLD_SURFACE_WG, gx, gz);
            BlockPos gPos = new BlockPos(gx, gy, gz);
            if (level.getBlockState(gPos).isAir() && level.getBlockState(gPos.below()).isSolid()) {
                // create may return null, so the golem is added only when an entity was made.
                CrystalGolemEntity golem = ModEntities.CRYSTAL_GOLEM.get().create(level.getLevel());
                if (golem != null) {
                    golem.moveTo(gx + 0.5, gy, gz + 0.5, random.nextFloat() * 360.0F, 0.0F);
                    level.addFreshEntity(golem);
                }
            }
        }

        return true;
    }
}
