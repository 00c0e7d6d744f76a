/*
 * Checks the wearable gear and tools with players built by ItemsHelp. The crown acts on each tick
 * only from the head slot, and the pickaxe reacts to mineBlock by block type. The trident casts
 * evoker fangs on use, and the armour's defense, repair materials, durability and full-set bonus
 * are read back. Effects are checked by duration and amplifier right after the tick or call that
 * gives them, so the numbers are exact. The trident test ticks the fangs by hand to see whom they
 * bite.
 */
package com.fennetra.mod.item;

import static com.fennetra.mod.item.ItemsHelp.*;
import static org.junit.jupiter.api.Assertions.*;

import com.fennetra.mod.TestHost;
import com.fennetra.mod.init.ModBlocks;
import com.fennetra.mod.init.ModItems;
import java.util.List;
import java.util.function.Supplier;
import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.projectile.EvokerFangs;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import org.junit.jupiter.api.Test;

/** I7, I9, I10 and I12: the astral crown, the astralite pickaxe, the trident and the armour. */
class ItemsGearTest {

    @Test
    void wornCrownGivesNightVisionAndHalvesTheFall() {
        ServerLevel level = TestHost.overworld();
        ServerPlayer player = player(level, new ItemStack(ModItems.CORONA_ASTRAL.get()));
        // Using the crown returns CONSUME and moves it into the HEAD slot.
        assertEquals(InteractionResult.CONSUME, use(player).getResult());
        ItemStack crown = player.getItemBySlot(EquipmentSlot.HEAD);
        assertTrue(crown.is(ModItems.CORONA_ASTRAL.get()));
        player.setDeltaMovement(0, -1.0, 0);
        // The worn crown and the carried crown below start from the same state: falling at speed 1
        // with a fall distance of 10.
        player.fallDistance = 10;

        player.tick();
        // One tick with the crown worn gives night vision with 260 ticks left.
        assertEquals(260, player.getEffect(MobEffects.NIGHT_VISION).getDuration());
        // After the same tick, the worn crown leaves a fall distance of 9.5, while the carried
        // crown below leaves exactly 10.
        assertEquals(9.5F, player.fallDistance);

        // A crown carried, not worn, does nothing.
        ServerPlayer carrier = player(TestHost.overworld(), new ItemStack(ModItems.CORONA_ASTRAL.get()));
        carrier.setDeltaMovement(0, -1.0, 0);
        carrier.fallDistance = 10;
        carrier.tick();
        assertFalse(carrier.hasEffect(MobEffects.NIGHT_VISION));
        assertEquals(10F, carrier.fallDistance);
    }

    @Test
    void pickaxeGivesHasteOnOresOnly() {
        ServerLevel level = TestHost.overworld();
        ItemStack pick = new ItemStack(ModItems.PICO_ASTRALITA.get());
        ServerPlayer miner = player(level, pick);
        BlockPos pos = new BlockPos(0, 63, 1);

        // Mining a block that is not an ore gives no haste but still costs durability.
        pick.getItem().mineBlock(pick, level, ModBlocks.FONT_STONE.get().defaultBlockState(), pos, miner);
        assertFalse(miner.hasEffect(MobEffects.DIG_SPEED));
        pick.getItem().mineBlock(pick, level, ModBlocks.KATRON_ORE.get().defaultBlockState(), pos, miner);
        MobEffectInstance haste = miner.getEffect(MobEffects.DIG_SPEED);
        assertEquals(200, haste.getDuration());
        assertEquals(1, haste.getAmplifier());
        // Two mineBlock calls at one point each give a damage value of 2.
        assertEquals(2, pick.getDamageValue());
        assertEquals(1800, pick.getMaxDamage());
    }

    @Test
    void tridentCastsALineOfTwelveFangsOrARingWithResistance() {
        ServerLevel level = TestHost.overworld();
        floor(level, 17, ModBlocks.FONT_STONE.get().defaultBlockState());
        ItemStack trident = new ItemStack(ModItems.FONT_TRIDENT_REAL.get());
        ServerPlayer player = player(level, trident);
        ServerPlayer target = new ServerPlayer(level);
        // The target stands at z=5.5 on the line the fangs follow.
        target.moveTo(0.5, 64, 5.5, 0, 0);
        level.addFreshEntity(target);

        assertEquals(InteractionResult.CONSUME, use(player).getResult());
        List<EvokerFangs> line = all(level, EvokerFangs.class);
        assertEquals(12, line.size());
        for (int i = 0; i < 12; i++) {
            assertSame(player, line.get(i).getOwner());
            // Fang i sits at z = 0.5 + 1.25·(i + 1), running from 1.75 to 15.5; fang 3 lands at
            // 5.5, on the target.
            assertEquals(0.5 + 1.25 * (i + 1), line.get(i).getZ(), 1e-6);
            assertEquals(0.5, line.get(i).getX(), 1e-6);
            assertEquals(64, line.get(i).getY());
        }
        assertFalse(player.hasEffect(MobEffects.DAMAGE_RESISTANCE));
        // One cast costs one durability point.
        assertEquals(1, trident.getDamageValue());
        // One fang bites the target; none bites the caster.
        for (int t = 0; t < 40; t++) line.forEach(EvokerFangs::tick);
        // 40 ticks per fang let every fang fire. The target drops from 20 to 14, while the caster,
        // as the fangs' owner, stays at 20.
        assertEquals(14F, target.getHealth());
        assertEquals(20F, player.getHealth());

        ServerLevel other = TestHost.overworld();
        floor(other, 5, ModBlocks.FONT_STONE.get().defaultBlockState());
        ServerPlayer sneaker = player(other, new ItemStack(ModItems.FONT_TRIDENT_REAL.get()));
        // Sneaking switches the cast to the ring: 16 fangs all 3.0 from the caster's centre, plus
        // Resistance with amplifier 1 for 100 ticks.
        sneaker.setShiftKeyDown(true);
        use(sneaker);
        List<EvokerFangs> ring = all(other, EvokerFangs.class);
        assertEquals(16, ring.size());
        ring.forEach(f -> assertEquals(3.0, Math.hypot(f.getX() - 0.5, f.getZ() - 0.5), 1e-6));
        MobEffectInstance resistance = sneaker.getEffect(MobEffects.DAMAGE_RESISTANCE);
        assertEquals(100, resistance.getDuration());
        assertEquals(1, resistance.getAmplifier());
    }

