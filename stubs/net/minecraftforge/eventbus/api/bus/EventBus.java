// Stands in for Forge's event buses: listeners run in the order added; one that returns true cancels the event.
package net.minecraftforge.eventbus.api.bus;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Predicate;

public final class EventBus<T> {
    private final List<Predicate<T>> listeners = new ArrayList<>();

    public void addListener(Consumer<T> listener) {
        listeners.add(event -> {
            listener.accept(event);
            return false;
        });
    }

    public void addListener(Predicate<T> listener) {
        listeners.add(listener);
    }

    /**
     * Returns true when a listener cancelled the event; the listeners after it do not run.
     */
    public boolean post(T event) {
        for (Predicate<T> listener : listeners) {
            if (listener.test(event)) {
                return true;
            }
        }
        return false;
    }
}
