/*
 * Exercises the consumable items end to end with players built by ItemsHelp holding a stack. use
 * must start consuming, and then finishUsingItem is called as the game calls it once the use time
 * is up. Effects, food level, the stack left in hand and the inventory are read back afterwards.
 * Spawn eggs are used on a grass block and the level's entities are checked. The disc's jukebox
 * component is compared with a song key.
 */
package com.fennetra.mod.item;

import static com.fennetra.mod.item.ItemsHelp.*;
import static org.junit.jupiter.api.Assertions.*;

import com.fennetra.mod.TestHost;
import com.fennetra.mod.init.ModEntities;
import com.fennetra.mod.init.ModItems;
import com.fennetra.mod.init.ModSounds;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

/** I2, I3, I4 and I13: drinks, elixir, coca, fruit, spawn eggs and the disc. */
class ItemsConsumableTest {

    /**
     * One drink case: the item, the can it leaves, and the effect it must give, with its duration
     * in ticks and its amplifier.
     */
    private record Drink(Supplier<Item> drink, Supplier<Item> can, Holder<MobEffect> effect, int duration, int amplifier) {
    }

    private static void assertEffect(ServerPlayer player, Holder<MobEffect> effect, int duration, int amplifier) {
        MobEffectInstance instance = player.getEffect(effect);
        // The effect's description id is the failure message, so a missing effect names itself.
        assertNotNull(instance, effect.value().getDescriptionId());
        assertEquals(duration, instance.getDuration());
        assertEquals(amplifier, instance.getAmplifier());
    }

    /** Starts drinking (or eating) the held stack and finishes it, as the game does after the use time. */
    private static ItemStack consume(ServerPlayer player) {
        // Use and finish run in the same call. The returned stack is what finishUsingItem hands
        // back, such as the can or the shrunk stack.
        assertEquals(InteractionResult.CONSUME, use(player).getResult());
        return player.getMainHandItem().finishUsingItem(player.level(), player);
    }

    @Test
    void eachDrinkGivesItsEffectFeedsAndTurnsIntoItsCan() {
        List<Drink> drinks = List.of(
                new Drink(ModItems.APPLE_MONSTER, ModItems.APPLE_MONSTER_CAN, MobEffects.MOVEMENT_SPEED, 1200, 1),
                new Drink(ModItems.MONSTER_MANGO_LOCO, ModItems.MONSTER_MANGO_LOCO_CAN, MobEffects.NIGHT_VISION, 1200, 0),
                new Drink(ModItems.MONSTER_BLANCA, ModItems.MONSTER_BLANCA_CAN, MobEffects.JUMP, 1200, 1),
                new Drink(ModItems.MONSTER_SANDIA, ModItems.MONSTER_SANDIA_CAN, MobEffects.REGENERATION, 600, 1),
                new Drink(ModItems.ENERYETI_COCO, ModItems.ENERYETI_COCO_CAN, MobEffects.DIG_SPEED, 1200, 1));
        for (Drink d : drinks) {
            // A new overworld per drink keeps the sounds list empty at the start, so index 0 is
            // this drink's can sound.
            ServerLevel level = TestHost.overworld();
            // Drinks are always drinkable, even when full.
            ServerPlayer player = player(level, new ItemStack(d.drink().get()));
            assertTrue(consume(player).is(d.can().get()));
            assertEffect(player, d.effect(), d.duration(), d.amplifier());
            // A player who drinks while full stays at 20.
            assertEquals(20, player.getFoodData().getFoodLevel());
            assertEquals(ModSounds.CAN_OPEN.get(), level.sounds.get(0).sound());
        }
        // Food: 3 of DRINK_FOOD.
        ServerPlayer hungry = player(TestHost.overworld(), new ItemStack(ModItems.APPLE_MONSTER.get()));
        hungry.getFoodData().setFoodLevel(10);
        consume(hungry);
        assertEquals(13, hungry.getFoodData().getFoodLevel());
    }

    @Test
    void aFullStackKeepsTheRestAndPutsTheCanInTheInventoryCreativeGetsNoCan() {
        ItemStack drinks = new ItemStack(ModItems.MONSTER_BLANCA.get(), 16);
        ServerPlayer player = player(TestHost.overworld(), drinks);
        // With 16 in hand, the same stack object comes back holding 15. The can lands in inventory
        // slot 1 instead of replacing the drinks.
        assertSame(drinks, consume(player));
        assertEquals(15, drinks.getCount());
        assertTrue(player.getInventory().getItem(1).is(ModItems.MONSTER_BLANCA_CAN.get()));

        ServerPlayer creative = player(TestHost.overworld(), new ItemStack(ModItems.MONSTER_BLANCA.get()));
        // In creative mode the drink is not used up and slot 1 stays empty, so no can is made.
        creative.getAbilities().instabuild = true;
        ItemStack result = consume(creative);
        assertTrue(result.is(ModItems.MONSTER_BLANCA.get()));
        assertEquals(1, result.getCount());
        assertTrue(creative.getInventory().getItem(1).isEmpty());
    }

