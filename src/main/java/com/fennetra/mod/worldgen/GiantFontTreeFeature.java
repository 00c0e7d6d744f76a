/*
 * Builds a large hollow tree dwelling at the centre of one chunk per 12 by 12 chunk region: place
 * checks the chunk and its terrain, then buildGiantFontTree shapes the site in a fixed order. That
 * order is earthworks and stone fill, buttress roots, the hollow trunk, the interior floor,
 * central light pillar and lower chest, the door corridor and outside stairs, the spiral stair,
 * the upper deck with its chest, six boughs with leaf clouds, the crown, hanging vines and ground
 * decoration. Later stages overwrite earlier ones, so the corridor, stairs and deck cut through
 * trunk and roots rather than the reverse. findGroundY supplies terrain heights, fillColumnDown
 * props structures down onto the ground, and randomness apart from chunk selection comes from the
 * RandomSource passed in.
 */
package com.fennetra.mod.worldgen;

import com.fennetra.mod.init.ModBlocks;

import java.util.Arrays;
import java.util.Random;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LeavesBlock;
import net.minecraft.world.level.block.SlabBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.RandomizableContainerBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.SlabType;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.FeaturePlaceContext;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;

public class GiantFontTreeFeature extends Feature<NoneFeatureConfiguration> {

    /**
     * Loot table for the chest on the ground floor inside the trunk; SHRINE_LOOT fills the chest
     * on the upper deck.
     */
    private static final ResourceLocation CANOPY_LOOT = ResourceLocation.fromNamespaceAndPath("fennetra", "chests/canopy_outpost");
    private static final ResourceLocation SHRINE_LOOT = ResourceLocation.fromNamespaceAndPath("fennetra", "chests/runic_shrine");
    /**
     * With MARGIN 2 the chosen chunk's local coordinate lies in 2..9, so chosen chunks in
     * neighbouring regions are at least 5 chunks apart along the axis separating their regions.
     */
    private static final int REGION_SIZE = 12;
    private static final int MARGIN = 2;
    private static final long SALT = 0x7719B4C1L;

    public GiantFontTreeFeature() {
        super(NoneFeatureConfiguration.CODEC);
    }

    // Picks exactly one chunk per REGION_SIZE x REGION_SIZE region, kept MARGIN chunks away from its edges.
    private static boolean isSelectedChunk(long seed, int chunkX, int chunkZ) {
        // floorDiv and floorMod keep negative chunks consistent: chunkX -1 gives region -1 and
        // local 11, where / and % would give region 0 and local -1.
        int rx = Math.floorDiv(chunkX, REGION_SIZE);
        int rz = Math.floorDiv(chunkZ, REGION_SIZE);
        int lx = Math.floorMod(chunkX, REGION_SIZE);
        int lz = Math.floorMod(chunkZ, REGION_SIZE);

        // The seed depends only on world seed and region, so every chunk of a region rebuilds the
        // same generator and draws the same numbers, which makes the choice agree across chunks
        // and across runs.
        Random rng = new Random(seed ^ ((long) rx * 6364136223846793005L) ^ ((long) rz * 1442695040888963407L) ^ SALT);
        int span = REGION_SIZE - MARGIN * 2;
        // Example: span is 8; if the draws are 3 and 6, only the chunk at local (5, 8) passes. The
        // second draw runs only when the first matches, and since the generator is fresh it then
        // always yields the same value.
        return lx == MARGIN + rng.nextInt(span) && lz == MARGIN + rng.nextInt(span);
    }

