// Stand-in for Minecraft 1.21.1 (not served here): only what FenneTra calls.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Mob;

// Movement is not rebuilt: a mob's move control steers nothing here.
public class MoveControl {
    public MoveControl(Mob mob) {}
}
