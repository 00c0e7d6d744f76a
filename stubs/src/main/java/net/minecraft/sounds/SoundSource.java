// Stand-in for Minecraft 1.21.1 (not served here): only what FenneTra calls.
package net.minecraft.sounds;

public enum SoundSource {
    BLOCKS("block"), HOSTILE("hostile"), NEUTRAL("neutral"), PLAYERS("player");

    private final String name;

    SoundSource(String name) { this.name = name; }

    public String getName() { return name; }
}
