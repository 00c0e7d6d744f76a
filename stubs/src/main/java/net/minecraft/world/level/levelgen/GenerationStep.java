// Stand-in for Minecraft 1.21.1 (not served here): only what FenneTra calls.
package net.minecraft.world.level.levelgen;

public class GenerationStep {
    /**
     * Minecraft has eleven steps, not one.
     */
    public enum Decoration {
        SURFACE_STRUCTURES
    }
}
