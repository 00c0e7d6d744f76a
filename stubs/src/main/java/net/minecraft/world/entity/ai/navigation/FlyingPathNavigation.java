// Stand-in for Minecraft 1.21.1 (not served here): only what FenneTra calls.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

public class FlyingPathNavigation extends PathNavigation {
    /**
     * The door flags are only stored; in the game they tell the path finder where the mob may go.
     */
    private boolean canOpenDoors, canPassDoors = true;

    public FlyingPathNavigation(Mob mob, Level level) {
        super(mob, level);
    }

    public void setCanOpenDoors(boolean canOpenDoors) { this.canOpenDoors = canOpenDoors; }
    public void setCanPassDoors(boolean canPassDoors) { this.canPassDoors = canPassDoors; }
}
