// Stand-in for Minecraft 1.21.1 (not served here): only what FenneTra calls.
package net.minecraft.world.entity;

public enum MobSpawnType {
    /**
     * Lacks some of the game's reasons, such as JOCKEY and BUCKET.
     */
    NATURAL, CHUNK_GENERATION, SPAWNER, STRUCTURE, BREEDING, MOB_SUMMONED, SPAWN_EGG, COMMAND, TRIGGERED;

    public static boolean ignoresLightLevel(MobSpawnType type) { return type == SPAWNER; }
}
