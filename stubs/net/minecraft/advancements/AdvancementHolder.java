// Stands in for Minecraft's AdvancementHolder: the id and the criteria its data file names.
package net.minecraft.advancements;

import java.util.Set;

import net.minecraft.resources.Identifier;

public record AdvancementHolder(Identifier id, Set<String> criteria) {
}
