// Stands in for Forge's ForgeRegistry: ids to objects and back, in registration order.
package net.minecraftforge.registries;

import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.Identifier;

public class ForgeRegistry<V> implements IForgeRegistry<V> {
    private final Map<Identifier, V> byId = new LinkedHashMap<>();
    private final Map<V, Identifier> byValue = new IdentityHashMap<>();

    @Override
    public void register(Identifier key, V value) {
        if (byId.containsKey(key)) {
            throw new IllegalStateException("Duplicate registration " + key);
        }
        byId.put(key, value);
        byValue.put(value, key);
    }

    @Override
    public Identifier getKey(V value) {
        return byValue.get(value);
    }

    @Override
    public V getValue(Identifier key) {
        // Unknown ids give null here; Forge's defaulted registries, such as items, give their
        // default.
        return byId.get(key);
    }

    @Override
    public Iterator<V> iterator() {
        return byId.values().iterator();
    }
}
