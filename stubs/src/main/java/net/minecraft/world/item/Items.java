// Stand-in for Minecraft 1.21.1 (not served here): only what FenneTra calls.
package net.minecraft.world.item;

public class Items {
    public static final Item AIR = plain();
    public static final Item IRON_INGOT = plain();
    public static final Item COPPER_INGOT = plain();
    public static final Item AMETHYST_SHARD = plain();
    public static final Item GLOW_INK_SAC = plain();
    public static final Item WHEAT = plain();
    public static final Item COD = plain();
    public static final Item SALMON = plain();
    public static final Item TROPICAL_FISH = plain();
    public static final Item TORCH = plain();
    public static final Item LANTERN = plain();
    public static final Item SOUL_LANTERN = plain();
    public static final Item GLOWSTONE = plain();
    public static final Item ARROW = new ArrowItem(new Item.Properties());

    private static Item plain() {
        return new Item(new Item.Properties());
    }
}
