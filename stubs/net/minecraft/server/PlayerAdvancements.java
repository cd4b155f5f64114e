// Stands in for Minecraft's PlayerAdvancements: one player's progress, kept in memory.
package net.minecraft.server;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.advancements.AdvancementProgress;
import net.minecraft.resources.Identifier;

public class PlayerAdvancements {
    private final Map<Identifier, AdvancementProgress> progress = new HashMap<>();

    public AdvancementProgress getOrStartProgress(AdvancementHolder advancement) {
        return progress.computeIfAbsent(advancement.id(), id -> new AdvancementProgress(advancement.criteria()));
    }

    public boolean award(AdvancementHolder advancement, String criterion) {
        // Only the criterion is granted. There are no rewards, announcements or saving, which
        // Minecraft handles when an advancement completes.
        return getOrStartProgress(advancement).grantProgress(criterion);
    }
}
