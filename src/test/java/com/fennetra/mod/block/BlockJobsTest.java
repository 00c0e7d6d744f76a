/*
 * Drives the mod's blocks through the same calls a server makes when a player right-clicks,
 * breaks, steps or falls, with BlockPlay supplying players, clicks and drop counts. The tests
 * assert the resulting block states, stack counts, tool damage, drops and entity data. Most tests
 * take a fresh overworld from TestHost, so world changes do not carry from one test to the next.
 * Within a test the steps run in order and each relies on the state the previous one left.
 * Positions are laid out around P, above a 5x5 layer at y 63 that fill makes into water, grass or
 * stone.
 */
package com.fennetra.mod.block;

import static com.fennetra.mod.block.BlockPlay.click;
import static com.fennetra.mod.block.BlockPlay.dropped;
import static com.fennetra.mod.block.BlockPlay.player;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fennetra.mod.TestHost;
import com.fennetra.mod.entity.FontGuardianEntity;
import com.fennetra.mod.init.ModBlocks;
import com.fennetra.mod.init.ModItems;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Vec3i;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LightLayer;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.RotatedPillarBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

class BlockJobsTest {
    /**
     * At y 64, P sits directly on the layer fill lays at y 63, so clicking the top face of
     * P.below() plants or places at P.
     */
    private static final BlockPos P = new BlockPos(0, 64, 0);

    private static BlockState air() {
        return Blocks.AIR.defaultBlockState();
    }

    /**
     * Covers x and z from -2 to 2: room for the 2x2 pad spanning P to P+(1,0,1), the vine roof at
     * x -2 and the coca plant at x 2; flag 3 updates neighbours and sends the change, so supports
     * are rechecked.
     */
    private static void fill(ServerLevel level, int y, Block block) {
        for (int x = -2; x <= 2; x++)
            for (int z = -2; z <= 2; z++) level.setBlock(new BlockPos(x, y, z), block.defaultBlockState(), 3);
    }

    /**
     * An xRot of 90 is a straight-down pitch; the lily pad item's use gets no hit result, so its
     * placement depends on this position and view over the water at y 63.
     */
    private static ServerPlayer lookingDown(ServerLevel level, ItemStack stack) {
        ServerPlayer player = player(level, stack);
        player.setPos(0.5, 64, 0.5);
        player.setXRot(90.0F);
        return player;
    }

    @Test
    void lilyPadItemPlacesWholePadOnWaterAndBreaksWhole() {
        ServerLevel level = TestHost.overworld();
        fill(level, 63, Blocks.WATER);
        ServerPlayer player = lookingDown(level, new ItemStack(ModItems.GIANT_LILY_PAD.get(), 2));
        // Using the item from the hand, with no target block, must place the pad and consume the
        // action.
        assertTrue(ModItems.GIANT_LILY_PAD.get().use(level, player, InteractionHand.MAIN_HAND).getResult().consumesAction());
        Block pad = ModBlocks.GIANT_LILY_PAD.get();
        // Each Part carries its own dx and dz offset from P, and every offset must hold the pad
        // with that PART value.
        for (GiantLilyPadBlock.Part part : GiantLilyPadBlock.Part.values()) {
            BlockState s = level.getBlockState(P.offset(part.dx, 0, part.dz));
            assertTrue(s.is(pad) && s.getValue(GiantLilyPadBlock.PART) == part, part + " " + s);
        }
        // One item places all four parts: 2 in hand becomes 1.
        assertEquals(1, player.getMainHandItem().getCount());

        BlockPos se = P.offset(1, 0, 1);
        // playerWillDestroy followed by removeBlock is the order a server break runs; breaking
        // only the SE part must clear the whole pad.
        pad.playerWillDestroy(level, se, level.getBlockState(se), player);
        level.removeBlock(se, false);
        for (GiantLilyPadBlock.Part part : GiantLilyPadBlock.Part.values())
            assertTrue(level.getBlockState(P.offset(part.dx, 0, part.dz)).isAir(), part.name());
    }

