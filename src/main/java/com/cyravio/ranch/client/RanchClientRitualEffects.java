package com.cyravio.ranch.client;

public final class RanchClientRitualEffects {
    /**
     * Static-only holder; it cannot be instantiated.
     */
    private RanchClientRitualEffects() {
    }

    public static void startShake(int durationTicks, float intensity) {
    }
}
