// Stand-in for Minecraft 1.21.1 (not served here): only what FenneTra calls.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.animal.Animal;

public class FollowParentGoal extends Goal {
    protected final Animal mob;
    protected final double speedModifier;

    public FollowParentGoal(Animal mob, double speedModifier) {
        this.mob = mob;
        this.speedModifier = speedModifier;
    }

    /**
     * Never true here; the game's baby follows a nearby adult of its kind.
     */
    @Override
    public boolean canUse() { return false; }
}
