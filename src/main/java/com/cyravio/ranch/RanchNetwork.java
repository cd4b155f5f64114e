package com.cyravio.ranch;

public final class RanchNetwork {
    private RanchNetwork() {
    }

    /**
     * Calling this registers no channels or packets.
     */
    public static void register() {
    }
}
