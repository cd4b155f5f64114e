package com.cyravio.ranch;

import net.minecraft.world.item.Item;

/**
 * The ranch bottle and the jug of ranch. Their durability counts the uses left; the ranching itself
 * lives in RanchEvents.
 */
public class RanchBottleItem extends Item {
    public RanchBottleItem(Properties properties) {
        super(properties);
    }
}
