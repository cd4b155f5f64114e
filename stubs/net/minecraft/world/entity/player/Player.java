// Stands in for Minecraft's Player.
package net.minecraft.world.entity.player;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class Player extends LivingEntity {
    private final Inventory inventory = new Inventory();
    private final Abilities abilities = new Abilities();
    private final FoodData foodData = new FoodData();

    public Player(Level level) {
        super(level);
    }

    public Inventory getInventory() {
        return inventory;
    }

    public Abilities getAbilities() {
        return abilities;
    }

    public FoodData getFoodData() {
        return foodData;
    }

    public boolean canEat(boolean canAlwaysEat) {
        // Minecraft also lets an invulnerable player eat. Here only the flag and hunger count.
        return canAlwaysEat || foodData.needsFood();
    }

    public ItemEntity drop(ItemStack stack, boolean includeThrowerName) {
        // The item gets no motion and no pick-up delay, and the thrower is not recorded. Minecraft
        // throws it forward with a short delay.
        ItemEntity entity = new ItemEntity(level(), getX(), getY() + 1.3D, getZ(), stack);
        level().addFreshEntity(entity);
        return entity;
    }
}
