// Stand-in for Minecraft 1.21.1 (not served here): only what FenneTra calls.
package net.minecraft.world.level.material;

public class MapColor {
    public static final MapColor NONE = new MapColor(), GRASS = new MapColor(), SAND = new MapColor(),
            WOOL = new MapColor(), METAL = new MapColor(), PLANT = new MapColor(),
            CLAY = new MapColor(), DIRT = new MapColor(), STONE = new MapColor(),
            WATER = new MapColor(), WOOD = new MapColor(), QUARTZ = new MapColor(),
            COLOR_YELLOW = new MapColor(), COLOR_LIGHT_GREEN = new MapColor(),
            COLOR_PURPLE = new MapColor(), COLOR_BROWN = new MapColor(),
            COLOR_GREEN = new MapColor(), COLOR_RED = new MapColor(), GOLD = new MapColor(),
            PODZOL = new MapColor(), TERRACOTTA_CYAN = new MapColor();

    /**
     * These carry no id or RGB value, unlike Minecraft's colors.
     */
    private MapColor() {}
}