    /**
     * Returns true only when the chunk is its region's chosen one, the terrain passes the checks
     * and the tree was built.
     */
    @Override
    public boolean place(FeaturePlaceContext<NoneFeatureConfiguration> context) {
        WorldGenLevel level = context.level();
        BlockPos origin = context.origin();
        RandomSource random = context.random();

        // The shift floors a block coordinate to a chunk index, also for negatives: block -1
        // becomes chunk -1.
        int chunkX = origin.getX() >> 4;
        int chunkZ = origin.getZ() >> 4;
        if (!isSelectedChunk(level.getSeed(), chunkX, chunkZ)) {
            return false;
        }

        // Centre of the chunk in block coordinates, e.g. chunk 3 gives block 56.
        int cx = (chunkX << 4) + 8;
        int cz = (chunkZ << 4) + 8;
        int sy = findGroundY(level, cx, cz);
        int ofy = level.getHeight(Heightmap.Types.OCEAN_FLOOR_WG, cx, cz);

        // Rejects ground outside 63..150 and spots where the scanned ground and the ocean-floor
        // heightmap differ by more than 4, e.g. sy 70 with ofy 76.
        if (sy < 63 || sy > 150 || Math.abs(sy - ofy) > 4) {
            return false;
        }
        // buildGiantFontTree applies its own range check to a sampled base height and returns null
        // when it fails, which is reported as false.
        return buildGiantFontTree(level, cx, cz, random) != null;
    }

