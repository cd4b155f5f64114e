// Stands in for Minecraft's StateDefinition: only its builder, which collects a block's properties.
package net.minecraft.world.level.block.state;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.level.block.state.properties.BooleanProperty;

public final class StateDefinition<O, S> {
    private StateDefinition() {
    }

    public static class Builder<O, S> {
        private final List<BooleanProperty> properties = new ArrayList<>();

        public Builder<O, S> add(BooleanProperty... added) {
            properties.addAll(List.of(added));
            return this;
        }

        public List<BooleanProperty> properties() {
            return properties;
        }
    }
}
