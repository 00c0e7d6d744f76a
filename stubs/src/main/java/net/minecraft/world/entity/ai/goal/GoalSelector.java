// Stand-in for Minecraft 1.21.1 (not served here): only what FenneTra calls.
package net.minecraft.world.entity.ai.goal;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

// Goal scheduling is not rebuilt: the selector holds its goals in the order they were added.
public class GoalSelector {
    private final Set<WrappedGoal> availableGoals = new LinkedHashSet<>();

    public void addGoal(int priority, Goal goal) { availableGoals.add(new WrappedGoal(priority, goal)); }

    /**
     * Read-only here, unlike the game, whose set can be changed through this view.
     */
    public Set<WrappedGoal> getAvailableGoals() { return Collections.unmodifiableSet(availableGoals); }
}
