// Stand-in for Minecraft 1.21.1 (not served here): only what FenneTra calls.
package net.minecraft.world.level.block.state.properties;

import net.minecraft.util.StringRepresentable;

public enum NoteBlockInstrument implements StringRepresentable {
    /**
     * Minecraft defines many more instruments than these four.
     */
    HARP("harp"), BASEDRUM("basedrum"), BASS("bass"), FLUTE("flute");

    private final String name;

    NoteBlockInstrument(String name) { this.name = name; }

    @Override
    public String getSerializedName() { return name; }
}
