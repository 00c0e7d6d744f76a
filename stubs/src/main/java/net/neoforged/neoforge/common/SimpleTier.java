// Stand-in for NeoForge 21.1 (not served here): only what FenneTra calls.
package net.neoforged.neoforge.common;

import net.minecraft.world.item.Tier;

public class SimpleTier implements Tier {
}
