/*
 * Defines a passive mob that walks toward players holding either treat item and, when fed one,
 * drops an antler item on a cooldown. The field antlerCooldown is the shared state between the
 * methods. mobInteract sets it to 400 on the server after a successful feed. aiStep then lowers it
 * by one each tick until it reaches zero, and only at zero does the next treat work.
 */
package com.fennetra.mod.entity;

import com.fennetra.mod.init.ModItems;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.PanicGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.TemptGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.Level;

/** Ciervo Astral: pacífico; con Polvo de Font o Kiwi da Asta Mágica. */
public class FontDeerEntity extends PathfinderMob {
    /** Ticks hasta que le vuelve a crecer un asta. */
    private int antlerCooldown = 0;

    public FontDeerEntity(EntityType<? extends FontDeerEntity> type, Level level) {
        super(type, level);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return PathfinderMob.createMobAttributes()
                .add(Attributes.MAX_HEALTH, 16.0D)
                .add(Attributes.MOVEMENT_SPEED, 0.3D);
    }

    @Override
    protected void registerGoals() {
        this.goalSelector.addGoal(0, new FloatGoal(this));
        // Panic outranks the tempt goal, so a hurt deer runs off instead of following a held
        // treat.
        this.goalSelector.addGoal(1, new PanicGoal(this, 1.6D));
        // Se acerca a quien lleva Polvo de Font o Kiwi.
        this.goalSelector.addGoal(3, new TemptGoal(this, 1.1D,
                Ingredient.of(ModItems.POLVO_FONT.get(), ModItems.KIWI.get()), false));
        this.goalSelector.addGoal(5, new WaterAvoidingRandomStrollGoal(this, 1.0D));
        this.goalSelector.addGoal(6, new LookAtPlayerGoal(this, Player.class, 6.0F));
        this.goalSelector.addGoal(7, new RandomLookAroundGoal(this));
    }

    @Override
    public void aiStep() {
        super.aiStep();
        // The count stops at zero rather than going negative. At 20 ticks per second, the 400-tick
        // cooldown lasts 20 seconds.
        if (this.antlerCooldown > 0) {
            this.antlerCooldown--;
        }
    }

    @Override
    protected InteractionResult mobInteract(Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        // Both items are accepted here, matching the ingredient given to the tempt goal.
        boolean isTreat = stack.is(ModItems.POLVO_FONT.get()) || stack.is(ModItems.KIWI.get());
        // Como el búho: un premio cada 400 ticks; fuera de ese tiempo, nada.
        if (isTreat && this.antlerCooldown <= 0) {
            // Item use, the drop and the cooldown happen only on the server. The client branch
            // just shows sparkles.
            if (!this.level().isClientSide) {
                // Creative players keep their item.
                if (!player.getAbilities().instabuild) {
                    stack.shrink(1);
                }
                this.spawnAtLocation(ModItems.ASTA_MAGICA.get());
                this.antlerCooldown = 400;
                this.playSound(SoundEvents.AMETHYST_BLOCK_CHIME, 0.8F, 0.9F);
            } else {
                // Eight particles spread up to 0.4 blocks either side of the deer horizontally,
                // 1.4 blocks above its feet, drifting upward at 0.05 per tick.
                for (int i = 0; i < 8; i++) {
                    this.level().addParticle(ParticleTypes.END_ROD,
                            this.getX() + (this.random.nextDouble() - 0.5D) * 0.8D,
                            this.getY() + 1.4D,
                            this.getZ() + (this.random.nextDouble() - 0.5D) * 0.8D,
                            0.0D, 0.05D, 0.0D);
                }
            }
            // Returns success on the client and consume on the server, so both sides treat the
            // click as handled.
            return InteractionResult.sidedSuccess(this.level().isClientSide);
        }
        // Without a treat, or while the cooldown runs, the default mob handling applies.
        return super.mobInteract(player, hand);
    }
}
