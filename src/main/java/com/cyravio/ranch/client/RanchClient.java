package com.cyravio.ranch.client;

import net.fabricmc.api.ClientModInitializer;

/**
 * Client entrypoint. Currently performs no client-side initialization.
 */
public final class RanchClient implements ClientModInitializer {
    /**
     * Left empty on purpose; the interface still requires this method.
     */
    @Override
    public void onInitializeClient() {
    }
}
