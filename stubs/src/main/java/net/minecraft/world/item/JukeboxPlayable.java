// Stand-in for Minecraft 1.21.1 (not served here): only what FenneTra calls.
package net.minecraft.world.item;

import net.minecraft.resources.ResourceKey;

// Vanilla wraps the key in an EitherHolder; the stand-in keeps the key itself.
public record JukeboxPlayable(ResourceKey<JukeboxSong> song, boolean showInTooltip) {
}