    /**
     * Builds everything around column (cx, cz) and returns a position just inside the entrance, or
     * null, having placed nothing, when the sampled base height is outside 62..155. Every write
     * uses UPDATE_CLIENTS and later stages overwrite earlier ones, so reordering stages changes
     * the result.
     */
    public static BlockPos buildGiantFontTree(WorldGenLevel level, int cx, int cz, RandomSource random) {
        int[] samples = new int[25];
        int idx = 0;
        // Samples a 5 by 5 grid every two blocks across a 9 by 9 square, 25 heights in all.
        for (int dx = -4; dx <= 4; dx += 2) {
            for (int dz = -4; dz <= 4; dz += 2) {
                int gy = findGroundY(level, cx + dx, cz + dz);
                samples[idx++] = gy;
            }
        }
        Arrays.sort(samples);
        // Index 8 of the 25 sorted heights is the ninth lowest, so up to 8 unusually low and up to
        // 16 unusually high samples cannot move the base.
        int baseY = samples[8];
        if (baseY < 62 || baseY > 155) return null;

        BlockState log = ModBlocks.FONT_LOG.get().defaultBlockState();
        BlockState wood = ModBlocks.FONT_LOG_FULL.get().defaultBlockState();
        BlockState strippedLog = ModBlocks.FONT_STRIPPED_LOG.get().defaultBlockState();
        BlockState strippedWood = ModBlocks.FONT_STRIPPED_LOG_FULL.get().defaultBlockState();
        BlockState planks = ModBlocks.FONT_TREE_PLANKS.get().defaultBlockState();
        BlockState slabBottom = ModBlocks.FONT_WOOD_SLAB.get().defaultBlockState()
                .setValue(SlabBlock.TYPE, SlabType.BOTTOM);
        BlockState slabTop = ModBlocks.FONT_WOOD_SLAB.get().defaultBlockState()
                .setValue(SlabBlock.TYPE, SlabType.TOP);
        BlockState fence = ModBlocks.FONT_FENCE.get().defaultBlockState();
        BlockState leaves = ModBlocks.FONT_LEAVES_1.get().defaultBlockState()
                .setValue(LeavesBlock.PERSISTENT, Boolean.TRUE);
        BlockState glowVine = ModBlocks.FONT_GLOW_VINE.get().defaultBlockState();
        BlockState light = ModBlocks.LUZ.get().defaultBlockState();
        BlockState lantern = ModBlocks.AMBER_LANTERN.get().defaultBlockState();
        BlockState fontGrass = ModBlocks.FONT_REAL_GRASS_BLOCK.get().defaultBlockState();
        BlockState fontStone = ModBlocks.FONT_STONE.get().defaultBlockState();
        BlockState crystal = ModBlocks.FONT_CRYSTAL.get().defaultBlockState();
        BlockState glowshroom = ModBlocks.FONT_GLOWSHROOM.get().defaultBlockState();

        Direction doorDir = Direction.SOUTH;
        int bestDiff = Integer.MAX_VALUE;
        // Picks the door side whose ground five blocks out is closest to baseY; the first
        // direction always replaces the SOUTH start value, and ties keep the earlier direction in
        // iteration order.
        for (Direction dir : Direction.Plane.HORIZONTAL) {
            int outsideY = findGroundY(level, cx + dir.getStepX() * 5, cz + dir.getStepZ() * 5);
            int diff = Math.abs(outsideY - baseY);
            if (diff < bestDiff) {
                bestDiff = diff;
                doorDir = dir;
            }
        }

        // Earthwork disc of radius 6.2: within 4.1 stone fills under the base up to 16 deep;
        // beyond it terrain is only raised, never cut, to a slope falling 0.7 per block past
        // radius 4.
        for (int dx = -6; dx <= 6; dx++) {
            for (int dz = -6; dz <= 6; dz++) {
                double dist = Math.hypot(dx, dz);
                if (dist > 6.2) continue;
                // Example: dist 5 gives baseY - 0.7, which rounds to baseY - 1; dist 6 gives baseY
                // - 1.4, also baseY - 1.
                int targetTop = dist <= 4.1 ? baseY : (int) Math.round(baseY - (dist - 4.0) * 0.7);
                int groundY = findGroundY(level, cx + dx, cz + dz);
                if (dist <= 4.1) {
                    fillColumnDown(level, cx + dx, baseY - 1, cz + dz, fontStone, 16);
                } else if (groundY < targetTop) {
                    level.setBlock(new BlockPos(cx + dx, targetTop, cz + dz), fontGrass, Block.UPDATE_CLIENTS);
                    fillColumnDown(level, cx + dx, targetTop - 1, cz + dz, fontStone, 14);
                }
            }
        }

        // Eight root headings; the diagonals use 0.72 so their length is close to 1, like the
        // cardinals.
        double[][] rootDirs = {
                {1.0, 0.0}, {-1.0, 0.0}, {0.0, 1.0}, {0.0, -1.0},
                {0.72, 0.72}, {-0.72, 0.72}, {0.72, -0.72}, {-0.72, -0.72}
        };
        for (int rIdx = 0; rIdx < rootDirs.length; rIdx++) {
            double rx = rootDirs[rIdx][0];
            double rz = rootDirs[rIdx][1];
            // Skips a root whose heading lines up with the door (dot product above 0.85); for a
            // cardinal door only the root pointing straight at it is dropped, leaving seven.
            if (rx * doorDir.getStepX() + rz * doorDir.getStepZ() > 0.85) continue;
            // Odd indices get one extra block and the random part up to one more, so lengths run 6
            // to 8.
            int rootLen = 6 + (rIdx % 2) + random.nextInt(2);
            for (int step = 2; step <= rootLen; step++) {
                // The wobble shifts each step sideways, perpendicular to the heading, by at most
                // 0.45 blocks, bending the root.
                double wobble = Math.sin(step * 0.8 + rIdx) * 0.45;
                int x = cx + (int) Math.round(rx * step - rz * wobble);
                int z = cz + (int) Math.round(rz * step + rx * wobble);
                int localGround = findGroundY(level, x, z);
                // t runs from 0 at step 2 to 1 at the last step, blending rootTop from baseY + 4
                // down to one above local ground. Example: rootLen 6, step 4 gives t 0.5; with
                // baseY 70 and ground 66 the top is 70.5, rounded to 71.
                double t = (double) (step - 2) / Math.max(1, rootLen - 2);
                int rootTop = (int) Math.round((baseY + 4) * (1.0 - t) + (localGround + 1) * t);
                // Steps 2 and 3 are a full 3 by 3 block, step 4 a plus shape since corners are
                // skipped after step 3, and later steps a single column; side columns start one
                // block lower than the middle.
                int thickness = step <= 4 ? 1 : 0;
                for (int ox = -thickness; ox <= thickness; ox++) {
                    for (int oz = -thickness; oz <= thickness; oz++) {
                        if (Math.abs(ox) + Math.abs(oz) > 1 && step > 3) continue;
                        int bx = x + ox;
                        int bz = z + oz;
                        int colTop = rootTop - ((Math.abs(ox) + Math.abs(oz) > 0) ? 1 : 0);
                        // Each column is solid down to one below the lower of local ground and
                        // baseY, and fillColumnDown continues up to 12 more blocks through air,
                        // fluid or leaves so roots over a drop still reach the ground.
                        for (int y = colTop; y >= Math.min(localGround, baseY) - 1; y--) {
                            level.setBlock(new BlockPos(bx, y, bz), wood, Block.UPDATE_CLIENTS);
                        }
                        fillColumnDown(level, bx, Math.min(localGround, baseY) - 2, bz, wood, 12);
                    }
                }
            }
        }

        // The trunk spans baseY to baseY + 17; its outer radius is 4.15 at both ends and narrows
        // to about 3.2 at mid height, with a five-lobed ridge of up to 0.28 that twists as it
        // rises.
        int trunkHeight = 17;
        for (int dy = 0; dy <= trunkHeight; dy++) {
            double progress = (double) dy / trunkHeight;
            double outerR = 4.15 - Math.sin(progress * Math.PI) * 0.95;
            // Levels 1 to 13 are hollowed to radius 2.35; elsewhere innerR is 0, so only the exact
            // centre column counts as inside and is set to air.
            double innerR = (dy >= 1 && dy <= 13) ? 2.35 : 0.0;
            for (int dx = -5; dx <= 5; dx++) {
                for (int dz = -5; dz <= 5; dz++) {
                    double dist = Math.hypot(dx, dz);
                    double ridge = Math.sin(Math.atan2(dz, dx) * 5.0 + dy * 0.15) * 0.28;
                    BlockPos p = new BlockPos(cx + dx, baseY + dy, cz + dz);
                    if (dist <= innerR) {
                        level.setBlock(p, Blocks.AIR.defaultBlockState(), Block.UPDATE_CLIENTS);
                    } else if (dist <= outerR + ridge) {
                        // Blocks within 1.05 of the hollow line the inside with stripped log,
                        // switching to stripped wood on every fourth level; outer bark is log with
                        // a one in five chance of full wood.
                        boolean innerWall = dist <= innerR + 1.05 && dy >= 1 && dy <= 13;
                        BlockState bark = innerWall
                                ? ((dy % 4 == 0) ? strippedWood : strippedLog)
                                : ((random.nextInt(5) == 0) ? wood : log);
                        level.setBlock(p, bark, Block.UPDATE_CLIENTS);
                    }
                }
            }
        }

        // The radius 3.1 floor disc at baseY replaces the trunk's base layer, including the air
        // set at the centre, with a checkerboard of planks and stripped wood by the parity of |dx|
        // + |dz|.
        for (int dx = -3; dx <= 3; dx++) {
            for (int dz = -3; dz <= 3; dz++) {
                if (Math.hypot(dx, dz) <= 3.1) {
                    boolean accent = ((Math.abs(dx) + Math.abs(dz)) % 2 == 0);
                    level.setBlock(new BlockPos(cx + dx, baseY, cz + dz), accent ? planks : strippedWood, Block.UPDATE_CLIENTS);
                }
            }
        }
        // Central pillar inside the hollow with light blocks at levels 3, 8 and 13; the spiral
        // stair winds around it one block out.
        for (int dy = 1; dy <= 13; dy++) {
            BlockState centerCol = (dy == 3 || dy == 8 || dy == 13) ? light : strippedLog;
            level.setBlock(new BlockPos(cx, baseY + dy, cz), centerCol, Block.UPDATE_CLIENTS);
        }
        Direction backDir = doorDir.getOpposite();
        // The lower chest stands two blocks from the centre on the side opposite the door, with a
        // lantern two blocks above it.
        BlockPos lowerChestPos = new BlockPos(
                cx + backDir.getStepX() * 2, baseY + 1, cz + backDir.getStepZ() * 2);
        placeLootChest(level, lowerChestPos, CANOPY_LOOT, random);
        level.setBlock(lowerChestPos.above(2), lantern, Block.UPDATE_CLIENTS);

        Direction sideDir = doorDir.getClockWise();
        // Door corridor from two to six blocks out: three wide, four high in the middle and three
        // at the sides, cutting through the trunk wall; only rows 2 to 4 get a plank floor on
        // stone, and the outside stairs take over from row 5.
        for (int step = 2; step <= 6; step++) {
            for (int side = -1; side <= 1; side++) {
                int ex = cx + doorDir.getStepX() * step + sideDir.getStepX() * side;
                int ez = cz + doorDir.getStepZ() * step + sideDir.getStepZ() * side;
                int maxClearH = (side == 0) ? 4 : 3;
                for (int dy = 1; dy <= maxClearH; dy++) {
                    level.setBlock(new BlockPos(ex, baseY + dy, ez), Blocks.AIR.defaultBlockState(), Block.UPDATE_CLIENTS);
                }
                if (step <= 4) {
                    level.setBlock(new BlockPos(ex, baseY, ez), planks, Block.UPDATE_CLIENTS);
                    fillColumnDown(level, ex, baseY - 1, ez, fontStone, 12);
                }
            }
        }
        // Two-high fence posts topped by lanterns flank the corridor four blocks out; they are
        // placed after the clearing so it does not remove them.
        for (int side : new int[]{-1, 1}) {
            int fx = cx + doorDir.getStepX() * 4 + sideDir.getStepX() * side;
            int fz = cz + doorDir.getStepZ() * 4 + sideDir.getStepZ() * side;
            level.setBlock(new BlockPos(fx, baseY + 1, fz), fence, Block.UPDATE_CLIENTS);
            level.setBlock(new BlockPos(fx, baseY + 2, fz), fence, Block.UPDATE_CLIENTS);
            level.setBlock(new BlockPos(fx, baseY + 3, fz), lantern, Block.UPDATE_CLIENTS);
        }

        // Each stair row from five blocks out moves one block toward the ground seven blocks out,
        // stopping at the first row that reaches it, so at most four rows. Example: baseY 70 and
        // outsideY 67 give rows at 69, 68 and 67.
        int outsideY = findGroundY(level, cx + doorDir.getStepX() * 7, cz + doorDir.getStepZ() * 7);
        int curStepY = baseY;
        for (int step = 5; step <= 8; step++) {
            if (curStepY > outsideY) curStepY--;
            else if (curStepY < outsideY) curStepY++;
            for (int side = -1; side <= 1; side++) {
                int sx = cx + doorDir.getStepX() * step + sideDir.getStepX() * side;
                int sz = cz + doorDir.getStepZ() * step + sideDir.getStepZ() * side;
                level.setBlock(new BlockPos(sx, curStepY, sz),
                        (side == 0) ? planks : slabBottom, Block.UPDATE_CLIENTS);
                // Wood is propped under each stair block so it does not float over falling ground.
                fillColumnDown(level, sx, curStepY - 1, sz, wood, 10);
                for (int dy = 1; dy <= 3; dy++) {
                    level.setBlock(new BlockPos(sx, curStepY + dy, sz), Blocks.AIR.defaultBlockState(), Block.UPDATE_CLIENTS);
                }
            }
            if (curStepY == outsideY) break;
        }

        // The eight cells around the centre pillar, in an order where consecutive entries are
        // neighbours.
        int[][] spiralRing = {{1, -1}, {1, 0}, {1, 1}, {0, 1}, {-1, 1}, {-1, 0}, {-1, -1}, {0, -1}};
        for (int step = 0; step < 22; step++) {
            int[] offset = spiralRing[step % spiralRing.length];
            // Two steps share each height, a bottom slab then a top slab, so the stair rises half
            // a block per step; the 22 steps climb from baseY + 1 to a top slab at baseY + 11,
            // just under the deck.
            int syStep = baseY + 1 + step / 2;
            if (syStep > baseY + 12) break;
            BlockPos stepPos = new BlockPos(cx + offset[0], syStep, cz + offset[1]);
            // Two blocks of headroom are cleared before the slab is set.
            level.setBlock(stepPos.above(), Blocks.AIR.defaultBlockState(), Block.UPDATE_CLIENTS);
            level.setBlock(stepPos.above(2), Blocks.AIR.defaultBlockState(), Block.UPDATE_CLIENTS);
            level.setBlock(stepPos, (step % 2 == 0) ? slabBottom : slabTop, Block.UPDATE_CLIENTS);
        }

        // The deck is a ring from radius 2.2 to 5.2 at baseY + 12, planks inside 4.2 and top slabs
        // beyond, with three blocks cleared above; the open middle leaves room for the stair and
        // pillar.
        int deckY = baseY + 12;
        for (int dx = -5; dx <= 5; dx++) {
            for (int dz = -5; dz <= 5; dz++) {
                double d = Math.hypot(dx, dz);
                if (d < 2.2 || d > 5.2) continue;
                BlockPos p = new BlockPos(cx + dx, deckY, cz + dz);
                level.setBlock(p, d > 4.2 ? slabTop : planks, Block.UPDATE_CLIENTS);
                for (int dy = 1; dy <= 3; dy++) {
                    level.setBlock(p.above(dy), Blocks.AIR.defaultBlockState(), Block.UPDATE_CLIENTS);
                }
                // Rim cells get a fence; the four cells exactly five blocks out along an axis also
                // get a lantern on top.
                if (d >= 4.25 && d <= 5.2) {
                    boolean isCardinal = (Math.abs(dx) == 5 && dz == 0) || (Math.abs(dz) == 5 && dx == 0);
                    level.setBlock(p.above(), fence, Block.UPDATE_CLIENTS);
                    if (isCardinal) level.setBlock(p.above(2), lantern, Block.UPDATE_CLIENTS);
                }
            }
        }
        // Clears two-high openings 2 to 4 blocks out along each axis above the deck; distance 2
        // lies inside the deck's 2.2 cutoff, so only this loop opens it.
        for (Direction dir : Direction.Plane.HORIZONTAL) {
            for (int r = 2; r <= 4; r++) {
                BlockPos arch = new BlockPos(cx + dir.getStepX() * r, deckY + 1, cz + dir.getStepZ() * r);
                level.setBlock(arch, Blocks.AIR.defaultBlockState(), Block.UPDATE_CLIENTS);
                level.setBlock(arch.above(), Blocks.AIR.defaultBlockState(), Block.UPDATE_CLIENTS);
            }
        }
        // Upper chest on the deck three blocks toward the door, placed after the openings are
        // cleared, which would otherwise remove it.
        BlockPos upperChestPos = new BlockPos(
                cx + doorDir.getStepX() * 3, deckY + 1, cz + doorDir.getStepZ() * 3);
        placeLootChest(level, upperChestPos, SHRINE_LOOT, random);

        int boughBaseY = baseY + 15;
        for (int b = 0; b < 6; b++) {
            // Six boughs at 60 degree intervals, each turned by up to 0.25 radians at random.
            double angle = 2.0 * Math.PI * b / 6.0 + random.nextDouble() * 0.25;
            double cos = Math.cos(angle);
            double sin = Math.sin(angle);
            // Reach is 8 to 10 steps rising 0.55 each, so the tip ends 4 to 6 blocks above
            // boughBaseY.
            int reach = 8 + random.nextInt(3);
            int tipX = cx, tipY = boughBaseY + 4, tipZ = cz;
            for (int step = 1; step <= reach; step++) {
                int bx = cx + (int) Math.round(cos * step);
                int bz = cz + (int) Math.round(sin * step);
                int by = boughBaseY + (int) Math.round(step * 0.55);
                tipX = bx;
                tipY = by;
                tipZ = bz;
                // Each step is two blocks high, and the first four steps add a block on the +x
                // side to thicken the base.
                level.setBlock(new BlockPos(bx, by, bz), wood, Block.UPDATE_CLIENTS);
                level.setBlock(new BlockPos(bx, by + 1, bz), wood, Block.UPDATE_CLIENTS);
                if (step <= 4) {
                    level.setBlock(new BlockPos(bx + 1, by, bz), wood, Block.UPDATE_CLIENTS);
                }
            }
            BlockPos lampPos = new BlockPos(tipX, tipY - 1, tipZ);
            // The lamp goes in only where the bough left air under the tip; the leaf cloud then
            // grows around it.
            if (level.getBlockState(lampPos).isAir()) {
                level.setBlock(lampPos, (b % 2 == 0) ? lantern : light, Block.UPDATE_CLIENTS);
            }
            // Leaf cloud of radius 4 across and 3 in height, centred one block above the tip.
            placeLeafCloud(level, tipX, tipY + 1, tipZ, 4, 3, leaves, random);
        }

        // Two stacked crown clouds over the trunk, a broad lower one and a smaller one three
        // blocks higher.
        placeLeafCloud(level, cx, baseY + 21, cz, 8, 4, leaves, random);
        placeLeafCloud(level, cx, baseY + 24, cz, 5, 3, leaves, random);

        // 24 tries at random points 5 to 11 blocks out: each scans up from baseY + 16 to baseY +
        // 24 for the first leaf block with air beneath and hangs a vine of 3 to 8 blocks, stopping
        // at the first non-air block; a try finding no such leaf places nothing.
        for (int i = 0; i < 24; i++) {
            double angle = random.nextDouble() * Math.PI * 2.0;
            int dist = 5 + random.nextInt(7);
            int vx = cx + (int) Math.round(Math.cos(angle) * dist);
            int vz = cz + (int) Math.round(Math.sin(angle) * dist);
            for (int y = baseY + 16; y <= baseY + 24; y++) {
                BlockPos p = new BlockPos(vx, y, vz);
                if (level.getBlockState(p).is(ModBlocks.FONT_LEAVES_1.get()) && level.getBlockState(p.below()).isAir()) {
                    int vineLen = 3 + random.nextInt(6);
                    for (int k = 1; k <= vineLen; k++) {
                        BlockPos vp = p.below(k);
                        if (!level.getBlockState(vp).isAir()) break;
                        level.setBlock(vp, glowVine, Block.UPDATE_CLIENTS);
                    }
                    break;
                }
            }
        }

        // 10 tries at 5 to 9 blocks out place a glowshroom or crystal with even odds; a try is
        // skipped unless the spot is air on a solid block.
        for (int i = 0; i < 10; i++) {
            double angle = random.nextDouble() * Math.PI * 2.0;
            int dist = 5 + random.nextInt(5);
            int fx = cx + (int) Math.round(Math.cos(angle) * dist);
            int fz = cz + (int) Math.round(Math.sin(angle) * dist);
            int gy = findGroundY(level, fx, fz);
            BlockPos p = new BlockPos(fx, gy + 1, fz);
            if (level.getBlockState(p).isAir() && level.getBlockState(p.below()).isSolid()) {
                level.setBlock(p, random.nextBoolean() ? glowshroom : crystal, Block.UPDATE_CLIENTS);
            }
        }

        // The returned position is the corridor cell two blocks toward the door at baseY + 1,
        // inside the hollow next to the entrance.
        return new BlockPos(
                cx + doorDir.getStepX() * 2, baseY + 1, cz + doorDir.getStepZ() * 2);
    }

