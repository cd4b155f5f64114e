/*
 * Keeps one boolean per horizontal side in the block state and fills them from the world when a
 * state is built. Both this stateFor and the pool's stateFor go through joined, which only sets
 * the four sides on whatever state it is given. Trails and pools therefore share the same joining
 * rule.
 */
package com.cyravio.ranch;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;

/**
 * A thin line of ranch on the ground. Each side is joined where a trail or pool lies on that side
 * at the same height, one up or one down, the same moves RanchTrailNavigation walks.
 */
public class RanchTrailBlock extends Block {
    /**
     * Side flags, all false by default; true means that neighbouring column holds part of the
     * network.
     */
    public static final BooleanProperty NORTH = BooleanProperty.create("north");
    public static final BooleanProperty EAST = BooleanProperty.create("east");
    public static final BooleanProperty SOUTH = BooleanProperty.create("south");
    public static final BooleanProperty WEST = BooleanProperty.create("west");

    public RanchTrailBlock(Properties properties) {
        super(properties);
        // The default state must set all four properties, which createBlockStateDefinition has
        // added by the time this line runs; setValue on a property the block lacks would throw.
        registerDefaultState(defaultBlockState().setValue(NORTH, false).setValue(EAST, false).setValue(SOUTH, false).setValue(WEST, false));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(NORTH, EAST, SOUTH, WEST);
    }

    public static BlockState stateFor(Level level, BlockPos pos) {
        return joined(Ranch.RANCH_TRAIL.get().defaultBlockState(), level, pos);
    }

    /**
     * Looks only at the neighbours, not at the block at pos, so the result is the same whether pos
     * is still air or already a trail.
     */
    static BlockState joined(BlockState state, Level level, BlockPos pos) {
        return state
            .setValue(NORTH, joins(level, pos, Direction.NORTH))
            .setValue(EAST, joins(level, pos, Direction.EAST))
            .setValue(SOUTH, joins(level, pos, Direction.SOUTH))
            .setValue(WEST, joins(level, pos, Direction.WEST));
    }

    private static boolean joins(Level level, BlockPos pos, Direction side) {
        // For a trail at (0,64,0) and EAST this checks (1,64,0), (1,65,0) and (1,63,0); one
        // network block in any of them is enough.
        BlockPos next = pos.relative(side);
        return RanchTrailNavigation.isNetworkBlock(level.getBlockState(next))
            || RanchTrailNavigation.isNetworkBlock(level.getBlockState(next.above()))
            || RanchTrailNavigation.isNetworkBlock(level.getBlockState(next.below()));
    }
}
