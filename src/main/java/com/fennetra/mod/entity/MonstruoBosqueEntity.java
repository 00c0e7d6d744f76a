/*
 * Defines a hostile melee mob that targets players and strikes back at attackers. It ignores
 * attacks from FontGuardianEntity and its own kind, so it can fight alongside them without turning
 * on them. It plays a custom ambient sound and always drops one CORAZON_MONSTRUO on death besides
 * its normal loot.
 */
package com.fennetra.mod.entity;

import com.fennetra.mod.init.ModItems;
import com.fennetra.mod.init.ModSounds;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * Monstruo del Bosque: hostil cuerpo a cuerpo. Guarda estructuras y acompaña al Guardián Astral
 * como esbirro.
 */
public class MonstruoBosqueEntity extends Monster {

    public MonstruoBosqueEntity(EntityType<? extends MonstruoBosqueEntity> type, Level level) {
        super(type, level);
    }

    /**
     * Sturdier than the default monster set: 40 health, 7 attack damage and 4 armour. It resists
     * half of all knockback and finds and follows targets within 32 blocks.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return Monster.createMonsterAttributes()
                .add(Attributes.MAX_HEALTH, 40.0D)
                .add(Attributes.MOVEMENT_SPEED, 0.25D)
                .add(Attributes.ATTACK_DAMAGE, 7.0D)
                .add(Attributes.ARMOR, 4.0D)
                .add(Attributes.KNOCKBACK_RESISTANCE, 0.5D)
                .add(Attributes.FOLLOW_RANGE, 32.0D);
    }

    @Override
    protected void registerGoals() {
        this.goalSelector.addGoal(0, new FloatGoal(this));
        // Chases at 1.1 times base speed, which is 0.275. The false flag means it does not keep
        // following a target it cannot see.
        this.goalSelector.addGoal(2, new MeleeAttackGoal(this, 1.1D, false));
        this.goalSelector.addGoal(5, new WaterAvoidingRandomStrollGoal(this, 0.8D));
        this.goalSelector.addGoal(6, new LookAtPlayerGoal(this, Player.class, 8.0F));
        this.goalSelector.addGoal(7, new RandomLookAroundGoal(this));

        // No se vuelve contra el Guardián ni contra otros monstruos del bosque.
        this.targetSelector.addGoal(1, new HurtByTargetGoal(this, FontGuardianEntity.class, MonstruoBosqueEntity.class));
        // Retaliation at priority 1 wins over picking the nearest player, and that player must be
        // in sight to be chosen.
        this.targetSelector.addGoal(2, new NearestAttackableTargetGoal<>(this, Player.class, true));
    }

    /**
     * Supplies the sound played whenever the mob makes an idle noise.
     */
    @Override
    protected SoundEvent getAmbientSound() {
        // El rugido propio del mod ("sonidomonstruo").
        return ModSounds.SONIDO_MONSTRUO.get();
    }

    @Override
    protected void dropCustomDeathLoot(ServerLevel level, DamageSource source, boolean recentlyHit) {
        // Calling super first keeps inherited drops. The added stack always holds exactly one
        // heart.
        super.dropCustomDeathLoot(level, source, recentlyHit);
        // Suelta un Corazón de Monstruo, ingrediente de la armadura y el hacha de la Jungla.
        this.spawnAtLocation(new ItemStack(ModItems.CORAZON_MONSTRUO.get(), 1));
    }
}