    @Test
    void tridentHitsForEightMoreAndRepairsWithKatronOrAsta() {
        ItemStack trident = new ItemStack(ModItems.FONT_TRIDENT_REAL.get());
        ItemAttributeModifiers modifiers = trident.get(DataComponents.ATTRIBUTE_MODIFIERS);
        // The first ATTACK_DAMAGE modifier on the stack must add exactly 8.0.
        assertEquals(8.0, modifiers.modifiers().stream().filter(e -> e.attribute() == Attributes.ATTACK_DAMAGE)
                .findFirst().orElseThrow().modifier().amount());
        Item item = trident.getItem();
        assertTrue(item.isValidRepairItem(trident, new ItemStack(ModItems.KATRON.get())));
        assertTrue(item.isValidRepairItem(trident, new ItemStack(ModItems.ASTA_MAGICA.get())));
        // Iron is refused, which shows that not every material repairs the trident.
        assertFalse(item.isValidRepairItem(trident, new ItemStack(Items.IRON_INGOT)));
    }

    private static int setDefense(List<Supplier<Item>> pieces) {
        // Sums getDefense over the pieces. Each Supplier must give an ArmorItem, or the cast
        // throws.
        return pieces.stream().mapToInt(p -> ((ArmorItem) p.get()).getDefense()).sum();
    }

    @Test
    void armourPiecesWearOutStackAloneAndRepairWithTheirMaterial() {
        List<Supplier<Item>> katron = List.of(ModItems.KATRON_HELMET, ModItems.KATRON_CHESTPLATE, ModItems.KATRON_LEGGINGS, ModItems.KATRON_BOOTS);
        List<Supplier<Item>> jungle = List.of(ModItems.ARMADURA_DE_LA_JUNGLA_HELMET, ModItems.ARMADURA_DE_LA_JUNGLA_CHESTPLATE,
                ModItems.ARMADURA_DE_LA_JUNGLA_LEGGINGS, ModItems.ARMADURA_DE_LA_JUNGLA_BOOTS);
        // Katron between iron (15) and diamond (20); jungle at diamond.
        assertEquals(18, setDefense(katron));
        assertEquals(20, setDefense(jungle));
        // The crown counts as armour, with a defense of 3.
        assertEquals(3, ((ArmorItem) ModItems.CORONA_ASTRAL.get()).getDefense());

        record Repair(Supplier<Item> piece, Supplier<Item> material) {
        }
        // One piece per material is sampled. Each is checked against its own material and against
        // iron.
        for (Repair r : List.of(new Repair(ModItems.KATRON_HELMET, ModItems.KATRON_INGOT), new Repair(ModItems.ARMADURA_DE_LA_JUNGLA_BOOTS, ModItems.WHITE_STICK),
                new Repair(ModItems.CORONA_ASTRAL, ModItems.ASTRALITE_GEM))) {
            ItemStack piece = new ItemStack(r.piece().get());
            assertTrue(piece.getItem().isValidRepairItem(piece, new ItemStack(r.material().get())));
            assertFalse(piece.getItem().isValidRepairItem(piece, new ItemStack(Items.IRON_INGOT)));
        }
        // Armour wears out and stacks alone, as vanilla armour does.
        for (Supplier<Item> p : List.of(katron.get(0), katron.get(1), jungle.get(2), jungle.get(3), ModItems.CORONA_ASTRAL)) {
            // A sample of five pieces across both sets and the crown must each be damageable and
            // stack to 1.
            ItemStack piece = new ItemStack(p.get());
            assertTrue(piece.isDamageableItem(), piece.getItem().toString());
            assertEquals(1, piece.getMaxStackSize());
        }
    }

    @Test
    void fullJungleSetGivesJumpTwoAndAMissingPieceNothing() {
        ServerLevel level = TestHost.overworld();
        ServerPlayer player = player(level, ItemStack.EMPTY);
        ItemStack chest = new ItemStack(ModItems.ARMADURA_DE_LA_JUNGLA_CHESTPLATE.get());
        // With three jungle pieces and no helmet, one tick gives no jump effect.
        player.setItemSlot(EquipmentSlot.CHEST, chest);
        player.setItemSlot(EquipmentSlot.LEGS, new ItemStack(ModItems.ARMADURA_DE_LA_JUNGLA_LEGGINGS.get()));
        player.setItemSlot(EquipmentSlot.FEET, new ItemStack(ModItems.ARMADURA_DE_LA_JUNGLA_BOOTS.get()));

        player.tick();
        assertFalse(player.hasEffect(MobEffects.JUMP));

        // Adding the helmet completes the set. The next tick gives jump with amplifier 1 for 40
        // ticks.
        player.setItemSlot(EquipmentSlot.HEAD, new ItemStack(ModItems.ARMADURA_DE_LA_JUNGLA_HELMET.get()));
        player.tick();
        MobEffectInstance jump = player.getEffect(MobEffects.JUMP);
        assertEquals(1, jump.getAmplifier());
        assertEquals(40, jump.getDuration());
    }
}
