// Stand-in for Minecraft 1.21.1 (not served here): only what FenneTra calls.
package net.minecraft.world.level.chunk;

import net.minecraft.world.level.ChunkPos;

/**
 * Minecraft's ChunkAccess is abstract.
 */
public class ChunkAccess {
    private final ChunkPos pos;

    public ChunkAccess(ChunkPos pos) { this.pos = pos; }

}
