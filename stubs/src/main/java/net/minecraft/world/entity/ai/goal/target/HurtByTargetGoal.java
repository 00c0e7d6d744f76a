// Stand-in for Minecraft 1.21.1 (not served here): only what FenneTra calls.
package net.minecraft.world.entity.ai.goal.target;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;

public class HurtByTargetGoal extends TargetGoal {
    private final Class<?>[] toIgnoreDamage;

    public HurtByTargetGoal(PathfinderMob mob, Class<?>... toIgnoreDamage) {
        super(mob, true);
        this.toIgnoreDamage = toIgnoreDamage;
    }

    // Alerting mobs of the same kind is not run here.
    public HurtByTargetGoal setAlertOthers(Class<?>... toIgnoreAlert) {
        return this;
    }

    private int timestamp;

    // The game's rule: a new hit by an attacker of a class not ignored makes it the target.
    @Override
    public boolean canUse() {
        LivingEntity attacker = mob.getLastHurtByMob();
        if (attacker == null || mob.getLastHurtByMobTimestamp() == timestamp) return false;
        for (Class<?> c : toIgnoreDamage) if (c.isInstance(attacker)) return false;
        // Also skips the game's universal anger rule, under which a player attacker is not taken
        // as a target.
        return TargetingConditions.forCombat().ignoreLineOfSight().test(mob, attacker);
    }

    // Alerting others is not rebuilt.
    @Override
    public void start() {
        mob.setTarget(mob.getLastHurtByMob());
        timestamp = mob.getLastHurtByMobTimestamp();
    }
}
