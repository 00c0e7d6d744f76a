// Stand-in for Minecraft 1.21.1 (not served here): only what FenneTra calls.
package net.minecraft.network.syncher;

public record EntityDataAccessor<T>(int id, EntityDataSerializer<T> serializer) {
}
