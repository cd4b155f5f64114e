// Stands in for Minecraft's Entity: position, removal, riding and Forge's persistent data as plain fields.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

public class Entity {
    private static int nextId;

    public int tickCount;
    private final int id = nextId++;
    private UUID uuid = UUID.randomUUID();
    private final Level level;
    private final CompoundTag persistentData = new CompoundTag();
    private double x;
    private double y;
    private double z;
    private boolean removed;
    private Entity vehicle;

    public Entity(Level level) {
        this.level = level;
    }

    public Level level() {
        return level;
    }

    public int getId() {
        return id;
    }

    public UUID getUUID() {
        return uuid;
    }

    public void setUUID(UUID uuid) {
        this.uuid = uuid;
    }

    public CompoundTag getPersistentData() {
        return persistentData;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public BlockPos blockPosition() {
        return BlockPos.containing(x, y, z);
    }

    public AABB getBoundingBox() {
        // Every entity gets the same 0.6 by 1.8 box. Minecraft sizes the box by entity type.
        return new AABB(x - 0.3D, y, z - 0.3D, x + 0.3D, y + 1.8D, z + 0.3D);
    }

    public double distanceToSqr(double px, double py, double pz) {
        return (x - px) * (x - px) + (y - py) * (y - py) + (z - pz) * (z - pz);
    }

    /**
     * Motion, rotation and gravity are not simulated here.
     */
    public void setDeltaMovement(double dx, double dy, double dz) {
    }

    public void setYRot(float yRot) {
    }

    public void setNoGravity(boolean noGravity) {
    }

    public boolean isRemoved() {
        return removed;
    }

    public void discard() {
        removed = true;
        level.removeEntity(this);
    }

    public boolean isPassenger() {
        return vehicle != null;
    }

    public boolean startRiding(Entity vehicle) {
        // Riding always succeeds and the vehicle is not told of its passenger. In Minecraft,
        // startRiding can fail and the vehicle does track its passengers.
        this.vehicle = vehicle;
        return true;
    }
}
