// Stands in for Minecraft's AdvancementProgress.
package net.minecraft.advancements;

import java.util.HashSet;
import java.util.Set;

public class AdvancementProgress {
    private final Set<String> criteria;
    private final Set<String> granted = new HashSet<>();

    public AdvancementProgress(Set<String> criteria) {
        this.criteria = criteria;
    }

    public boolean grantProgress(String criterion) {
        return criteria.contains(criterion) && granted.add(criterion);
    }

    /**
     * Needs all criteria, while the game needs only one per requirement group.
     */
    public boolean isDone() {
        return !criteria.isEmpty() && granted.containsAll(criteria);
    }
}
