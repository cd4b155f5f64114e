// Stands in for Forge's DeferredRegister: entries are created when the mod bus runs registration.
package net.minecraftforge.registries;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.resources.Identifier;
import net.minecraftforge.eventbus.api.bus.BusGroup;

public final class DeferredRegister<T> {
    private final IForgeRegistry<T> registry;
    private final String modId;
    private final Map<RegistryObject<T>, Supplier<? extends T>> entries = new LinkedHashMap<>();

    private DeferredRegister(IForgeRegistry<T> registry, String modId) {
        this.registry = registry;
        this.modId = modId;
    }

    public static <T> DeferredRegister<T> create(IForgeRegistry<T> registry, String modId) {
        return new DeferredRegister<>(registry, modId);
    }

    public <I extends T> RegistryObject<I> register(String name, Supplier<? extends I> supplier) {
        RegistryObject<I> object = new RegistryObject<>(Identifier.fromNamespaceAndPath(modId, name));
        @SuppressWarnings("unchecked")
        RegistryObject<T> entry = (RegistryObject<T>) object;
        // A repeated name is not refused here, unlike Forge's DeferredRegister; it fails later, in
        // ForgeRegistry.register, when registration runs.
        entries.put(entry, supplier);
        return object;
    }

    public void register(BusGroup modBus) {
        modBus.addRegistration(() -> entries.forEach((object, supplier) -> {
            T value = supplier.get();
            registry.register(object.getId(), value);
            object.bind(value);
        }));
    }
}
