package com.cyravio.ranch;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

/**
 * A puddle of ranch that trails lead to. It joins its neighbours as a trail does.
 */
public class RanchPoolBlock extends RanchTrailBlock {
    public RanchPoolBlock(Properties properties) {
        super(properties);
    }

    public static BlockState stateFor(Level level, BlockPos pos) {
        return joined(Ranch.RANCH_POOL.get().defaultBlockState(), level, pos);
    }
}
