/*
 * Checks that a mob on RANCH_TRAIL blocks is steered toward RANCH_POOL blocks through its move
 * control. Blocks go at height 64 via place, the mob starts in block (0, 64, 0), and tickAt runs
 * one level tick on which the mob searches after its wanted position is cleared. wanted then reads
 * the target back, and CLEARED means no target was set on that tick.
 */
package com.cyravio.ranch;

import static com.cyravio.ranch.Host.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.function.Consumer;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.npc.villager.Villager;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

class RanchTrailNavigationTest {
    private static final Vec3 CLEARED = new Vec3(0.0D, 0.0D, 0.0D);
    private final ServerLevel level = level();

    @Test
    void theNextStepLiesOnTheShortestWayToAPool() {
        // North (searched first) and west (searched last) are six steps to a pool; east is two.
        place(0, 0, Ranch.RANCH_TRAIL.get());
        for (int i = 1; i <= 6; i++) {
            Block block = i == 6 ? Ranch.RANCH_POOL.get() : Ranch.RANCH_TRAIL.get();
            place(0, -i, block);
            place(-i, 0, block);
        }
        place(1, 0, Ranch.RANCH_TRAIL.get());
        place(2, 0, Ranch.RANCH_POOL.get());
        Mob mob = mob(new Animal(level));
        tickAt(mob, 1);
        // The centre of trail block (1, 64, 0), one step toward the east pool, at height 64.1.
        assertEquals(new Vec3(1.5D, 64.1D, 0.5D), wanted(mob));
    }

    @Test
    void leashedRidingOrHurtMobsDropTheirTarget() {
        ServerPlayer player = player(level);
        place(0, 0, Ranch.RANCH_TRAIL.get());
        place(1, 0, Ranch.RANCH_TRAIL.get());
        place(2, 0, Ranch.RANCH_POOL.get());
        List<Consumer<Mob>> holds = List.of(mob -> mob.setLeashedTo(player, true), mob -> mob.startRiding(player),
                mob -> mob.setLastHurtByMob(player));
        for (Consumer<Mob> hold : holds) {
            Mob mob = mob(new Villager(level));
            // Each round first checks that the fresh villager targets the east trail block, so a
            // cleared target afterwards comes from the hold alone.
            tickAt(mob, level.getGameTime() + 1);
            assertEquals(new Vec3(1.5D, 64.1D, 0.5D), wanted(mob));
            hold.accept(mob);
            tickAt(mob, level.getGameTime() + 1);
            assertEquals(CLEARED, wanted(mob));
            assertFalse(mob.getPersistentData().contains("RanchTrailNavigation"));
        }
    }

    @Test
    void theStandOffAndIgnoreWindowsHoldAndThenEnd() {
        place(0, 0, Ranch.RANCH_POOL.get());
        place(1, 0, Ranch.RANCH_TRAIL.get());
        Mob mob = mob(new Animal(level));
        // It arrives on tick 1 and stands off north, the fallback with no floor around.
        Vec3 standOff = new Vec3(0.5D, 64.0D, -0.5D);
        tickAt(mob, 1);
        assertEquals(standOff, wanted(mob));
        mob.setPos(3.5D, 64.0D, 0.5D);
        tickAt(mob, 600);
        assertEquals(standOff, wanted(mob));
        // The stand-off target holds through tick 600 and is dropped on 601; no target is set from
        // 601 through 1800, and on 1801 the mob is sent back to the trail block.
        tickAt(mob, 601);
        assertEquals(CLEARED, wanted(mob));
        tickAt(mob, 1800);
        assertEquals(CLEARED, wanted(mob));
        tickAt(mob, 1801);
        assertEquals(new Vec3(1.5D, 64.1D, 0.5D), wanted(mob));
    }

    private void place(int x, int z, Block block) {
        level.setBlock(new BlockPos(x, 64, z), block.defaultBlockState(), 3);
    }

    private Mob mob(Mob mob) {
        mob.setPos(0.5D, 64.0D, 0.5D);
        level.addFreshEntity(mob);
        return mob;
    }

    // One tick into game time now, on which the mob searches, from a cleared move control.
    private void tickAt(Mob mob, long now) {
        level.setGameTime(now - 1);
        // Set so that tickCount + 1 + getId() is a multiple of 5: id 7 gives floorMod(-8, 5) = 2,
        // and 2 + 1 + 7 = 10.
        mob.tickCount = Math.floorMod(-mob.getId() - 1, 5);
        // Clearing first means a target left by an earlier call can't pass for one set on this
        // tick.
        mob.getMoveControl().setWantedPosition(CLEARED.x(), CLEARED.y(), CLEARED.z(), 0.0D);
        level.tick();
    }

    private static Vec3 wanted(Mob mob) {
        return new Vec3(mob.getMoveControl().getWantedX(), mob.getMoveControl().getWantedY(), mob.getMoveControl().getWantedZ());
    }
}
