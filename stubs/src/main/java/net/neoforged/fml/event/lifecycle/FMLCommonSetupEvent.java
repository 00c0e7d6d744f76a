// Stand-in for NeoForge 21.1 (not served here): only what FenneTra calls.
package net.neoforged.fml.event.lifecycle;

public class FMLCommonSetupEvent extends ParallelDispatchEvent {
}
