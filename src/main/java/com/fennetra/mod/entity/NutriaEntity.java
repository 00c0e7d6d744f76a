/*
 * Defines a breedable animal that never runs out of air, isn't pushed by fluids and swims faster
 * horizontally, with glow particles on the client. It is tempted by, and eats, a fixed set of mod
 * mushrooms, treats and vanilla fish. Feeding an adult when forageCooldown is at zero drops a
 * weighted random treasure on the server, then hands the interaction to Animal for breeding or
 * growth. The item is consumed here only if that call did not use it.
 */
package com.fennetra.mod.entity;

import com.fennetra.mod.init.ModEntities;
import com.fennetra.mod.init.ModItems;

import javax.annotation.Nullable;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.BreedGoal;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.FollowParentGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.PanicGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.RandomStrollGoal;
import net.minecraft.world.entity.ai.goal.TemptGoal;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.Level;

public class NutriaEntity extends Animal {
    /** Cuando llega a 0 puede soltar tesoros “pseudo-pesca” por alimentar. */
    private int forageCooldown = 0;

    public NutriaEntity(EntityType<? extends Animal> type, Level level) {
        super(type, level);
    }

    /**
     * Same seven items as isFood; change both together or tempting and feeding drift apart.
     */
    private static Ingredient createTemptIngredient() {
        return Ingredient.of(
                ModItems.FONT_GLOWSHROOM.get(),
                ModItems.SWAMP_SHROOM.get(),
                ModItems.KIWI.get(),
                ModItems.POLVO_FONT.get(),
                Items.COD,
                Items.SALMON,
                Items.TROPICAL_FISH
        );
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Animal.createMobAttributes()
                .add(Attributes.MAX_HEALTH, 16.0D)
                .add(Attributes.MOVEMENT_SPEED, 0.28D);
    }

    @Override
    protected void registerGoals() {
        this.goalSelector.addGoal(0, new FloatGoal(this));
        this.goalSelector.addGoal(1, new PanicGoal(this, 1.35D));
        this.goalSelector.addGoal(2, new BreedGoal(this, 1.0D));
        this.goalSelector.addGoal(3, new TemptGoal(this, 1.15D, createTemptIngredient(), false));
        this.goalSelector.addGoal(4, new FollowParentGoal(this, 1.1D));
        this.goalSelector.addGoal(5, new RandomStrollGoal(this, 1.0D));
        this.goalSelector.addGoal(6, new LookAtPlayerGoal(this, Player.class, 6.0F));
        this.goalSelector.addGoal(7, new RandomLookAroundGoal(this));
    }

    @Override
    protected int decreaseAirSupply(int air) {
        // Returning the value unchanged means air never drops, so it cannot drown.
        return air;
    }

    @Override
    public boolean isPushedByFluid() {
        return false;
    }

    @Override
    public boolean isFood(ItemStack stack) {
        return stack.is(ModItems.FONT_GLOWSHROOM.get())
                || stack.is(ModItems.SWAMP_SHROOM.get())
                || stack.is(ModItems.KIWI.get())
                || stack.is(ModItems.POLVO_FONT.get())
                || stack.is(Items.COD)
                || stack.is(Items.SALMON)
                || stack.is(Items.TROPICAL_FISH);
    }

    @Override
    @Nullable
    public AgeableMob getBreedOffspring(ServerLevel level, AgeableMob otherParent) {
        // The entity factory can return null, hence the nullable result.
        return ModEntities.NUTRIA.get().create(level);
    }

    @Override
    public void aiStep() {
        super.aiStep();
        if (forageCooldown > 0) forageCooldown--;

        // In water with horizontal speed above about 0.032 (squared 0.001), horizontal speed grows
        // 7% per tick.
        if (this.isInWater() && this.getDeltaMovement().horizontalDistanceSqr() > 0.001D) {
            this.setDeltaMovement(this.getDeltaMovement().multiply(1.07D, 1.0D, 1.07D));
        }
        if (this.level().isClientSide) {
            // Roughly a 1 in 10 chance per tick in water and 1 in 28 on land.
            int every = this.isInWater() ? 10 : 28;
            // Partículas glow ocasionales, más frecuentes dentro del agua.
            if (this.random.nextInt(every) == 0) {
                this.level().addParticle(ParticleTypes.GLOW,
                        this.getX() + (this.random.nextDouble() - 0.5D) * 0.65D,
                        this.getY() + 0.25D + this.random.nextDouble() * 0.35D,
                        this.getZ() + (this.random.nextDouble() - 0.5D) * 0.65D,
                        0.0D, 0.02D, 0.0D);
            }
        }
    }

