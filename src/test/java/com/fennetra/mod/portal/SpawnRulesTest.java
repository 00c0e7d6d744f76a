/*
 * Checks the mod's spawn rules in two ways. Each entity type's registered predicate is taken from
 * StandInLoader.spawnPlacements and tested at fixed spots. A MobSpawnEvent.PositionCheck is posted
 * on the NeoForge event bus to see the mod's veto. world prepares the same spots in both the
 * overworld and the Font dimension, so one rule can be compared across dimensions over identical
 * blocks.
 */
package com.fennetra.mod.portal;

import static org.junit.jupiter.api.Assertions.*;

import com.fennetra.mod.TestHost;
import com.fennetra.mod.block.FontPortalBlock;
import com.fennetra.mod.init.ModEntities;
import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.level.LightLayer;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.fml.loading.StandInLoader;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.MobSpawnEvent;
import org.junit.jupiter.api.Test;

/** L3: the spawn predicates the mod registered, and its spawn veto in the Font dimension. */
class SpawnRulesTest {

    /**
     * ROOFED and LOW share the same setup and differ only in height, 64 against 50, which puts
     * them on either side of the golem's Y 60 limit.
     */
    private static final BlockPos OPEN = new BlockPos(0, 64, 0), ROOFED = new BlockPos(10, 64, 0), LOW = new BlockPos(20, 50, 0);

    /** Grass under OPEN, ROOFED and LOW, a roof over ROOFED and LOW (ROOFED sealed: sky light 0), water under (30, 64, 0). */
    private static ServerLevel world(ServerLevel level) {
        for (BlockPos p : new BlockPos[] {OPEN, ROOFED, LOW}) level.setBlock(p.below(), Blocks.GRASS_BLOCK.defaultBlockState(), 3);
        level.setBlock(ROOFED.above(5), Blocks.STONE_BRICKS.defaultBlockState(), 3);
        level.setBlock(LOW.above(5), Blocks.STONE_BRICKS.defaultBlockState(), 3);
        // Sky light is set directly rather than left to propagate; a later step raises it to 4 to
        // show that light, not the roof block, decides.
        level.setBrightness(LightLayer.SKY, ROOFED, 0);
        level.setBlock(new BlockPos(30, 63, 0), Blocks.WATER.defaultBlockState(), 3);
        return level;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static boolean spawns(EntityType<?> type, ServerLevel level, MobSpawnType reason, BlockPos pos) {
        // Raw types let the wildcard entity type reach the predicate's generic test. The random is
        // seeded with 1 on every call, so any chance in a predicate repeats.
        SpawnPlacements.SpawnPredicate predicate = StandInLoader.spawnPlacements.get(type).predicate();
        return predicate.test(type, level, reason, pos, RandomSource.create(1));
    }

    @Test
    void eachSpawnPredicateAnswersFromTheLevel() {
        MinecraftServer server = TestHost.server();
        ServerLevel ow = world(server.overworld()), font = world(server.getLevel(FontPortalBlock.FONT_DIMENSION));
        MobSpawnType nat = MobSpawnType.NATURAL;
        BlockPos onWater = new BlockPos(30, 64, 0);

        // Dry land (toro): open sky and solid floor; a roof or water refuses; sky light 4 under a roof admits.
        assertTrue(spawns(ModEntities.TORO.get(), ow, nat, OPEN));
        assertFalse(spawns(ModEntities.TORO.get(), ow, nat, ROOFED));
        assertFalse(spawns(ModEntities.TORO.get(), ow, nat, onWater));
        // Only the light changes and the roof stays, yet the toro is now admitted.
        ow.setBrightness(LightLayer.SKY, ROOFED, 4);
        assertTrue(spawns(ModEntities.TORO.get(), ow, nat, ROOFED));

        // Glow toad: open sky over a valid floor.
        assertTrue(spawns(ModEntities.GLOW_TOAD.get(), font, nat, OPEN));
        assertFalse(spawns(ModEntities.GLOW_TOAD.get(), font, nat, ROOFED));

        // Crystal golem: a roof is fine from Y 60 up; lower it needs the sky itself.
        assertTrue(spawns(ModEntities.CRYSTAL_GOLEM.get(), font, nat, ROOFED));
        // LOW is roofed too, but below Y 60 only open sky would do.
        assertFalse(spawns(ModEntities.CRYSTAL_GOLEM.get(), font, nat, LOW));

        // Owl (and moth): a leaf perch counts, a filled spot does not.
        font.setBlock(new BlockPos(40, 70, 0), Blocks.OAK_LEAVES.defaultBlockState(), 3);
        font.setBlock(new BlockPos(40, 71, 0), Blocks.OAK_LEAVES.defaultBlockState(), 3);
        assertTrue(spawns(ModEntities.FONT_OWL.get(), font, nat, new BlockPos(40, 72, 0)));
        // (40, 71, 0) is the leaf block itself, so the moth is refused there; the owl at 72 stands
        // on top of the leaves.
        assertFalse(spawns(ModEntities.ASTRAL_MOTH.get(), font, nat, new BlockPos(40, 71, 0)));

        // Otter: natural spawns only in the mod's dimensions; water below is a floor.
        assertFalse(spawns(ModEntities.NUTRIA.get(), ow, nat, OPEN));
        assertTrue(spawns(ModEntities.NUTRIA.get(), font, nat, onWater));
        assertTrue(spawns(ModEntities.NUTRIA.get(), ow, MobSpawnType.SPAWN_EGG, OPEN));
    }

    private static MobSpawnEvent.PositionCheck.Result check(EntityType<? extends Mob> type, ServerLevel level, MobSpawnType reason) {
        Mob mob = type.create(level);
        // Every mob is placed at ROOFED, the sealed spot, so it is covered. Only the dimension,
        // the reason and the mob type vary.
        mob.moveTo(ROOFED.getX() + 0.5, ROOFED.getY(), ROOFED.getZ() + 0.5, 0, 0);
        // post returns the event after all listeners have run; DEFAULT means none of them decided.
        return NeoForge.EVENT_BUS.post(new MobSpawnEvent.PositionCheck(mob, level, reason)).getResult();
    }

    @Test
    void vetoFailsCoveredNaturalPassiveSpawnsOnlyInTheFontDimension() {
        MinecraftServer server = TestHost.server();
        ServerLevel ow = world(server.overworld()), font = world(server.getLevel(FontPortalBlock.FONT_DIMENSION));
        MobSpawnEvent.PositionCheck.Result pass = MobSpawnEvent.PositionCheck.Result.DEFAULT;

        // The deer is refused only for a natural spawn in the Font dimension. The golem under the
        // same cover passes.
        assertEquals(MobSpawnEvent.PositionCheck.Result.FAIL, check(ModEntities.FONT_DEER.get(), font, MobSpawnType.NATURAL));
        assertEquals(pass, check(ModEntities.FONT_DEER.get(), ow, MobSpawnType.NATURAL));
        assertEquals(pass, check(ModEntities.FONT_DEER.get(), font, MobSpawnType.SPAWN_EGG));
        assertEquals(pass, check(ModEntities.CRYSTAL_GOLEM.get(), font, MobSpawnType.NATURAL));
    }
}
