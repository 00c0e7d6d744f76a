// Stand-in for NeoForge 21.1 (not served here): only what FenneTra calls.
package net.neoforged.neoforge.registries;

import net.neoforged.bus.api.Event;

public class RegisterEvent extends Event {
}
