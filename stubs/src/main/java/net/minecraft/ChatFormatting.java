// Stand-in for Minecraft 1.21.1 (not served here): only what FenneTra calls.
package net.minecraft;

public enum ChatFormatting {
    GREEN('a'), AQUA('b'), RED('c'), LIGHT_PURPLE('d'), YELLOW('e'), GOLD('6'), GRAY('7');

    private final char code;

    ChatFormatting(char code) { this.code = code; }

    @Override
    public String toString() { return "\u00a7" + code; }
}
