// Stands in for Minecraft's ItemEntity.
package net.minecraft.world.entity.item;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ItemEntity extends Entity {
    private final ItemStack item;
    private boolean neverPickUp;
    private boolean unlimitedLifetime;

    public ItemEntity(Level level, double x, double y, double z, ItemStack item) {
        super(level);
        this.item = item;
        setPos(x, y, z);
    }

    public ItemStack getItem() {
        return item;
    }

    public void setNeverPickUp() {
        neverPickUp = true;
    }

    public void setNoPickUpDelay() {
        neverPickUp = false;
    }

    public boolean hasPickUpDelay() {
        return neverPickUp;
    }

    public void setUnlimitedLifetime() {
        unlimitedLifetime = true;
    }

    public boolean hasUnlimitedLifetime() {
        return unlimitedLifetime;
    }
}
