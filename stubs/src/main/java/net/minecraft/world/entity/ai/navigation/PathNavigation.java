// Stand-in for Minecraft 1.21.1 (not served here): only what FenneTra calls.
package net.minecraft.world.entity.ai.navigation;

import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

// Pathfinding is not rebuilt: a navigation records its target and stays in progress until stopped.
public abstract class PathNavigation {
    protected final Mob mob;
    protected final Level level;
    @Nullable
    private BlockPos targetPos;

    public PathNavigation(Mob mob, Level level) {
        this.mob = mob;
        this.level = level;
    }

    public boolean moveTo(double x, double y, double z, double speed) {
        targetPos = BlockPos.containing(x, y, z);
        // Always true here, where the game gives false when it finds no path.
        return true;
    }

    public boolean moveTo(Entity entity, double speed) { return moveTo(entity.getX(), entity.getY(), entity.getZ(), speed); }

    public void stop() { targetPos = null; }
    public boolean isDone() { return targetPos == null; }
    public boolean isInProgress() { return targetPos != null; }
    @Nullable
    public BlockPos getTargetPos() { return targetPos; }
    /**
     * Ignored here; in the game it lets paths cross water by swimming.
     */
    public void setCanFloat(boolean canFloat) {}
}
