// Stands in for Minecraft's BlockState: a block and its property values; a full, occluding block has sturdy faces.
package net.minecraft.world.level.block.state;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.material.FluidState;

/**
 * Queries read only the block's property flags: sturdiness ignores face and position, unlike the
 * game's shape check, and replacement ignores the placement context.
 */
public record BlockState(Block block, Map<BooleanProperty, Boolean> values) {
    public Block getBlock() {
        return block;
    }

    public boolean is(Block other) {
        return block == other;
    }

    public boolean getValue(BooleanProperty property) {
        if (!values.containsKey(property)) {
            throw new IllegalArgumentException("Cannot get property " + property + " as it does not exist in " + block);
        }
        return values.get(property);
    }

    public BlockState setValue(BooleanProperty property, boolean value) {
        getValue(property);
        Map<BooleanProperty, Boolean> changed = new HashMap<>(values);
        changed.put(property, value);
        return new BlockState(block, Map.copyOf(changed));
    }

    public boolean isAir() {
        return block.properties.isAir;
    }

    public boolean isFaceSturdy(Level level, BlockPos pos, Direction face) {
        return block.properties.hasCollision && block.properties.canOcclude;
    }

    public boolean canBeReplaced(BlockPlaceContext context) {
        return block.properties.replaceable;
    }

    public FluidState getFluidState() {
        return new FluidState(!block.properties.liquid);
    }
}
