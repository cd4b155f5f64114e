// Stands in for Minecraft's FluidState: only whether a fluid is there.
package net.minecraft.world.level.material;

public record FluidState(boolean isEmpty) {
}
