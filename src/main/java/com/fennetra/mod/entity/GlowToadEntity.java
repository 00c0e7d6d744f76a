/*
 * Defines a tameable, breedable, rideable mob whose food is SWAMP_SHROOM. mobInteract is the hub
 * of its behaviour. A wild toad may be tamed by feeding it. For its owner, the same food heals it
 * when hurt and otherwise goes to the superclass. Any other click toggles sitting or mounts the
 * toad. Once a player rides a tame toad, getControllingPassenger hands that player control, and
 * tickRidden, getRiddenInput and getRiddenSpeed turn the player's facing and key input into the
 * toad's movement. Offspring of a tame parent inherit its owner.
 */
package com.fennetra.mod.entity;

import com.fennetra.mod.init.ModEntities;
import com.fennetra.mod.init.ModItems;

import javax.annotation.Nullable;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.BreedGoal;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.FollowParentGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.PanicGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.SitWhenOrderedToGoal;
import net.minecraft.world.entity.ai.goal.TemptGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * Sapo Luminoso de la ciénega: domesticable, se sienta, se puede montar y se cría. La comida es la
 * Seta de la Ciénega; el tempt y isFood deben coincidir.
 */
public class GlowToadEntity extends TamableAnimal {

    public GlowToadEntity(EntityType<? extends GlowToadEntity> type, Level level) {
        super(type, level);
    }

