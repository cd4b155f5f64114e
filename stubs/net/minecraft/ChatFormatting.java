// Stands in for Minecraft's ChatFormatting.
package net.minecraft;

public enum ChatFormatting {
    WHITE, GOLD, GRAY
}
