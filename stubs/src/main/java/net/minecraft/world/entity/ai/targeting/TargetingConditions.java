// Stand-in for Minecraft 1.21.1 (not served here): only what FenneTra calls.
package net.minecraft.world.entity.ai.targeting;

import java.util.function.Predicate;
import javax.annotation.Nullable;
import net.minecraft.world.entity.LivingEntity;

// Line of sight and invisibility are not tested here.
public class TargetingConditions {
    private final boolean isCombat;
    private double range = -1.0;
    @Nullable
    private Predicate<LivingEntity> selector;

    private TargetingConditions(boolean isCombat) { this.isCombat = isCombat; }

    public static TargetingConditions forCombat() { return new TargetingConditions(true); }
    public static TargetingConditions forNonCombat() { return new TargetingConditions(false); }

    public TargetingConditions range(double range) {
        this.range = range;
        return this;
    }

    public TargetingConditions ignoreLineOfSight() {
        return this;
    }

    public TargetingConditions selector(@Nullable Predicate<LivingEntity> selector) {
        this.selector = selector;
        return this;
    }

    public boolean test(@Nullable LivingEntity attacker, LivingEntity target) {
        if (attacker == target || !target.isAlive() || target.isSpectator()) return false;
        if (selector != null && !selector.test(target)) return false;
        // With no attacker the combat tests are skipped here, while the game still rejects a
        // target that cannot be seen as an enemy, and any target in peaceful.
        if (attacker != null) {
            if (isCombat && (!target.canBeSeenAsEnemy() || attacker.isAlliedTo(target))) return false;
            if (range > 0.0) {
                double d = Math.max(range, 2.0);
                if (attacker.distanceToSqr(target) > d * d) return false;
            }
        }
        return true;
    }
}
