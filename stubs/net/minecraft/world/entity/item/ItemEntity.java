// Stands in for Minecraft's ItemEntity; its pick-up delay is kept, but nothing here picks items up or despawns them.
package net.minecraft.world.entity.item;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ItemEntity extends Entity {
    private final ItemStack item;
    private int pickupDelay;

    public ItemEntity(Level level, double x, double y, double z, ItemStack item) {
        super(level);
        this.item = item;
        setPos(x, y, z);
    }

    public ItemStack getItem() {
        return item;
    }

    public boolean hasPickUpDelay() {
        return pickupDelay > 0;
    }

    public void setNeverPickUp() {
        pickupDelay = Short.MAX_VALUE;
    }

    public void setNoPickUpDelay() {
        pickupDelay = 0;
    }

    public void setUnlimitedLifetime() {
    }
}