    @Test
    void lilyPadBreakDestroysOnlyTheNwQuadrantWithDropsAndNoneInCreative() {
        List<BlockPos> dropping = new ArrayList<>();
        // The override records only destroyBlock calls that drop loot; the player's own removal
        // goes through removeBlock and is never recorded.
        ServerLevel level = new ServerLevel(TestHost.server(), Level.OVERWORLD) {
            @Override
            public boolean destroyBlock(BlockPos pos, boolean dropBlock, Entity entity) {
                if (dropBlock) dropping.add(pos.immutable());
                return super.destroyBlock(pos, dropBlock, entity);
            }
        };
        fill(level, 63, Blocks.WATER);
        ServerPlayer player = lookingDown(level, ItemStack.EMPTY);
        Block pad = ModBlocks.GIANT_LILY_PAD.get();
        // Runs survival first and then creative, breaking each part in turn, and re-places the pad
        // before every break.
        for (boolean creative : new boolean[] {false, true})
            for (GiantLilyPadBlock.Part part : GiantLilyPadBlock.Part.values()) {
                assertTrue(GiantLilyPadBlock.tryPlace2x2(level, P));
                // Cleared after tryPlace2x2, so only calls caused by the break below are compared.
                dropping.clear();
                player.getAbilities().instabuild = creative;
                BlockPos broken = P.offset(part.dx, 0, part.dz);
                pad.playerWillDestroy(level, broken, level.getBlockState(broken), player);
                level.removeBlock(broken, false);
                // A survival break of another quadrant drops the NW one; the player's own break drops the rest.
                assertEquals(creative || part == GiantLilyPadBlock.Part.NW ? List.of() : List.of(P), dropping, part + " creative " + creative);
            }
    }

    @Test
    void lilyPadRefusesLandAndDiesWithoutWaterOrSibling() {
        ServerLevel level = TestHost.overworld();
        fill(level, 63, ModBlocks.FONT_STONE.get());
        ServerPlayer player = lookingDown(level, new ItemStack(ModItems.GIANT_LILY_PAD.get(), 2));
        // On stone the use fails: nothing is placed and the stack stays at 2.
        assertFalse(ModItems.GIANT_LILY_PAD.get().use(level, player, InteractionHand.MAIN_HAND).getResult().consumesAction());
        assertTrue(level.getBlockState(P).isAir());
        assertEquals(2, player.getMainHandItem().getCount());

        fill(level, 63, Blocks.WATER);
        level.setBlock(P.offset(1, 0, 1), ModBlocks.FONT_STONE.get().defaultBlockState(), 3);
        // One solid block in the 2x2 footprint refuses the whole placement rather than placing the
        // other three parts.
        assertFalse(GiantLilyPadBlock.tryPlace2x2(level, P), "the footprint must be all air");
        assertTrue(level.getBlockState(P).isAir());
        level.setBlock(P.offset(1, 0, 1), air(), 3);
        assertTrue(GiantLilyPadBlock.tryPlace2x2(level, P));

        // A block above one part does not break the pad, but stone under that part in the next
        // step removes all four.
        level.setBlock(P.offset(1, 1, 0), ModBlocks.FONT_STONE.get().defaultBlockState(), 3);
        assertTrue(level.getBlockState(P.offset(1, 0, 0)).is(ModBlocks.GIANT_LILY_PAD.get()), "a block above leaves it");
        level.setBlock(P.offset(1, 0, 0).below(), ModBlocks.FONT_STONE.get().defaultBlockState(), 3);
        for (BlockPos part : List.of(P, P.offset(1, 0, 0), P.offset(0, 0, 1), P.offset(1, 0, 1)))
            assertTrue(level.getBlockState(part).isAir(), "land under one part breaks the whole pad");
    }

