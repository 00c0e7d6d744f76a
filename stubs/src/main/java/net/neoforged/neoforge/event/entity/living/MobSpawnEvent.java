// Stand-in for NeoForge 21.1 (not served here): only what FenneTra calls.
package net.neoforged.neoforge.event.entity.living;

import net.neoforged.bus.api.Event;

public abstract class MobSpawnEvent extends Event {
}
