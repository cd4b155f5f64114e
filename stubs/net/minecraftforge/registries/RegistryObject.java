// Stands in for Forge's RegistryObject: get() refuses until its register has run.
package net.minecraftforge.registries;

import java.util.function.Supplier;

import net.minecraft.resources.Identifier;

public final class RegistryObject<T> implements Supplier<T> {
    private final Identifier id;
    private T value;

    RegistryObject(Identifier id) {
        this.id = id;
    }

    /**
     * Forge looks the value up in its registry; this stub needs bind.
     */
    void bind(T value) {
        this.value = value;
    }

    public Identifier getId() {
        return id;
    }

    @Override
    public T get() {
        if (value == null) {
            throw new NullPointerException("Registry Object not present: " + id);
        }
        return value;
    }
}