    @Override
    public InteractionResult mobInteract(Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        // Babies and fed adults still cooling down skip the treasure and get the default handling.
        if (isFood(stack) && !isBaby() && forageCooldown <= 0) {
            if (!this.level().isClientSide) {
                ItemStack gift = rollFontLagoonTreasure();
                this.spawnAtLocation(gift);
                // Next treasure feeding is possible after 360 ticks.
                forageCooldown = 360;
                this.heal(4.0F);
                this.playSound(SoundEvents.AMETHYST_BLOCK_CHIME, 0.75F, 1.3F);
                this.playSound(SoundEvents.DOLPHIN_PLAY, 0.65F, 1.25F);
            } else {
                for (int i = 0; i < 12; i++) {
                    this.level().addParticle(i % 2 == 0 ? ParticleTypes.GLOW : ParticleTypes.SPLASH,
                            this.getX() + (this.random.nextDouble() - 0.5D) * 0.65D,
                            this.getY() + 0.35D,
                            this.getZ() + (this.random.nextDouble() - 0.5D) * 0.65D,
                            0.0D, 0.08D, 0.0D);
                }
            }
            // Animal may still use the food for breeding or growth; if it consumed the item, its
            // result is returned as is, and otherwise one item is taken here, except from creative
            // players.
            InteractionResult result = super.mobInteract(player, hand);
            if (!result.consumesAction()) {
                if (!this.level().isClientSide && !player.getAbilities().instabuild) {
                    stack.shrink(1);
                }
                return InteractionResult.sidedSuccess(this.level().isClientSide);
            }
            return result;
        }
        return super.mobInteract(player, hand);
    }

    private ItemStack rollFontLagoonTreasure() {
        // Cumulative table on 0..99: 22% POLVO_FONT 1-3, 20% copper 1-3, 16% AMBAR_FONT 1-2, 14%
        // FONT_CRYSTAL 1-2, 12% amethyst 1-3, 10% KATRON 1-2 and 6% one ASTRALITE_GEM; a roll of
        // 50 gives AMBAR_FONT.
        int roll = this.random.nextInt(100);
        if (roll < 22) return new ItemStack(ModItems.POLVO_FONT.get(), 1 + this.random.nextInt(3));
        if (roll < 42) return new ItemStack(Items.COPPER_INGOT, 1 + this.random.nextInt(3));
        if (roll < 58) return new ItemStack(ModItems.AMBAR_FONT.get(), 1 + this.random.nextInt(2));
        if (roll < 72) return new ItemStack(ModItems.FONT_CRYSTAL.get(), 1 + this.random.nextInt(2));
        if (roll < 84) return new ItemStack(Items.AMETHYST_SHARD, 1 + this.random.nextInt(3));
        if (roll < 94) return new ItemStack(ModItems.KATRON.get(), 1 + this.random.nextInt(2));
        return new ItemStack(ModItems.ASTRALITE_GEM.get(), 1);
    }

    // ── Sonidos: axolote = trino agudo y burbujeo acuático ──

    @Override
    protected SoundEvent getAmbientSound() {
        return SoundEvents.AXOLOTL_IDLE_WATER;
    }

    @Override
    protected SoundEvent getHurtSound(DamageSource source) {
        return SoundEvents.AXOLOTL_HURT;
    }

    @Override
    protected SoundEvent getDeathSound() {
        return SoundEvents.AXOLOTL_DEATH;
    }

    @Override
    protected void dropCustomDeathLoot(ServerLevel level, DamageSource damageSource, boolean recentlyHit) {
        super.dropCustomDeathLoot(level, damageSource, recentlyHit);
        // Only adults drop POLVO_FONT, plus a 50% chance of a glow ink sac.
        if (!this.isBaby()) {
            // This drops 1 or 2.
            this.spawnAtLocation(new ItemStack(ModItems.POLVO_FONT.get(), 1 + this.random.nextInt(2)));
            if (this.random.nextBoolean()) {
                this.spawnAtLocation(Items.GLOW_INK_SAC, 1);
            }
        }
    }
}
