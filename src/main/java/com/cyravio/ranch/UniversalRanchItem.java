package com.cyravio.ranch;

import net.minecraft.world.item.Item;

/**
 * The ritual's reward. It ranches any item and is never used up; the ranching itself lives in
 * RanchEvents.
 */
public class UniversalRanchItem extends Item {
    public UniversalRanchItem(Properties properties) {
        super(properties);
    }
}
