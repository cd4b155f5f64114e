// Stands in for Forge's BusGroup, the mod bus: it holds the registrations that the loader runs.
package net.minecraftforge.eventbus.api.bus;

import java.util.ArrayList;
import java.util.List;

public final class BusGroup {
    private final List<Runnable> registrations = new ArrayList<>();

    public void addRegistration(Runnable registration) {
        registrations.add(registration);
    }

    public void runRegistration() {
        registrations.forEach(Runnable::run);
    }
}
