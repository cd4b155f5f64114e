/*
 * Checks the nether-star ritual around CENTER: each test lays it out with buildRitual, drops a
 * star with dropStar, advances the level with tick and reads the outcome from recorded particles,
 * player messages, reward items near the player and earned advancements. JUnit's fresh instance
 * per test gives each test its own level and player.
 */
package com.cyravio.ranch;

import static com.cyravio.ranch.Host.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.Set;
import java.util.stream.Collectors;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;

// Running rituals outlive a test, so each test ends the rituals it starts.
class RanchRitualsTest {
    private static final BlockPos CENTER = new BlockPos(20, 64, 20);
    private final ServerLevel level = level();
    private final ServerPlayer player = player(level, 20.5D, 64.0D, 26.5D);

    @Test
    void aWrongLayoutMarksExactlyItsMissingPieces() {
        buildRitual(level, CENTER);
        // Four spots are emptied, then (-4, 0, -4) is filled with stone, so the layout has both
        // gaps and a wrong block.
        Set<BlockPos> missing = Set.of(CENTER.offset(0, 0, -4), CENTER.offset(-2, 0, -2), CENTER.offset(0, -1, -2), CENTER.offset(-4, 0, -4));
        missing.forEach(pos -> level.removeBlock(pos, false));
        level.setBlock(CENTER.offset(-4, 0, -4), Blocks.STONE.defaultBlockState(), 3);
        dropStar(level, CENTER);
        tick(level, 10);
        // Marks rise from their block into the one above.
        Set<BlockPos> marked = level.particles.stream().map(p -> BlockPos.containing(p.x(), p.y(), p.z())).collect(Collectors.toSet());
        assertTrue(marked.containsAll(missing), marked::toString);
        // Each missing spot must be marked, and each mark must sit on a missing spot or just above
        // one.
        assertTrue(marked.stream().allMatch(pos -> missing.contains(pos) || missing.contains(pos.below())), marked::toString);
    }

    @Test
    void aStarIsRecheckedNoSoonerThan40Ticks() {
        level.setBlock(CENTER, Blocks.CAULDRON.defaultBlockState(), 3);
        dropStar(level, CENTER);
        tick(level, 49);
        assertEquals(1, player.messages.size());
        // Only one message comes in the first 49 ticks; the second comes on tick 50.
        tick(level, 1);
        assertEquals(2, player.messages.size());
    }

    @Test
    void aStarTakenAwayMidRitualEndsItWithNoReward() {
        buildRitual(level, CENTER);
        ItemEntity star = dropStar(level, CENTER);
        tick(level, 90);
        assertTrue(earned(player, "a_reasonable_use_of_a_nether_star"));
        // The star is removed at tick 90; by tick 200 there must be no reward, the cauldron piece
        // at (2, -1, 0) must still stand and forbidden_dressing must not be earned.
        star.discard();
        tick(level, 110);
        assertEquals(0, rewards());
        assertTrue(level.getBlockState(CENTER.offset(2, -1, 0)).is(Ranch.RANCH_CAULDRON.get()));
        assertFalse(earned(player, "forbidden_dressing"));
    }

    @Test
    void aSecondStarInARunningRitualsCauldronIsIgnored() {
        buildRitual(level, CENTER);
        dropStar(level, CENTER);
        tick(level, 10);
        ItemEntity second = dropStar(level, CENTER);
        tick(level, 190);
        assertFalse(second.isRemoved());
        assertEquals(1, second.getItem().getCount());
        assertEquals(1, rewards());
    }

    @Test
    void theStarsLeftOfAStackOrSavedMidRitualAreLetGo() {
        buildRitual(level, CENTER);
        ItemEntity stars = dropStar(level, CENTER);
        // Of two stacked stars the ritual should take one and leave the other free to pick up.
        stars.getItem().setCount(2);
        tick(level, 170);
        assertEquals(1, rewards());
        assertEquals(1, stars.getItem().getCount());
        assertFalse(stars.hasPickUpDelay());

        // A reload finds the star's saved flag and pick-up lock, but not its ritual.
        ServerLevel reloaded = level();
        ServerPlayer again = player(reloaded, 20.5D, 64.0D, 26.5D);
        buildRitual(reloaded, CENTER);
        ItemEntity star = dropStar(reloaded, CENTER);
        // After 170 ticks the asserts expect a new ritual to consume this flagged, locked star.
        star.getPersistentData().putBoolean("RanchRitualActive", true);
        star.setNeverPickUp();
        tick(reloaded, 170);
        assertTrue(star.isRemoved());
        assertTrue(earned(again, "forbidden_dressing"));
    }

    private int rewards() {
        // Counts UNIVERSAL_RANCH item entities within 24 blocks of the first level's player.
        return level.getEntitiesOfClass(ItemEntity.class, player.getBoundingBox().inflate(24.0D), item -> item.getItem().is(Ranch.UNIVERSAL_RANCH.get())).size();
    }
}
