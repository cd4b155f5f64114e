// Stands in for Minecraft's CompoundTag: numbers are kept boxed; typed reads fall back to the default.
package net.minecraft.nbt;

import java.util.HashMap;
import java.util.Map;

public class CompoundTag implements Tag {
    private final Map<String, Object> values = new HashMap<>();

    public boolean contains(String key) {
        return values.containsKey(key);
    }

    public boolean isEmpty() {
        return values.isEmpty();
    }

    public void remove(String key) {
        values.remove(key);
    }

    public void put(String key, Tag tag) {
        values.put(key, tag);
    }

    public void putBoolean(String key, boolean value) {
        values.put(key, (byte) (value ? 1 : 0));
    }

    public void putInt(String key, int value) {
        values.put(key, value);
    }

    public void putLong(String key, long value) {
        values.put(key, value);
    }

    public void putDouble(String key, double value) {
        values.put(key, value);
    }

    public boolean getBooleanOr(String key, boolean fallback) {
        return values.get(key) instanceof Number number ? number.byteValue() != 0 : fallback;
    }

    public int getIntOr(String key, int fallback) {
        return values.get(key) instanceof Number number ? number.intValue() : fallback;
    }

    public long getLongOr(String key, long fallback) {
        return values.get(key) instanceof Number number ? number.longValue() : fallback;
    }

    public double getDoubleOr(String key, double fallback) {
        return values.get(key) instanceof Number number ? number.doubleValue() : fallback;
    }

    /**
     * The stored compound itself, or a new one that is not attached.
     */
    public CompoundTag getCompoundOrEmpty(String key) {
        return values.get(key) instanceof CompoundTag tag ? tag : new CompoundTag();
    }

    public ListTag getListOrEmpty(String key) {
        return values.get(key) instanceof ListTag tag ? tag : new ListTag();
    }

    @Override
    public CompoundTag copy() {
        CompoundTag copy = new CompoundTag();
        values.forEach((key, value) -> copy.values.put(key, value instanceof Tag tag ? tag.copy() : value));
        return copy;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof CompoundTag tag && tag.values.equals(values);
    }

    @Override
    public int hashCode() {
        return values.hashCode();
    }

    @Override
    public String toString() {
        // The text is Java's map form, with the keys in hash order, not the SNBT text that
        // Minecraft's CompoundTag gives.
        return values.toString();
    }
}
