// Stands in for Minecraft's ListTag.
package net.minecraft.nbt;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public class ListTag extends AbstractList<Tag> implements Tag {
    private final List<Tag> tags = new ArrayList<>();

    @Override
    public Tag get(int index) {
        return tags.get(index);
    }

    @Override
    public int size() {
        return tags.size();
    }

    @Override
    public void add(int index, Tag tag) {
        tags.add(index, tag);
    }

    @Override
    public Tag remove(int index) {
        return tags.remove(index);
    }

    public String getStringOr(int index, String fallback) {
        return index >= 0 && index < tags.size() && tags.get(index) instanceof StringTag tag ? tag.value() : fallback;
    }

    @Override
    public ListTag copy() {
        ListTag copy = new ListTag();
        tags.forEach(tag -> copy.add(tag.copy()));
        return copy;
    }
}
