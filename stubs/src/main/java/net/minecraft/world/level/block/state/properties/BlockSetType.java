// Stand-in for Minecraft 1.21.1 (not served here): only what FenneTra calls.
package net.minecraft.world.level.block.state.properties;

import net.minecraft.world.level.block.SoundType;

/**
 * Vanilla's record has more fields, including door and trapdoor sounds.
 */
public record BlockSetType(String name, boolean canOpenByHand, SoundType soundType) {
    public static final BlockSetType OAK = new BlockSetType("oak", true, SoundType.WOOD);
    public static final BlockSetType JUNGLE = new BlockSetType("jungle", true, SoundType.WOOD);
    public static final BlockSetType DARK_OAK = new BlockSetType("dark_oak", true, SoundType.WOOD);
}
