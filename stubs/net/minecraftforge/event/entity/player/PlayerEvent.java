// Stands in for Forge's PlayerEvent; the crafting screen's host posts ItemCraftedEvent.
package net.minecraftforge.event.entity.player;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.eventbus.api.bus.EventBus;

public final class PlayerEvent {
    private PlayerEvent() {
    }

    public record ItemCraftedEvent(Player getEntity, ItemStack getCrafting) {
        public static final EventBus<ItemCraftedEvent> BUS = new EventBus<>();
    }
}
