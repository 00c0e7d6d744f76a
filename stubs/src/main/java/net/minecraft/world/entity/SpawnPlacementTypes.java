// Stand-in for Minecraft 1.21.1 (not served here): only what FenneTra calls.
package net.minecraft.world.entity;

public interface SpawnPlacementTypes {
    /**
     * The game also has IN_WATER and IN_LAVA.
     */
    SpawnPlacementType NO_RESTRICTIONS = new SpawnPlacementType() {}, ON_GROUND = new SpawnPlacementType() {};
}
