// Stands in for Minecraft's RandomSource.
package net.minecraft.util;

import java.util.Random;

public class RandomSource {
    private final Random random = new Random();

    public float nextFloat() {
        return random.nextFloat();
    }
}
