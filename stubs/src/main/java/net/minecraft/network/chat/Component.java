// Stand-in for Minecraft 1.21.1 (not served here): only what FenneTra calls.
package net.minecraft.network.chat;

public interface Component {
    static MutableComponent literal(String text) { return new MutableComponent(text, null, new Object[0]); }

    static MutableComponent translatable(String key) { return new MutableComponent(null, key, new Object[0]); }

    static MutableComponent empty() { return literal(""); }

    String getString();

    MutableComponent copy();
}
