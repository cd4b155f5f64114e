// Stands in for Forge's CustomPayloadEvent; its context carries nothing here.
package net.minecraftforge.event.network;

public final class CustomPayloadEvent {
    private CustomPayloadEvent() {
    }

    public static final class Context {
    }
}
