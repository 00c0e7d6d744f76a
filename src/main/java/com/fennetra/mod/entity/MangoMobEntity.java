/*
 * Defines a passive land mob that flees when hurt, wanders and looks at players. On death it
 * always drops one MANGO besides its normal loot.
 */
package com.fennetra.mod.entity;

import com.fennetra.mod.init.ModItems;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.PanicGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

/** Mango Mob: criatura pacífica de tierra firme. */
public class MangoMobEntity extends PathfinderMob {

    public MangoMobEntity(EntityType<? extends MangoMobEntity> type, Level level) {
        super(type, level);
    }

    /**
     * Ten health points, or five hearts, and 0.25 base speed. The flee goal multiplies that speed
     * by 1.4.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return PathfinderMob.createMobAttributes()
                .add(Attributes.MAX_HEALTH, 10.0D)
                .add(Attributes.MOVEMENT_SPEED, 0.25D);
    }

    @Override
    protected void registerGoals() {
        this.goalSelector.addGoal(0, new FloatGoal(this));
        // Panic at priority 1 takes over from strolling and looking once the mob is hurt. It then
        // runs at 1.4 times base speed, 0.25 × 1.4 = 0.35.
        this.goalSelector.addGoal(1, new PanicGoal(this, 1.4D));
        this.goalSelector.addGoal(5, new WaterAvoidingRandomStrollGoal(this, 1.0D));
        this.goalSelector.addGoal(6, new LookAtPlayerGoal(this, Player.class, 6.0F));
        this.goalSelector.addGoal(7, new RandomLookAroundGoal(this));
    }

    @Override
    protected void dropCustomDeathLoot(ServerLevel level, DamageSource source, boolean recentlyHit) {
        // Calling super first keeps inherited drops. The mango is added on every death, whoever
        // the killer.
        super.dropCustomDeathLoot(level, source, recentlyHit);
        // Es un mango con patas: suelta un mango.
        this.spawnAtLocation(ModItems.MANGO.get());
    }
}
