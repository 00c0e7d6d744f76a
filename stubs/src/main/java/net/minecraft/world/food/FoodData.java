// Stand-in for Minecraft 1.21.1 (not served here): only what FenneTra calls.
package net.minecraft.world.food;

/**
 * No exhaustion or tick: nothing here lowers hunger, unlike the game.
 */
public class FoodData {
    private int foodLevel = 20;
    private float saturationLevel = 5.0F;

    // The game's rule: hunger caps at 20, saturation at the hunger level.
    public void eat(FoodProperties food) {
        foodLevel = Math.min(foodLevel + food.nutrition(), 20);
        saturationLevel = Math.min(saturationLevel + food.saturation(), foodLevel);
    }

    public int getFoodLevel() { return foodLevel; }
    public void setFoodLevel(int level) { this.foodLevel = level; }
    public boolean needsFood() { return foodLevel < 20; }
}