    /**
     * Fills a jittered ellipsoid: a cell is kept when its normalised squared distance is at most 1
     * minus a random amount up to 0.22, roughening the edge; cells under 0.78 always pass, while a
     * surface cell at 1.0 needs a draw of exactly 0. Only air or replaceable blocks change, so
     * boughs, lamps and trunk inside stay.
     */
    private static void placeLeafCloud(WorldGenLevel level, int cx, int cy, int cz, int radiusXZ, int radiusY, BlockState leaves, RandomSource random) {
        for (int dx = -radiusXZ; dx <= radiusXZ; dx++) {
            for (int dz = -radiusXZ; dz <= radiusXZ; dz++) {
                for (int dy = -radiusY; dy <= radiusY; dy++) {
                    double nx = (double) dx / radiusXZ;
                    double nz = (double) dz / radiusXZ;
                    double ny = (double) dy / radiusY;
                    double ellip = nx * nx + nz * nz + ny * ny;
                    if (ellip <= 1.0 - random.nextDouble() * 0.22) {
                        BlockPos p = new BlockPos(cx + dx, cy + dy, cz + dz);
                        BlockState existing = level.getBlockState(p);
                        if (existing.isAir() || existing.canBeReplaced()) {
                            level.setBlock(p, leaves, Block.UPDATE_CLIENTS);
                        }
                    }
                }
            }
        }
    }

