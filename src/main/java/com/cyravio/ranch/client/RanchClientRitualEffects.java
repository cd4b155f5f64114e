package com.cyravio.ranch.client;

import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.event.TickEvent;

public final class RanchClientRitualEffects {
    private static int shakeDurationTicks;
    private static int shakeRemainingTicks;
    private static float shakeIntensity;

    /**
     * Static-only holder; it cannot be instantiated.
     */
    private RanchClientRitualEffects() {
    }

    /**
     * A new shake replaces the one running.
     */
    public static void startShake(int durationTicks, float intensity) {
        shakeDurationTicks = durationTicks;
        shakeRemainingTicks = durationTicks;
        shakeIntensity = intensity;
    }

    static void onClientTick(TickEvent.ClientTickEvent.Post event) {
        if (shakeRemainingTicks > 0) {
            shakeRemainingTicks--;
        }
    }

    /**
     * The strength fades linearly with the ticks left. At intensity 1 the camera swings up to 3
     * degrees of yaw and pitch and 2 of roll.
     */
    static void onComputeCameraAngles(ViewportEvent.ComputeCameraAngles event) {
        if (shakeRemainingTicks <= 0) {
            return;
        }
        float strength = shakeIntensity * shakeRemainingTicks / shakeDurationTicks;
        double time = shakeDurationTicks - shakeRemainingTicks + event.getPartialTick();
        event.setYaw(event.getYaw() + (float) Math.sin(time * 1.9D) * strength * 3.0F);
        event.setPitch(event.getPitch() + (float) Math.cos(time * 2.3D) * strength * 3.0F);
        event.setRoll(event.getRoll() + (float) Math.sin(time * 1.3D) * strength * 2.0F);
    }
}
