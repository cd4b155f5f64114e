// Stands in for Minecraft's FoodData: eat(n, m) adds n food up to 20 and n*m*2 saturation up to the food level.
package net.minecraft.world.food;

public class FoodData {
    private int foodLevel = 20;
    private float saturationLevel = 5.0F;

    public void eat(int nutrition, float saturationModifier) {
        add(nutrition, nutrition * saturationModifier * 2.0F);
    }

    /**
     * The host's meal of a food item.
     */
    public void eat(FoodProperties food) {
        add(food.nutrition(), food.saturation());
    }

    private void add(int nutrition, float saturation) {
        foodLevel = Math.min(20, foodLevel + nutrition);
        saturationLevel = Math.min(foodLevel, saturationLevel + saturation);
    }

    public int getFoodLevel() {
        return foodLevel;
    }

    public void setFoodLevel(int foodLevel) {
        this.foodLevel = foodLevel;
    }

    public float getSaturationLevel() {
        return saturationLevel;
    }

    public void setSaturation(float saturationLevel) {
        this.saturationLevel = saturationLevel;
    }

    public boolean needsFood() {
        return foodLevel < 20;
    }
}
