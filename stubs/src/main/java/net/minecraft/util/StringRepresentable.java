// Stand-in for Minecraft 1.21.1 (not served here): only what FenneTra calls.
package net.minecraft.util;

public interface StringRepresentable {
    String getSerializedName();
}
