// Stand-in for Minecraft 1.21.1 (not served here): only what FenneTra calls.
package net.minecraft.world.level.material;

public class MapColor {
    public static final MapColor NONE = new MapColor(0, 0), GRASS = new MapColor(1, 8368696), SAND = new MapColor(2, 16247203),
            WOOL = new MapColor(3, 13092807), METAL = new MapColor(6, 10987431), PLANT = new MapColor(7, 31744),
            CLAY = new MapColor(9, 10791096), DIRT = new MapColor(10, 9923917), STONE = new MapColor(11, 7368816),
            WATER = new MapColor(12, 4210943), WOOD = new MapColor(13, 9402184), QUARTZ = new MapColor(14, 16776437),
            COLOR_YELLOW = new MapColor(18, 15066419), COLOR_LIGHT_GREEN = new MapColor(19, 8375321),
            COLOR_PURPLE = new MapColor(24, 8339378), COLOR_BROWN = new MapColor(26, 6704179),
            COLOR_GREEN = new MapColor(27, 6717235), COLOR_RED = new MapColor(28, 10040115), GOLD = new MapColor(30, 16445005),
            PODZOL = new MapColor(34, 8476209), TERRACOTTA_CYAN = new MapColor(45, 5725276);

    public final int id, col;

    private MapColor(int id, int col) {
        this.id = id;
        this.col = col;
    }
}
