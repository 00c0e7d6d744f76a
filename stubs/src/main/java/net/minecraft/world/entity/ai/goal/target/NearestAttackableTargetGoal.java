// Stand-in for Minecraft 1.21.1 (not served here): only what FenneTra calls.
package net.minecraft.world.entity.ai.goal.target;

import java.util.List;
import java.util.function.Predicate;
import javax.annotation.Nullable;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;
import net.minecraft.world.entity.player.Player;

public class NearestAttackableTargetGoal<T extends LivingEntity> extends TargetGoal {
    protected final Class<T> targetType;
    protected final TargetingConditions targetConditions;

    public NearestAttackableTargetGoal(Mob mob, Class<T> targetType, boolean mustSee) {
        this(mob, targetType, 10, mustSee, false, null);
    }

    public NearestAttackableTargetGoal(Mob mob, Class<T> targetType, int randomInterval, boolean mustSee, boolean mustReach,
            @Nullable Predicate<LivingEntity> selector) {
        // mustReach is dropped here; the game passes it on to the base goal.
        super(mob, mustSee);
        this.targetType = targetType;
        this.targetConditions = TargetingConditions.forCombat().selector(selector);
    }

    @Nullable
    protected LivingEntity target;

    // How often it looks (randomInterval) is scheduling, not rebuilt: each call looks.
    @Override
    public boolean canUse() {
        double range = mob.getAttributeValue(Attributes.FOLLOW_RANGE);
        TargetingConditions conditions = targetConditions.range(range);
        List<? extends LivingEntity> found = Player.class.isAssignableFrom(targetType) ? mob.level().players()
                : mob.level().getEntitiesOfClass(targetType, mob.getBoundingBox().inflate(range, 4.0, range), e -> true);
        target = null;
        double best = -1.0;
        for (LivingEntity e : found) {
            double d = e.distanceToSqr(mob.getX(), mob.getEyeY(), mob.getZ());
            if (targetType.isInstance(e) && conditions.test(mob, e) && (best < 0.0 || d < best)) {
                best = d;
                target = e;
            }
        }
        return target != null;
    }

    @Override
    public void start() { mob.setTarget(target); }
}
