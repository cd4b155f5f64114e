/*
 * Steers animals and villagers along trail blocks toward a pool block, then makes them stand
 * beside the pool and then ignore trails for a while. tick is the only entry point: it checks the
 * cooldown first, keeps walking toward a remembered target while that target is still valid, and
 * otherwise runs a breadth-first search on staggered ticks. The search starts from the trail block
 * at or near the mob and finds the closest reachable pool. All per-mob state lives in one compound
 * tag in the mob's persistent data; rememberTarget and startTrailCooldown write it, and
 * clearTarget removes it. Reaching a pool awards an advancement to the nearest player and starts
 * the stand-off and ignore cooldown.
 */
package com.cyravio.ranch;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Optional;
import java.util.Queue;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.npc.villager.Villager;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public final class RanchTrailNavigation {
    private static final String DATA_KEY = "RanchTrailNavigation";
    private static final String TARGET_X_KEY = "TargetX";
    private static final String TARGET_Y_KEY = "TargetY";
    private static final String TARGET_Z_KEY = "TargetZ";
    private static final String HAD_TARGET_KEY = "HadTarget";
    private static final String IGNORE_UNTIL_KEY = "IgnoreUntil";
    private static final String STAND_UNTIL_KEY = "StandUntil";
    private static final String STAND_X_KEY = "StandX";
    private static final String STAND_Y_KEY = "StandY";
    private static final String STAND_Z_KEY = "StandZ";
    /**
     * Half-width of the box scanned for a trail when the mob is not on one; the vertical reach is
     * fixed at two blocks each way.
     */
    private static final int NEARBY_TRAIL_RANGE = 8;
    /**
     * Radius in blocks from the search start block, compared as a squared distance (1024).
     */
    private static final int NETWORK_RANGE = 32;
    /**
     * Once the visited set grows past this size the search gives up, even if a pool lies farther
     * along the trail.
     */
    private static final int MAX_NETWORK_BLOCKS = 256;
    private static final int CHECK_INTERVAL_TICKS = 5;
    /**
     * 600 ticks of standing next to the pool, which is 30 seconds at 20 ticks per second.
     */
    private static final int STAND_OFF_TICKS = 600;
    /**
     * The ignore window begins when the stand-off ends, so a mob leaves trails alone for 1800
     * ticks in total after reaching a pool.
     */
    private static final int IGNORE_TICKS = 1200;

    private RanchTrailNavigation() {
    }

    /**
     * Works only on the server and only for mobs that are animals or villagers; every other entity
     * returns at once.
     */
    public static void tick(LivingEntity livingEntity) {
        if (livingEntity.level().isClientSide() || !(livingEntity instanceof Mob mob) || !(livingEntity instanceof Animal || livingEntity instanceof Villager)) {
            return;
        }
        // clearTarget removes the whole tag, so a leash, a ride or a recent attacker also cancels
        // any running cooldown.
        if (mob.isLeashed() || mob.isPassenger() || mob.getLastHurtByMob() != null) {
            clearTarget(mob);
            return;
        }

        Level level = livingEntity.level();
        if (handleTrailCooldown(level, mob)) {
            return;
        }

        BlockPos currentTarget = storedTarget(mob);
        // 2.25 is 1.5 squared, so the mob keeps heading to a stored target until it is within 1.5
        // blocks of that block's centre; a target that is no longer trail or pool falls through to
        // a fresh search.
        if (currentTarget != null && isNetworkBlock(level.getBlockState(currentTarget)) && livingEntity.distanceToSqr(currentTarget.getX() + 0.5, currentTarget.getY(), currentTarget.getZ() + 0.5) > 2.25D) {
            moveToward(mob, currentTarget);
            return;
        }

        // Spread the path search over ticks so mobs don't all search at once
        if ((livingEntity.tickCount + livingEntity.getId()) % CHECK_INTERVAL_TICKS != 0) {
            return;
        }

        // Picks the search start in this order: the network block at the mob's feet, below them or
        // above them; then the stored target if it is still trail or pool; then the nearest trail
        // in the scan box.
        Optional<BlockPos> start = currentNetworkBlock(level, livingEntity.blockPosition())
            .or(() -> currentTarget != null && isNetworkBlock(level.getBlockState(currentTarget)) ? Optional.of(currentTarget) : Optional.empty())
            .or(() -> nearestTrail(level, livingEntity.blockPosition()));
        if (start.isEmpty()) {
            clearTarget(mob);
            return;
        }

        Optional<BlockPos> nextStep = nextStepTowardPool(level, livingEntity.blockPosition(), start.get());
        if (nextStep.isPresent()) {
            BlockPos target = nextStep.get();
            rememberTarget(mob, target);
            moveToward(mob, target);
            // A pool counts as reached only when the search's next step is the pool itself and the
            // mob is within 1.5 blocks of it, so this check runs at most once every five ticks.
            if (level.getBlockState(target).is(Ranch.RANCH_POOL.get())
                && livingEntity.distanceToSqr(target.getX() + 0.5, target.getY(), target.getZ() + 0.5) <= 2.25D) {
                awardFollowerAdvancement(level, target, livingEntity instanceof Villager);
                startTrailCooldown(level, mob, target);
            }
        } else {
            clearTarget(mob);
        }
    }

    /**
     * Returns true when the rest of tick must be skipped. During the stand-off the move to the
     * saved spot is reissued every tick. After both deadlines pass, the old timers are dropped
     * through clearTarget so the next tick starts with no state; a deadline of 0 means no cooldown
     * was ever set.
     */
    private static boolean handleTrailCooldown(Level level, Mob mob) {
        CompoundTag data = mob.getPersistentData().getCompoundOrEmpty(DATA_KEY);
        long now = level.getGameTime();
        long standUntil = data.getLongOr(STAND_UNTIL_KEY, 0L);
        long ignoreUntil = data.getLongOr(IGNORE_UNTIL_KEY, 0L);

        if (standUntil > now) {
            moveTo(mob, data.getDoubleOr(STAND_X_KEY, 0.0D), data.getDoubleOr(STAND_Y_KEY, 0.0D), data.getDoubleOr(STAND_Z_KEY, 0.0D));
            return true;
        }

        if (ignoreUntil > now) {
            mob.getPersistentData().put(DATA_KEY, data);
            return true;
        }

        if (ignoreUntil > 0L || standUntil > 0L) {
            clearTarget(mob);
        }
        return false;
    }

    /**
     * Both deadlines come from the same game time, e.g. reaching the pool at tick 1000 gives stand
     * until 1600 and ignore until 2800. Clearing HadTarget makes storedTarget return null once the
     * cooldown ends.
     */
    private static void startTrailCooldown(Level level, Mob mob, BlockPos pool) {
        CompoundTag data = mob.getPersistentData().getCompoundOrEmpty(DATA_KEY);
        long now = level.getGameTime();
        BlockPos standPos = standOffPosition(level, pool);

        data.putLong(STAND_UNTIL_KEY, now + STAND_OFF_TICKS);
        data.putLong(IGNORE_UNTIL_KEY, now + STAND_OFF_TICKS + IGNORE_TICKS);
        data.putDouble(STAND_X_KEY, standPos.getX() + 0.5D);
        data.putDouble(STAND_Y_KEY, standPos.getY());
        data.putDouble(STAND_Z_KEY, standPos.getZ() + 0.5D);
        data.putBoolean(HAD_TARGET_KEY, false);
        mob.getPersistentData().put(DATA_KEY, data);
        moveTo(mob, data.getDoubleOr(STAND_X_KEY, 0.0D), data.getDoubleOr(STAND_Y_KEY, 0.0D), data.getDoubleOr(STAND_Z_KEY, 0.0D));
    }

    /**
     * Tries the horizontal neighbours in the order Direction.Plane.HORIZONTAL yields them and
     * takes the first that is air, not part of the network, and above a block with a sturdy top
     * face; if none qualifies it uses the north neighbour whatever it holds.
     */
    private static BlockPos standOffPosition(Level level, BlockPos pool) {
        for (Direction face : Direction.Plane.HORIZONTAL) {
            BlockPos candidate = pool.relative(face);
            BlockPos below = candidate.below();
            if (!isNetworkBlock(level.getBlockState(candidate)) && level.getBlockState(candidate).isAir() && level.getBlockState(below).isFaceSturdy(level, below, Direction.UP)) {
                return candidate;
            }
        }
        return pool.relative(Direction.NORTH);
    }

    /**
     * Scans a 17 by 5 by 17 box (1445 positions) and keeps the closest network block by squared
     * distance; on a tie the first position found wins.
     */
    private static Optional<BlockPos> nearestTrail(Level level, BlockPos origin) {
        BlockPos best = null;
        double bestDistance = Double.MAX_VALUE;

        for (BlockPos pos : BlockPos.betweenClosed(origin.offset(-NEARBY_TRAIL_RANGE, -2, -NEARBY_TRAIL_RANGE), origin.offset(NEARBY_TRAIL_RANGE, 2, NEARBY_TRAIL_RANGE))) {
            BlockState state = level.getBlockState(pos);
            if (!isNetworkBlock(state)) {
                continue;
            }
            double distance = pos.distSqr(origin);
            if (distance < bestDistance) {
                bestDistance = distance;
                // betweenClosed hands out one reused mutable position, so the best match must be
                // copied or it would change as the loop goes on.
                best = pos.immutable();
            }
        }

        return Optional.ofNullable(best);
    }

    /**
     * Checks the feet position first, then the block below, then the block above.
     */
    private static Optional<BlockPos> currentNetworkBlock(Level level, BlockPos origin) {
        if (isNetworkBlock(level.getBlockState(origin))) {
            return Optional.of(origin);
        }
        if (isNetworkBlock(level.getBlockState(origin.below()))) {
            return Optional.of(origin.below());
        }
        if (isNetworkBlock(level.getBlockState(origin.above()))) {
            return Optional.of(origin.above());
        }
        return Optional.empty();
    }

    /**
     * Breadth-first search over trail and pool blocks. Each step moves one block horizontally and
     * at most one block up or down, so the first pool taken from the queue is the fewest steps
     * from start. parentByNode records the path for stepFromPath. If start is itself a pool, it is
     * returned at once.
     */
    private static Optional<BlockPos> nextStepTowardPool(Level level, BlockPos entityPos, BlockPos start) {
        Queue<BlockPos> queue = new ArrayDeque<>();
        Set<BlockPos> visited = new HashSet<>();
        Map<BlockPos, BlockPos> parentByNode = new HashMap<>();

        queue.add(start);
        visited.add(start);

        while (!queue.isEmpty() && visited.size() <= MAX_NETWORK_BLOCKS) {
            BlockPos pos = queue.remove();
            if (level.getBlockState(pos).is(Ranch.RANCH_POOL.get())) {
                return Optional.of(stepFromPath(entityPos, start, pos, parentByNode));
            }

            for (Direction direction : Direction.Plane.HORIZONTAL) {
                BlockPos sameLevel = pos.relative(direction);
                // The same-level neighbour plus a step up and a step down from it, which lets
                // trails climb or descend one block at a time.
                BlockPos[] candidates = new BlockPos[]{sameLevel, sameLevel.above(), sameLevel.below()};
                for (BlockPos next : candidates) {
                    if (visited.contains(next) || next.distSqr(start) > NETWORK_RANGE * NETWORK_RANGE) {
                        continue;
                    }
                    if (!isNetworkBlock(level.getBlockState(next))) {
                        continue;
                    }
                    visited.add(next);
                    parentByNode.put(next, pos);
                    queue.add(next);
                }
            }
        }

        return Optional.empty();
    }

    /**
     * For a path start S, then A, then B, then pool P, the parents are P to B, B to A and A to S.
     * The loop walks back until the parent is S and returns A. When the pool is the start, it has
     * no parent and the start is returned.
     */
    private static BlockPos stepFromPath(BlockPos entityPos, BlockPos start, BlockPos pool, Map<BlockPos, BlockPos> parentByNode) {
        // Walk back from the pool to the node that follows start on the path
        BlockPos step = pool;
        BlockPos previous = parentByNode.get(step);
        while (previous != null && !previous.equals(start)) {
            step = previous;
            previous = parentByNode.get(step);
        }

        // Reach the start block first if the mob isn't standing on it yet
        if (entityPos.distSqr(start) > 1.44D) {
            return start;
        }
        return step;
    }

    private static void moveToward(Mob mob, BlockPos target) {
        double x = target.getX() + 0.5D;
        double y = target.getY() + 0.1D;
        double z = target.getZ() + 0.5D;
        moveTo(mob, x, y, z);
    }

    /**
     * Sets both the navigation path and the move control's wanted position at the same speed: 0.9
     * for villagers and 1.15 for animals.
     */
    private static void moveTo(Mob mob, double x, double y, double z) {
        double speed = mob instanceof Villager ? 0.9D : 1.15D;
        mob.getNavigation().moveTo(x, y, z, speed);
        mob.getMoveControl().setWantedPosition(x, y, z, speed);
    }

    /**
     * Merges into the existing tag, so cooldown fields already stored are kept.
     */
    private static void rememberTarget(Mob mob, BlockPos target) {
        CompoundTag data = mob.getPersistentData().getCompoundOrEmpty(DATA_KEY);
        data.putBoolean(HAD_TARGET_KEY, true);
        data.putInt(TARGET_X_KEY, target.getX());
        data.putInt(TARGET_Y_KEY, target.getY());
        data.putInt(TARGET_Z_KEY, target.getZ());
        mob.getPersistentData().put(DATA_KEY, data);
    }

    /**
     * Returns null when the tag is absent or HadTarget is false, which is the state
     * startTrailCooldown leaves behind.
     */
    private static BlockPos storedTarget(Mob mob) {
        CompoundTag persistent = mob.getPersistentData();
        if (!persistent.contains(DATA_KEY)) {
            return null;
        }
        CompoundTag data = persistent.getCompoundOrEmpty(DATA_KEY);
        if (!data.getBooleanOr(HAD_TARGET_KEY, false)) {
            return null;
        }
        return new BlockPos(data.getIntOr(TARGET_X_KEY, 0), data.getIntOr(TARGET_Y_KEY, 0), data.getIntOr(TARGET_Z_KEY, 0));
    }

    private static void clearTarget(Mob mob) {
        mob.getPersistentData().remove(DATA_KEY);
    }

    /**
     * Only a ServerLevel can award anything; the advancement goes to whichever player is nearest
     * the pool centre within 24 blocks, and the villager flag chooses which advancement id is
     * used.
     */
    private static void awardFollowerAdvancement(Level level, BlockPos pool, boolean villager) {
        if (!(level instanceof ServerLevel serverLevel)) {
            return;
        }

        ServerPlayer player = serverLevel.getNearestPlayer(pool.getX() + 0.5D, pool.getY() + 0.5D, pool.getZ() + 0.5D, 24.0D, false) instanceof ServerPlayer nearest ? nearest : null;
        if (player == null) {
            return;
        }

        RanchAdvancements.award(player, villager ? "apparently_you_can_lead_a_villager_too" : "you_can_lead_a_cow_to_ranch");
    }

    /**
     * Pools count as network blocks too, so the search can walk through them and can also start on
     * one.
     */
    static boolean isNetworkBlock(BlockState state) {
        return state.is(Ranch.RANCH_TRAIL.get()) || state.is(Ranch.RANCH_POOL.get());
    }
}