    @Test
    void axeStripsEveryModLogKeepingAxisAndOtherToolsDoNot() {
        ServerLevel level = TestHost.overworld();
        ServerPlayer player = player(level, new ItemStack(ModItems.HACHA_DE_LA_JUNGLA.get()));
        List<List<Block>> pairs = List.of(
                List.of(ModBlocks.FONT_LOG.get(), ModBlocks.FONT_STRIPPED_LOG.get()),
                List.of(ModBlocks.FONT_LOG_FULL.get(), ModBlocks.FONT_STRIPPED_LOG_FULL.get()),
                List.of(ModBlocks.PALM_TREE_LOG.get(), ModBlocks.STRIPPED_PALM_LOG.get()),
                List.of(ModBlocks.PALM_WOOD.get(), ModBlocks.STRIPPED_PALM_WOOD.get()),
                List.of(ModBlocks.ANCIENT_LOG.get(), ModBlocks.STRIPPED_ANCIENT_LOG.get()),
                List.of(ModBlocks.ANCIENT_WOOD.get(), ModBlocks.STRIPPED_ANCIENT_WOOD.get()));
        for (List<Block> pair : pairs) {
            // Axis X is set so the check below can see that stripping carries the axis over
            // instead of resetting it.
            level.setBlock(P, pair.get(0).defaultBlockState().setValue(RotatedPillarBlock.AXIS, Direction.Axis.X), 3);
            assertTrue(click(player, P, Direction.UP).consumesAction());
            assertEquals(pair.get(1).defaultBlockState().setValue(RotatedPillarBlock.AXIS, Direction.Axis.X), level.getBlockState(P));
        }
        // Each of the six strips costs one durability point, so the axe ends at 6 damage.
        assertEquals(6, player.getMainHandItem().getDamageValue());

        BlockState log = ModBlocks.FONT_LOG.get().defaultBlockState().setValue(RotatedPillarBlock.AXIS, Direction.Axis.Z);
        level.setBlock(P, log, 3);
        // A sword click on a Z-axis log must leave the state exactly as placed.
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModItems.KATRON_SWORD.get()));
        click(player, P, Direction.UP);
        assertEquals(log, level.getBlockState(P));
    }

    @Test
    void kiwiAndCocaArePlantedGrowAndAreHarvestedByHand() {
        ServerLevel level = TestHost.overworld();
        fill(level, 63, ModBlocks.FONT_REAL_GRASS_BLOCK.get());
        ServerPlayer player = player(level, new ItemStack(ModItems.KIWI.get(), 3));
        // Clicking the grass top plants the bush at P in its default state and uses one of the 3
        // kiwis.
        assertTrue(click(player, P.below(), Direction.UP).consumesAction());
        Block bush = ModBlocks.KIWI_BUSH.get();
        assertEquals(bush.defaultBlockState(), level.getBlockState(P));
        assertEquals(2, player.getMainHandItem().getCount());

        // The seeded random makes the run repeatable; random ticks run until AGE leaves 0, up to
        // 200, and the age must then be exactly 1.
        RandomSource random = RandomSource.create(7);
        for (int i = 0; i < 200 && level.getBlockState(P).getValue(KiwiBushBlock.AGE) == 0; i++)
            level.getBlockState(P).randomTick(level, P, random);
        assertEquals(1, level.getBlockState(P).getValue(KiwiBushBlock.AGE));

        player.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
        // A bare hand on a bush at AGE 1 returns PASS and drops nothing.
        assertEquals(InteractionResult.PASS, click(player, P, Direction.UP), "an ungrown bush gives nothing");
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.BONE_MEAL, 5));
        // Two bone meal clicks take AGE from 1 to 3 and use two of the 5 meal, without harvesting
        // anything.
        click(player, P, Direction.UP);
        click(player, P, Direction.UP);
        assertEquals(3, level.getBlockState(P).getValue(KiwiBushBlock.AGE), "bone meal grows it, never harvests it");
        assertEquals(0, dropped(level, ModItems.KIWI.get()));
        assertEquals(3, player.getMainHandItem().getCount());

        player.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
        // A bare hand on the grown bush consumes the click, drops 2 or 3 kiwis and sets AGE back
        // to 1.
        assertTrue(click(player, P, Direction.UP).consumesAction());
        int kiwis = dropped(level, ModItems.KIWI.get());
        assertTrue(kiwis == 2 || kiwis == 3, "kiwis " + kiwis);
        assertEquals(1, level.getBlockState(P).getValue(KiwiBushBlock.AGE));

        BlockPos coca = P.offset(2, 0, 0);
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModItems.HOJA_DE_COCA.get()));
        click(player, coca.below(), Direction.UP);
        // AGE 2 is set directly instead of growing the plant, then a click on it must drop at
        // least one leaf.
        level.setBlock(coca, level.getBlockState(coca).setValue(CocaPlantBlock.AGE, 2), 3);
        click(player, coca, Direction.UP);
        assertTrue(dropped(level, ModItems.HOJA_DE_COCA.get()) >= 1);

        // Turning the ground under the bush to stone pops the bush.
        level.setBlock(P.below(), ModBlocks.FONT_STONE.get().defaultBlockState(), 3);
        assertTrue(level.getBlockState(P).isAir(), "breaks off stone");
    }

    @Test
    void saplingGrowsIntoFontTreeWithBoneMealOnlyWhenTheTreeFits() {
        ServerLevel level = TestHost.overworld();
        fill(level, 63, ModBlocks.FONT_GRASS_BLOCK.get());
        ServerPlayer player = player(level, new ItemStack(ModItems.FONT_TREE_SAPLIN_2.get()));
        click(player, P.below(), Direction.UP);
        Block sapling = ModBlocks.FONT_TREE_SAPLIN_2.get();
        assertTrue(level.getBlockState(P).is(sapling));

        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.BONE_MEAL, 64));
        // Twenty bone meal clicks leave the sapling in place while no tree template exists.
        for (int i = 0; i < 20; i++) click(player, P, Direction.UP);
        assertTrue(level.getBlockState(P).is(sapling), "no template loaded: the sapling stays");

        // A four-log column at (100,64,100) is captured as the templates: fonttree and fonttree2
        // as 5x4x5 with the trunk at their centre (2,2), and fonttree3 as 7x4x5 with the trunk at
        // (6,4); whichever is used, logs must end up at P through P+3.
        BlockPos trunk = new BlockPos(100, 64, 100);
        for (int y = 0; y < 4; y++) level.setBlock(trunk.above(y), ModBlocks.FONT_LOG.get().defaultBlockState(), 3);
        for (String id : List.of("fonttree", "fonttree2"))
            level.getStructureManager().getOrCreate(ResourceLocation.fromNamespaceAndPath("fennetra", id))
                    .fillFromWorld(level, trunk.offset(-2, 0, -2), new Vec3i(5, 4, 5), false, Blocks.AIR);
        level.getStructureManager().getOrCreate(ResourceLocation.fromNamespaceAndPath("fennetra", "fonttree3"))
                .fillFromWorld(level, trunk.offset(-6, 0, -4), new Vec3i(7, 4, 5), false, Blocks.AIR);
        for (int i = 0; i < 40 && level.getBlockState(P).is(sapling); i++) click(player, P, Direction.UP);
        for (int y = 0; y < 4; y++) assertTrue(level.getBlockState(P.above(y)).is(ModBlocks.FONT_LOG.get()), "log at +" + y);
    }

    @Test
    void shroomsCrystalAndVineStandOrHangWhereTheyMaySurviveAndTheVineIsClimbable() {
        ServerLevel level = TestHost.overworld();
        fill(level, 63, ModBlocks.FONT_STONE.get());
        ServerPlayer player = player(level, new ItemStack(ModItems.FONT_GLOWSHROOM.get()));
        assertTrue(click(player, P.below(), Direction.UP).consumesAction());
        assertTrue(level.getBlockState(P).is(ModBlocks.FONT_GLOWSHROOM.get()));
        // The glowshroom must give block light 12 at its own position.
        assertEquals(12, level.getBrightness(LightLayer.BLOCK, P));

        // Two blocks west of P and three up (y 67); its underside holds the first vine at y 66,
        // and a click under that vine adds the second at y 65.
        BlockPos roof = P.offset(-2, 0, 0).above(3);
        level.setBlock(roof, ModBlocks.FONT_STONE.get().defaultBlockState(), 3);
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModItems.FONT_GLOW_VINE.get(), 3));
        assertTrue(click(player, roof, Direction.DOWN).consumesAction());
        assertTrue(click(player, roof.below(), Direction.DOWN).consumesAction());
        // Clicking the top of the stone floor offers the vine nothing above it, so it is refused.
        assertFalse(click(player, P.offset(1, 0, 0).below(), Direction.UP).consumesAction(), "a vine needs something above");
        BlockPos low = roof.below(2);
        assertTrue(level.getBlockState(low).is(ModBlocks.FONT_GLOW_VINE.get()));
        // Standing inside the vine block makes the player climbable; at (0.5, 65, 3.5) nothing
        // holds them.
        player.setPos(low.getX() + 0.5, low.getY(), low.getZ() + 0.5);
        assertTrue(player.onClimbable());
        player.setPos(0.5, 65, 3.5);
        assertFalse(player.onClimbable());

        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModItems.SWAMP_SHROOM.get()));
        // Clicking the top of the glowshroom at P gives the swamp shroom a glowshroom to stand on,
        // and that is refused.
        assertFalse(click(player, P, Direction.UP).consumesAction(), "a glowshroom is no floor");
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModItems.FONT_CRYSTAL.get()));
        assertTrue(click(player, P.offset(1, 0, 0).below(), Direction.UP).consumesAction());
        assertTrue(level.getBlockState(P.offset(1, 0, 0)).is(ModBlocks.FONT_CRYSTAL.get()));

        // Each falls when what holds it goes; the vine goes whole.
        level.setBlock(P.offset(1, 0, 0).below(), air(), 3);
        assertTrue(level.getBlockState(P.offset(1, 0, 0)).isAir());
        level.setBlock(roof, air(), 3);
        assertTrue(level.getBlockState(roof.below()).isAir() && level.getBlockState(low).isAir());
        level.setBlock(P.below(), air(), 3);
        assertTrue(level.getBlockState(P).isAir());
    }

    @Test
    void bouncyCapBouncesFallersWithoutDamageUnlessSneaking() {
        ServerLevel level = TestHost.overworld();
        Block cap = ModBlocks.FONT_MUSHROOM_CAP.get();
        level.setBlock(P, cap.defaultBlockState(), 3);
        for (boolean sneaking : new boolean[] {false, true}) {
            ServerPlayer player = player(level, ItemStack.EMPTY);
            player.setShiftKeyDown(sneaking);
            // A downward speed of -1 with 0.2 sideways, so the bounce must flip y while the check
            // reads only y.
            player.setDeltaMovement(0.2, -1.0, 0.0);
            float health = player.getHealth();
            // fallOn handles the damage and updateEntityAfterFallOn the speed: without sneaking y
            // becomes +1 and health is unchanged; sneaking gives y 0 and 7 damage from this
            // 10-block fall.
            cap.fallOn(level, cap.defaultBlockState(), P, player, 10.0F);
            cap.updateEntityAfterFallOn(level, player);
            assertEquals(sneaking ? 0.0 : 1.0, player.getDeltaMovement().y, 1e-9);
            assertEquals(sneaking ? health - 7.0F : health, player.getHealth(), 1e-4);
        }
    }

    @Test
    void windVentLaunchesWhoStepsOnItUnlessSneaking() {
        ServerLevel level = TestHost.overworld();
        Block vent = ModBlocks.WIND_VENT.get();
        level.setBlock(P, vent.defaultBlockState(), 3);
        ServerPlayer player = player(level, ItemStack.EMPTY);
        player.setPos(0.5, 65, 0.5);
        // A prior fall of 4 is set so the test can see that the vent clears it.
        player.fallDistance = 4.0F;
        vent.stepOn(level, P, vent.defaultBlockState(), player);
        // The launch must reach at least 2.6 upward and also grant slow falling.
        assertTrue(player.getDeltaMovement().y >= 2.6, "launch " + player.getDeltaMovement());
        assertEquals(0.0F, player.fallDistance);
        assertTrue(player.hasEffect(MobEffects.SLOW_FALLING));

        ServerPlayer careful = player(level, ItemStack.EMPTY);
        careful.setShiftKeyDown(true);
        vent.stepOn(level, P, vent.defaultBlockState(), careful);
        // A fresh player starts at zero speed, so a sneaking step must leave it exactly zero.
        assertEquals(Vec3.ZERO, careful.getDeltaMovement());
    }

    @Test
    void nucleoAstralOnAltarSummonsGuardianHomedThereOtherItemsDoNothing() {
        ServerLevel level = TestHost.overworld();
        level.setBlock(P, ModBlocks.TRIDENT_ALTAR_BLOCK.get().defaultBlockState(), 3);
        ServerPlayer player = player(level, new ItemStack(ModItems.KIWI.get()));
        // A kiwi clicked on the altar's north face spawns nothing and is not used.
        click(player, P, Direction.NORTH);
        assertNull(guardian(level));
        assertEquals(1, player.getMainHandItem().getCount());

        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModItems.NUCLEO_ASTRAL.get(), 2));
        // The nucleo on the top face uses one of two items, spawns the guardian one block above
        // the altar and saves the altar position (0, 64, 0) as HomeX, HomeY and HomeZ.
        assertTrue(click(player, P, Direction.UP).consumesAction());
        assertEquals(1, player.getMainHandItem().getCount());
        FontGuardianEntity guardian = guardian(level);
        assertEquals(P.above(), guardian.blockPosition());
        CompoundTag tag = guardian.saveWithoutId(new CompoundTag());
        assertEquals(List.of(0, 64, 0), List.of(tag.getInt("HomeX"), tag.getInt("HomeY"), tag.getInt("HomeZ")));
    }

    /**
     * Returns the first guardian in the level, or null when there is none.
     */
    private static FontGuardianEntity guardian(ServerLevel level) {
        for (Entity e : level.getAllEntities()) if (e instanceof FontGuardianEntity g) return g;
        return null;
    }
}
