// Stands in for Forge's LivingEvent; ServerLevel.tick() posts LivingTickEvent.
package net.minecraftforge.event.entity.living;

import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.eventbus.api.bus.EventBus;

public final class LivingEvent {
    private LivingEvent() {
    }

    public record LivingTickEvent(LivingEntity getEntity) {
        public static final EventBus<LivingTickEvent> BUS = new EventBus<>();
    }
}
