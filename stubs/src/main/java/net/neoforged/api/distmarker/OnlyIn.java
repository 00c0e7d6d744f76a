// Stand-in for NeoForge 21.1 (not served here): only what FenneTra calls.
package net.neoforged.api.distmarker;

public @interface OnlyIn {
    Dist value();
}
