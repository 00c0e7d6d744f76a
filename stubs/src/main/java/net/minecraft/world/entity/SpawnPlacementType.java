// Stand-in for Minecraft 1.21.1 (not served here): only what FenneTra calls.
package net.minecraft.world.entity;

// Natural spawning is not rebuilt: a placement type is a name the mod registers.
public interface SpawnPlacementType {
}