    /**
     * Animal.createMobAttributes is the generic mob attribute set. The 0.25 speed here is also the
     * riding speed returned by getRiddenSpeed.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return Animal.createMobAttributes()
                .add(Attributes.MAX_HEALTH, 20.0D)
                .add(Attributes.MOVEMENT_SPEED, 0.25D);
    }

    @Override
    protected void registerGoals() {
        this.goalSelector.addGoal(0, new FloatGoal(this));
        this.goalSelector.addGoal(1, new SitWhenOrderedToGoal(this));
        this.goalSelector.addGoal(1, new PanicGoal(this, 1.3D));
        this.goalSelector.addGoal(2, new BreedGoal(this, 1.0D));
        this.goalSelector.addGoal(3, new TemptGoal(this, 1.1D, Ingredient.of(ModItems.SWAMP_SHROOM.get()), false));
        this.goalSelector.addGoal(4, new FollowParentGoal(this, 1.1D));
        this.goalSelector.addGoal(5, new WaterAvoidingRandomStrollGoal(this, 1.0D));
        this.goalSelector.addGoal(6, new LookAtPlayerGoal(this, Player.class, 6.0F));
        this.goalSelector.addGoal(7, new RandomLookAroundGoal(this));
    }

    @Override
    public boolean isFood(ItemStack stack) {
        // Taming, healing and the superclass's feeding all test this, so changing the item changes
        // all three.
        return stack.is(ModItems.SWAMP_SHROOM.get());
    }

    @Override
    @Nullable
    public AgeableMob getBreedOffspring(ServerLevel level, AgeableMob otherParent) {
        // create can return null, which is passed on as no offspring. The owner is copied only
        // when this parent is tame and has an owner id.
        GlowToadEntity baby = ModEntities.GLOW_TOAD.get().create(level);
        // Las crías de un sapo domesticado nacen con el mismo dueño.
        if (baby != null && this.isTame() && this.getOwnerUUID() != null) {
            baby.setOwnerUUID(this.getOwnerUUID());
            baby.setTame(true, true);
        }
        return baby;
    }

    @Override
    public InteractionResult mobInteract(Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        if (!this.isTame()) {
            // Salvaje: cada seta tiene 1 de 3 de domesticarlo.
            if (!this.isFood(stack)) {
                return super.mobInteract(player, hand);
            }
            if (!this.level().isClientSide) {
                if (!player.getAbilities().instabuild) {
                    stack.shrink(1);
                }
                // nextInt(3) is 0 for one of its three values, so each shroom has a one-in-three
                // chance. A failed try still uses up the item.
                if (this.random.nextInt(3) == 0) {
                    this.tame(player);
                    // Stops any current path and makes the new pet sit at once, so it stays where
                    // it was tamed.
                    this.navigation.stop();
                    this.setOrderedToSit(true);
                    this.setInSittingPose(true);
                    // Sends the taming branch's event code to clients; a failed roll sends a
                    // different one.
                    this.level().broadcastEntityEvent(this, (byte) 7);
                } else {
                    this.level().broadcastEntityEvent(this, (byte) 6);
                }
            }
            return InteractionResult.sidedSuccess(this.level().isClientSide);
        }
        if (!this.isOwnedBy(player)) {
            return super.mobInteract(player, hand);
        }
        // Herido, la seta lo cura; si no, sirve para criar (Animal.mobInteract).
        if (this.isFood(stack) && this.getHealth() < this.getMaxHealth()) {
            if (!this.level().isClientSide) {
                if (!player.getAbilities().instabuild) {
                    stack.shrink(1);
                }
                // Each shroom restores 4 health points, which is two hearts.
                this.heal(4.0F);
            }
            return InteractionResult.sidedSuccess(this.level().isClientSide);
        }
        // Any action the superclass takes ends the click here. Sitting or riding follows only when
        // it does not consume the action.
        InteractionResult result = super.mobInteract(player, hand);
        if (result.consumesAction()) {
            return result;
        }
        if (!this.level().isClientSide) {
            // Agachado (o si es cría): se sienta o se levanta. De pie: el dueño lo monta.
            if (player.isShiftKeyDown() || this.isBaby()) {
                // Toggles the sit order and keeps the pose in step with it. Stopping navigation
                // and clearing the target make a newly seated toad stay put.
                this.setOrderedToSit(!this.isOrderedToSit());
                this.setInSittingPose(this.isOrderedToSit());
                this.navigation.stop();
                this.setTarget(null);
            } else if (!this.isVehicle()) {
                // Reached only when nobody is riding. The toad is unseated, and the owner is
                // turned to the toad's facing before mounting, so the ride starts looking ahead.
                this.setOrderedToSit(false);
                this.setInSittingPose(false);
                player.setYRot(this.getYRot());
                player.setXRot(this.getXRot());
                player.startRiding(this);
            }
        }
        return InteractionResult.sidedSuccess(this.level().isClientSide);
    }

    @Override
    @Nullable
    public LivingEntity getControllingPassenger() {
        // Solo el jugador que va encima lo dirige, y solo si está domesticado.
        if (this.isTame() && this.getFirstPassenger() instanceof Player rider) {
            return rider;
        }
        return super.getControllingPassenger();
    }

    @Override
    protected void tickRidden(Player player, Vec3 travelVector) {
        // Super runs first, then the yaw is copied and the pitch halved. For a rider looking 40
        // degrees down, the toad tilts 20.
        super.tickRidden(player, travelVector);
        // Mira hacia donde mira el jinete.
        this.setYRot(player.getYRot());
        this.setXRot(player.getXRot() * 0.5F);
    }

    @Override
    protected Vec3 getRiddenInput(Player player, Vec3 travelVector) {
        // De lado y hacia atrás va más despacio que hacia delante.
        float strafe = player.xxa * 0.5F;
        // Backward input is quartered, so a zza of -1 becomes -0.25 while a forward 1 stays 1. The
        // xxa input is halved, and the vertical part is always zero.
        float forward = player.zza <= 0.0F ? player.zza * 0.25F : player.zza;
        return new Vec3(strafe, 0.0D, forward);
    }

    @Override
    protected float getRiddenSpeed(Player player) {
        // The ridden speed is the toad's current movement speed attribute, 0.25 unless modified,
        // so any change to that attribute also changes riding speed.
        return (float) this.getAttributeValue(Attributes.MOVEMENT_SPEED);
    }
}