    /**
     * Writes state downward from startY for at most maxDepth blocks, passing through air,
     * replaceable blocks, cells holding fluid and leaves, and stops at the first other block,
     * leaving it untouched; a solid block at startY means nothing is written.
     */
    private static void fillColumnDown(WorldGenLevel level, int x, int startY, int z, BlockState state, int maxDepth) {
        for (int i = 0; i < maxDepth; i++) {
            BlockPos p = new BlockPos(x, startY - i, z);
            BlockState existing = level.getBlockState(p);
            if (!existing.isAir() && !existing.canBeReplaced()
                    && level.getFluidState(p).isEmpty() && !existing.is(BlockTags.LEAVES)) {
                break;
            }
            level.setBlock(p, state, Block.UPDATE_CLIENTS);
        }
    }

    /**
     * Returns the highest solid, non-replaceable, fluid-free block that is neither leaves nor
     * tagged as logs, scanning from 12 above the higher worldgen heightmap (capped two below build
     * height) down to y 45 or one above the build floor, whichever is higher; otherwise one below
     * that heightmap top.
     */
    private static int findGroundY(WorldGenLevel level, int x, int z) {
        int topY = Math.max(
                level.getHeight(Heightmap.Types.WORLD_SURFACE_WG, x, z),
                level.getHeight(Heightmap.Types.OCEAN_FLOOR_WG, x, z));
        int scanStart = Math.min(topY + 12, level.getMaxBuildHeight() - 2);
        int minBuild = Math.max(level.getMinBuildHeight() + 1, 45);
        for (int y = scanStart; y >= minBuild; y--) {
            BlockPos p = new BlockPos(x, y, z);
            BlockState s = level.getBlockState(p);
            if (!s.isAir() && !s.canBeReplaced() && level.getFluidState(p).isEmpty()
                    && !s.is(BlockTags.LEAVES) && !s.is(BlockTags.LOGS) && s.isSolid()) {
                return y;
            }
        }
        return topY - 1;
    }

    /**
     * Places a chest and, when its block entity supports loot tables, assigns the given table with
     * a seed drawn from the passed random.
     */
    private static void placeLootChest(WorldGenLevel level, BlockPos pos, ResourceLocation lootTable, RandomSource random) {
        // UPDATE_CLIENTS sends the change to clients without neighbour updates.
        level.setBlock(pos, Blocks.CHEST.defaultBlockState(), Block.UPDATE_CLIENTS);
        BlockEntity be = level.getBlockEntity(pos);
        if (be instanceof RandomizableContainerBlockEntity chest) {
            chest.setLootTable(ResourceKey.create(Registries.LOOT_TABLE, lootTable), random.nextLong());
        }
    }
}
