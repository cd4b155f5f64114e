// Stands in for Forge's RegisterItemDecorationsEvent: the loader posts it on the client and keeps the decorators.
package net.minecraftforge.client.event;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.world.item.Item;
import net.minecraftforge.client.IItemDecorator;
import net.minecraftforge.eventbus.api.bus.EventBus;

public final class RegisterItemDecorationsEvent {
    public static final EventBus<RegisterItemDecorationsEvent> BUS = new EventBus<>();
    private static final Map<Item, List<IItemDecorator>> DECORATORS = new HashMap<>();

    /**
     * Takes only an Item, where Forge accepts any ItemLike.
     */
    public void register(Item item, IItemDecorator decorator) {
        DECORATORS.computeIfAbsent(item, key -> new ArrayList<>()).add(decorator);
    }

    public static List<IItemDecorator> decorators(Item item) {
        return DECORATORS.getOrDefault(item, List.of());
    }
}
