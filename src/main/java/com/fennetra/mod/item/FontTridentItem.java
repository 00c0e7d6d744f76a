/*
 * Makes a trident-like melee item that also summons evoker fangs. A plain use sends a delayed line
 * of fangs where the player looks; a sneaking use rings the player with fangs and grants
 * resistance. Both run only on the server, play one sound, cost one durability and set a cooldown.
 * spawnFang finds ground for each fang's column.
 */
package com.fennetra.mod.item;

import com.fennetra.mod.init.ModItems;
import com.fennetra.mod.init.ModSounds;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.EquipmentSlotGroup;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.EvokerFangs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.level.Level;

/** Real Font Trident: colmillos en línea o en anillo, reparable con Katron o Asta. */
public class FontTridentItem extends Item {
    /**
     * A line of 12 fangs at 1.25 blocks each reaches 15 blocks; the 16 ring fangs sit 22.5° apart.
     */
    private static final int LINE_FANGS = 12;
    private static final int RING_FANGS = 16;

    public FontTridentItem(Properties properties) {
        // 1000 durability; the attribute modifiers are built here once for the item.
        super(properties.durability(1000).rarity(Rarity.EPIC).attributes(createAttributes()));
    }

    /** +8 attack damage in the main hand and the trident's attack speed (-2.9), as vanilla's trident. */
    public static ItemAttributeModifiers createAttributes() {
        // With the player's base of 1 attack damage and 4.0 attack speed, this gives 9 damage and
        // 1.1 attacks per second. The IDs are Item's base ids.
        return ItemAttributeModifiers.builder()
                .add(Attributes.ATTACK_DAMAGE, new AttributeModifier(BASE_ATTACK_DAMAGE_ID, 8.0,
                        AttributeModifier.Operation.ADD_VALUE), EquipmentSlotGroup.MAINHAND)
                .add(Attributes.ATTACK_SPEED, new AttributeModifier(BASE_ATTACK_SPEED_ID, -2.9,
                        AttributeModifier.Operation.ADD_VALUE), EquipmentSlotGroup.MAINHAND)
                .build();
    }

    @Override
    public boolean isValidRepairItem(ItemStack toRepair, ItemStack repair) {
        // KATRON or ASTA_MAGICA repair it, along with whatever the base item accepts.
        return repair.is(ModItems.KATRON.get())
                || repair.is(ModItems.ASTA_MAGICA.get())
                || super.isValidRepairItem(toRepair, repair);
    }

    @Override
    public boolean hurtEnemy(ItemStack stack, LivingEntity target, LivingEntity attacker) {
        // One durability per hit; returning true counts the hit as landed.
        stack.hurtAndBreak(1, attacker, EquipmentSlot.MAINHAND);
        return true;
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        if (!level.isClientSide) {
            if (player.isShiftKeyDown()) {
                // Ring of 16 fangs 3 blocks around the player, all erupting together, plus 5 s of
                // Resistance II.
                for (int i = 0; i < RING_FANGS; i++) {
                    // Step 2π/16: fang i sits at 22.5° × i, e.g. i = 4 at 90°, 3 blocks along +z.
                    // All ring fangs share delay 3.
                    double angle = Math.PI * 2.0D * i / RING_FANGS;
                    spawnFang(level, player, player.getX() + Math.cos(angle) * 3.0D, player.getZ() + Math.sin(angle) * 3.0D, (float) angle, 3);
                }
                // Resistance II for 100 ticks; the ring's cooldown is 80 ticks, 4 s.
                player.addEffect(new MobEffectInstance(MobEffects.DAMAGE_RESISTANCE, 100, 1));
                player.getCooldowns().addCooldown(this, 80);
            } else {
                // Twelve fangs 1.25 blocks apart along the look direction; each erupts one tick
                // after the previous one, like the evoker's line.
                double angle = Math.atan2(player.getLookAngle().z, player.getLookAngle().x);
                // atan2 of the look's z and x gives only the horizontal heading, so looking up or
                // down still sends the line level. Fang i stands 1.25 × i blocks out, from 1.25 to
                // 15, and waits i ticks.
                for (int i = 1; i <= LINE_FANGS; i++) {
                    double dist = 1.25D * i;
                    spawnFang(level, player, player.getX() + Math.cos(angle) * dist, player.getZ() + Math.sin(angle) * dist, (float) angle, i);
                }
                // 30 ticks, 1.5 s, between lines.
                player.getCooldowns().addCooldown(this, 30);
            }
            level.playSound(null, player.getX(), player.getY(), player.getZ(),
                    ModSounds.MAGIC_TRIDENT.get(), SoundSource.PLAYERS, 1.0F, 1.0F);
            // One durability per use in either mode.
            stack.hurtAndBreak(1, player, LivingEntity.getSlotForHand(hand));
        }
        return InteractionResultHolder.sidedSuccess(stack, level.isClientSide());
    }

    /**
     * Fangs sit on the first floor found from 2 blocks above the player's feet down to 3 below,
     * so the line follows steps. A column without floor gets no fang.
     */
    private static void spawnFang(Level level, Player owner, double x, double z, float yRot, int delay) {
        // Example: feet at y 64 test cells 66 down to 61, each against the block below it. The
        // fang stands in the first cell over a sturdy top face.
        BlockPos pos = BlockPos.containing(x, owner.getY() + 2.0D, z);
        for (int i = 0; i < 6; i++, pos = pos.below()) {
            if (level.getBlockState(pos.below()).isFaceSturdy(level, pos.below(), Direction.UP)) {
                level.addFreshEntity(new EvokerFangs(level, x, pos.getY(), z, yRot, delay, owner));
                return;
            }
        }
    }
}
