// Stands in for Forge's BuildCreativeModeTabContentsEvent: the loader posts it for each tab and keeps the entries.
package net.minecraftforge.event;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.eventbus.api.bus.EventBus;

public final class BuildCreativeModeTabContentsEvent {
    public static final EventBus<BuildCreativeModeTabContentsEvent> BUS = new EventBus<>();

    private final ResourceKey<CreativeModeTab> tabKey;
    private final List<ItemStack> entries = new ArrayList<>();

    public BuildCreativeModeTabContentsEvent(ResourceKey<CreativeModeTab> tabKey) {
        this.tabKey = tabKey;
    }

    public ResourceKey<CreativeModeTab> getTabKey() {
        return tabKey;
    }

    /**
     * Only item suppliers are taken here; Forge's event also accepts stacks, item-likes and a tab
     * visibility.
     */
    public void accept(Supplier<? extends Item> item) {
        entries.add(new ItemStack(item.get()));
    }

    public List<ItemStack> getEntries() {
        return entries;
    }
}
