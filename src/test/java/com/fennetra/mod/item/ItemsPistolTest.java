/*
 * Drives the pistol through firing, a sneaking reload, failure with no ammo, and creative mode.
 * The loaded round count lives on the stack and is read and set through PistolaItem.getAmmo and
 * setAmmo. Each check reads that count, the last chat line sent to the player and the bullets
 * spawned in the level. Damage is measured by placing a target 6 blocks ahead at a chosen height
 * and ticking the bullet until it is removed.
 */
package com.fennetra.mod.item;

import static com.fennetra.mod.item.ItemsHelp.*;
import static org.junit.jupiter.api.Assertions.*;

import com.fennetra.mod.TestHost;
import com.fennetra.mod.entity.BulletEntity;
import com.fennetra.mod.init.ModItems;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.Test;

/** I1: the pistol fires, reloads and fails; its bullets hurt 10, or 15 at the head. */
class ItemsPistolTest {

    /** A target 6 blocks ahead, standing `raise` above the shooter's feet; returns its health after one shot. */
    private static float shootAt(double raise) {
        ServerLevel level = TestHost.overworld();
        ItemStack pistol = new ItemStack(ModItems.PISTOLA.get());
        ServerPlayer shooter = player(level, pistol);
        ServerPlayer target = new ServerPlayer(level);
        // raise only lifts the target's feet, so it decides which part of the body meets the
        // bullet's fixed flight height.
        target.moveTo(0.5, 64 + raise, 6.5, 0, 0);
        level.addFreshEntity(target);

        assertEquals(InteractionResult.CONSUME, use(shooter).getResult());
        // A new pistol holds 6 rounds, so one shot leaves 5, as the chat line also shows.
        assertEquals(5, PistolaItem.getAmmo(pistol));
        assertEquals(1, pistol.getDamageValue());
        assertTrue(shooter.getCooldowns().isOnCooldown(pistol.getItem()));
        assertEquals("§e5§7 / 6 balas", lastMessage(shooter).getString());

        BulletEntity bullet = all(level, BulletEntity.class).get(0);
        tickUntilGone(bullet, 10);
        assertTrue(bullet.isRemoved());
        return target.getHealth();
    }

    @Test
    void aShotSpendsARoundAndItsBulletHurtsTheHeadFor15AndTheBodyFor10() {
        // The bullet flies at the shooter's eye height: the top of a target on the same level.
        assertEquals(20 - 15, shootAt(0.0), 1e-4);
        // At raise 0.5 the target's head is lifted above the bullet, which then hits the body for
        // 10 and leaves 10 of 20.
        assertEquals(20 - 10, shootAt(0.5), 1e-4);
    }

    @Test
    void reloadTakesBulletsInSlotOrderAndFailsWithoutThem() {
        ServerLevel level = TestHost.overworld();
        ItemStack pistol = new ItemStack(ModItems.PISTOLA.get());
        // Two rounds loaded, so a full reload needs 4 more to reach 6.
        PistolaItem.setAmmo(pistol, 2);
        ServerPlayer player = player(level, pistol);
        player.setShiftKeyDown(true);
        // Bullet stacks in slots 1 and 5 show that lower slots are drained first.
        ItemStack first = new ItemStack(ModItems.BALA.get(), 3), second = new ItemStack(ModItems.BALA.get(), 10);
        player.getInventory().setItem(1, first);
        player.getInventory().setItem(5, second);

        // Partial reload: 3 from the first stack, 1 from the second.
        assertEquals(InteractionResult.CONSUME, use(player).getResult());
        // Taking 3 empties slot 1, and the 1 taken from slot 5 leaves 9 there.
        assertEquals(6, PistolaItem.getAmmo(pistol));
        assertTrue(first.isEmpty());
        assertEquals(9, second.getCount());
        assertEquals("§aRecargada: §e6§7 / 6 balas", lastMessage(player).getString());

        // A full magazine fires even while sneaking.
        use(player);
        assertEquals(5, PistolaItem.getAmmo(pistol));

        // Empty pistol, no bullets: fails, nothing fired, the magazine stays empty.
        player.getInventory().setItem(5, ItemStack.EMPTY);
        player.setShiftKeyDown(false);
        PistolaItem.setAmmo(pistol, 0);
        int bullets = all(level, BulletEntity.class).size();
        assertEquals(InteractionResult.FAIL, use(player).getResult());
        assertEquals(0, PistolaItem.getAmmo(pistol));
        assertEquals(bullets, all(level, BulletEntity.class).size());
        // The message is compared as a whole component, so the translation key and the red style
        // must both match.
        assertEquals(Component.translatable("item.fennetra.pistola.no_ammo").withStyle(ChatFormatting.RED), lastMessage(player));
    }

    @Test
    void creativeRefillsWithoutBulletsAndFiresWithoutSpending() {
        ServerLevel level = TestHost.overworld();
        ItemStack pistol = new ItemStack(ModItems.PISTOLA.get());
        PistolaItem.setAmmo(pistol, 1);
        ServerPlayer player = player(level, pistol);
        // instabuild is the creative building ability. With it, a sneaking reload fills 1 up to 6
        // with no bullet items in the inventory.
        player.getAbilities().instabuild = true;
        player.setShiftKeyDown(true);

        assertEquals(InteractionResult.CONSUME, use(player).getResult());
        assertEquals(6, PistolaItem.getAmmo(pistol));
        assertEquals("§aCargador lleno (6 / 6)", lastMessage(player).getString());

        player.setShiftKeyDown(false);
        // In creative a shot spends neither a round nor durability, yet it still spawns one
        // bullet.
        use(player);
        assertEquals(6, PistolaItem.getAmmo(pistol));
        assertEquals(0, pistol.getDamageValue());
        assertEquals(1, all(level, BulletEntity.class).size());
    }
}
