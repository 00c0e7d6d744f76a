// Stand-in for Minecraft 1.21.1 (not served here): only what FenneTra calls.
package net.minecraft.world.level.material;

public class Fluids {
    /**
     * No lava fluids exist here.
     */
    public static final Fluid EMPTY = new Fluid("empty", false);
    public static final Fluid WATER = new Fluid("water", true);
    public static final Fluid FLOWING_WATER = new Fluid("water", false);
}
