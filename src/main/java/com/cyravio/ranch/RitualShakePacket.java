/*
 * Record pairing a remaining tick count with a float intensity; it has no behaviour of its own.
 */
package com.cyravio.ranch;

public record RitualShakePacket(int remainingTicks, float intensity) {
}
