// Stands in for Minecraft's MoveControl: it remembers the wanted position.
package net.minecraft.world.entity.ai.control;

public class MoveControl {
    private double wantedX;
    private double wantedY;
    private double wantedZ;

    /**
     * The speed is ignored, and nothing ever moves toward the wanted position.
     */
    public void setWantedPosition(double x, double y, double z, double speed) {
        wantedX = x;
        wantedY = y;
        wantedZ = z;
    }

    public double getWantedX() {
        return wantedX;
    }

    public double getWantedY() {
        return wantedY;
    }

    public double getWantedZ() {
        return wantedZ;
    }
}
