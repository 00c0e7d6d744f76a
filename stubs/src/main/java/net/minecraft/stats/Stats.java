// Stand-in for Minecraft 1.21.1 (not served here): only what FenneTra calls.
package net.minecraft.stats;

import net.minecraft.resources.ResourceLocation;

public class Stats {
    public static final ResourceLocation ANIMALS_BRED = ResourceLocation.withDefaultNamespace("animals_bred");
}
