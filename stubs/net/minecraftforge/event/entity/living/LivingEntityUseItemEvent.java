// Stands in for Forge's LivingEntityUseItemEvent; the host posts Finish once an item is eaten.
package net.minecraftforge.event.entity.living;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.eventbus.api.bus.EventBus;

public final class LivingEntityUseItemEvent {
    private LivingEntityUseItemEvent() {
    }

    public record Finish(LivingEntity getEntity, ItemStack getItem) {
        public static final EventBus<Finish> BUS = new EventBus<>();
    }
}
