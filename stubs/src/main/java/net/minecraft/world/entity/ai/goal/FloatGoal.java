// Stand-in for Minecraft 1.21.1 (not served here): only what FenneTra calls.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.Mob;

public class FloatGoal extends Goal {
    protected final Mob mob;

    public FloatGoal(Mob mob) { this.mob = mob; }

    /**
     * Never true here; in the game a mob in deep water or lava floats up.
     */
    @Override
    public boolean canUse() { return false; }
}