    @Test
    void elixirAndCocaGiveTheirEffects() {
        ServerPlayer player = player(TestHost.overworld(), new ItemStack(ModItems.ELIXIR_FONT.get()));
        // The elixir leaves a glass bottle and gives three effects at once.
        assertTrue(consume(player).is(Items.GLASS_BOTTLE));
        assertEffect(player, MobEffects.REGENERATION, 600, 0);
        assertEffect(player, MobEffects.MOVEMENT_SPEED, 1200, 0);
        assertEffect(player, MobEffects.NIGHT_VISION, 3600, 0);

        ServerPlayer eater = player(TestHost.overworld(), new ItemStack(ModItems.COCA.get(), 2));
        eater.getFoodData().setFoodLevel(10);
        // Eating coca takes the stack from 2 to 1 and adds 1 food, from 10 to 11.
        assertEquals(1, consume(eater).getCount());
        assertEffect(eater, MobEffects.CONFUSION, 600, 1);
        assertEffect(eater, MobEffects.MOVEMENT_SPEED, 1200, 3);
        assertEffect(eater, MobEffects.DIG_SPEED, 1200, 3);
        assertEquals(11, eater.getFoodData().getFoodLevel());
    }

    @Test
    void fruitFeedsOnlyTheHungry() {
        // Each fruit is mapped to the food it restores. Map.of has no fixed order, so each case
        // builds its own level and player.
        Map<Supplier<Item>, Integer> fruit = Map.of(ModItems.KIWI, 4, ModItems.MANGO, 4, ModItems.COCO, 5, ModItems.COCO_ABIERTO, 5);
        fruit.forEach((item, food) -> {
            ServerPlayer player = player(TestHost.overworld(), new ItemStack(item.get(), 3));
            // A full player gets FAIL, because fruit is only eaten when hungry.
            assertEquals(InteractionResult.FAIL, use(player).getResult());
            player.getFoodData().setFoodLevel(10);
            assertEquals(2, consume(player).getCount());
            // For example, COCO gives 10 + 5 = 15.
            assertEquals(10 + food, player.getFoodData().getFoodLevel());
        });
    }

    @Test
    void spawnEggsSpawnTheirMobAndTheDiscCarriesItsSong() {
        // Each spawn egg is mapped to the entity type it must create.
        Map<Supplier<Item>, Supplier<? extends EntityType<?>>> eggs = Map.ofEntries(
                Map.entry(ModItems.MONSTRUO_BOSQUE_SPAWN_EGG, ModEntities.MONSTRUO_BOSQUE), Map.entry(ModItems.TORO_SPAWN_EGG, ModEntities.TORO),
                Map.entry(ModItems.NUTRIA_SPAWN_EGG, ModEntities.NUTRIA), Map.entry(ModItems.MANGO_MOB_SPAWN_EGG, ModEntities.MANGO_MOB),
                Map.entry(ModItems.COPPER_GOLEM_SPAWN_EGG, ModEntities.COPPER_GOLEM), Map.entry(ModItems.FONT_WISP_SPAWN_EGG, ModEntities.FONT_WISP),
                Map.entry(ModItems.FONT_DEER_SPAWN_EGG, ModEntities.FONT_DEER), Map.entry(ModItems.FONT_OWL_SPAWN_EGG, ModEntities.FONT_OWL),
                Map.entry(ModItems.FONT_GUARDIAN_SPAWN_EGG, ModEntities.FONT_GUARDIAN), Map.entry(ModItems.GLOW_TOAD_SPAWN_EGG, ModEntities.GLOW_TOAD),
                Map.entry(ModItems.CRYSTAL_GOLEM_SPAWN_EGG, ModEntities.CRYSTAL_GOLEM), Map.entry(ModItems.ASTRAL_MOTH_SPAWN_EGG, ModEntities.ASTRAL_MOTH));
        eggs.forEach((egg, type) -> {
            ServerLevel level = TestHost.overworld();
            ServerPlayer player = player(level, new ItemStack(egg.get()));
            BlockPos ground = new BlockPos(3, 63, 3);
            // A grass block is placed at (3, 63, 3) and clicked on its top face at (3.5, 64, 3.5).
            level.setBlock(ground, Blocks.GRASS_BLOCK.defaultBlockState(), 3);
            UseOnContext click = new UseOnContext(player, InteractionHand.MAIN_HAND,
                    new BlockHitResult(new Vec3(3.5, 64, 3.5), Direction.UP, ground, false));
            assertEquals(InteractionResult.CONSUME, player.getMainHandItem().useOn(click));
            // Everything except the player is what the egg spawned. There must be exactly one
            // entity, of the right type, standing at y=64 on the grass.
            List<Entity> spawned = level.getAllEntities().stream().filter(e -> e != player).toList();
            assertEquals(1, spawned.size());
            assertSame(type.get(), spawned.get(0).getType());
            assertEquals(64, spawned.get(0).getY());
        });

        // The disc's JUKEBOX_PLAYABLE component must point at the song key registered under the
        // fennetra namespace.
        assertEquals(ResourceKey.create(Registries.JUKEBOX_SONG, ResourceLocation.fromNamespaceAndPath("fennetra", "felxing")),
                new ItemStack(ModItems.FLOW_VIOLENTO.get()).get(DataComponents.JUKEBOX_PLAYABLE).song());
    }
}
