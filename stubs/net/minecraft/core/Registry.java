// Stands in for Minecraft's Registry type; the maps live in ForgeRegistries.
package net.minecraft.core;

public interface Registry<T> {
}
