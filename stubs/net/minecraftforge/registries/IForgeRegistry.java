// Stands in for Forge's IForgeRegistry.
package net.minecraftforge.registries;

import net.minecraft.resources.Identifier;

public interface IForgeRegistry<V> extends Iterable<V> {
    void register(Identifier key, V value);

    Identifier getKey(V value);

    V getValue(Identifier key);
}
