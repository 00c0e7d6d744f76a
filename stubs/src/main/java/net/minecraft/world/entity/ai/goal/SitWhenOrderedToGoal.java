// Stand-in for Minecraft 1.21.1 (not served here): only what FenneTra calls.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;
import net.minecraft.world.entity.TamableAnimal;

// Goal scheduling is not rebuilt: the goal holds its mob and sits it when started.
public class SitWhenOrderedToGoal extends Goal {
    private final TamableAnimal mob;

    public SitWhenOrderedToGoal(TamableAnimal mob) {
        this.mob = mob;
        setFlags(EnumSet.of(Flag.JUMP, Flag.MOVE));
    }

    /**
     * Skips the game's water, ground and owner checks: tame and ordered to sit is enough.
     */
    @Override
    public boolean canUse() { return mob.isTame() && mob.isOrderedToSit(); }

    @Override
    public void start() { mob.setInSittingPose(true); }

    @Override
    public void stop() { mob.setInSittingPose(false); }
}
