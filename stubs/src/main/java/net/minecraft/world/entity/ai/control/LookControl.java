// Stand-in for Minecraft 1.21.1 (not served here): only what FenneTra calls.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;

// Head turning is not rebuilt: a mob's look control turns nothing here.
public class LookControl {
    public LookControl(Mob mob) {}

    public void setLookAt(Entity entity, float yMax, float xMax) {}

    public void setLookAt(double x, double y, double z) {}
}
