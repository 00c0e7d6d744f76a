/*
 * Turns the amulet into a launch: using it throws the player upward and clears their fall distance
 * on both sides. On the server it also adds slow falling, particles, one point of wear and a
 * cooldown.
 */
package com.fennetra.mod.item;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/** Amuleto de Pluma: impulsa al cielo con Caída Lenta. */
public class AmuletoPlumaItem extends Item {

    public AmuletoPlumaItem(Properties properties) {
        // 128 durability at one point per use gives 128 launches before the amulet breaks.
        super(properties.durability(128).rarity(Rarity.RARE));
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        // Both sides launch, since the client moves its own player. 1.2 upward climbs about
        // 7 blocks; horizontal speed is kept.
        Vec3 delta = player.getDeltaMovement();
        player.setDeltaMovement(delta.x, 1.2, delta.z);
        // Any fall already under way is dropped, so using the amulet mid-fall does not carry
        // earlier height into the landing.
        player.fallDistance = 0.0f;
        if (level instanceof ServerLevel sl) {
            // 200 ticks (10 s) of slow falling covers the climb and the way down.
            player.addEffect(new MobEffectInstance(MobEffects.SLOW_FALLING, 200, 0));
            // Twelve puffs at the feet, spread 0.3 blocks sideways and 0.1 up.
            sl.sendParticles(ParticleTypes.POOF, player.getX(), player.getY(), player.getZ(), 12, 0.3, 0.1, 0.3, 0.05);
            stack.hurtAndBreak(1, player, LivingEntity.getSlotForHand(hand));
            // 60 ticks, 3 s, before the next launch.
            player.getCooldowns().addCooldown(this, 60);
        }
        // SUCCESS on the client swings the arm; the server answers CONSUME.
        return InteractionResultHolder.sidedSuccess(stack, level.isClientSide());
    }
}
