/*
 * Covers edge cases of the event handlers through the same right-click helpers a host would use.
 * These are containers running out, creative mode, the universal ranch taking priority, trail
 * placement being refused, and cauldron filling being refused. Each test builds its own player in
 * the instance's level and checks both the handled result and what stayed unchanged.
 */
package com.cyravio.ranch;

import static com.cyravio.ranch.Host.*;
import static net.minecraft.world.InteractionHand.*;
import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;

class RanchEventsTest {
    /**
     * A fresh level per test instance, so block and player state does not carry over between
     * tests.
     */
    private final ServerLevel level = level();

    @Test
    void theLastUseLeavesAGlassBottleOrABucketAndCostcoBehavior() {
        // Damage 30 on a bottle and 254 on a jug are each two uses from running out, as ranchTwice
        // checks. The empty container left behind is a glass bottle or a bucket, and only the
        // jug's last use earns the advancement checked here.
        ServerPlayer bottleUser = ranchTwice(Ranch.RANCH_BOTTLE.get(), 30);
        assertEquals(1, bottleUser.getInventory().countItem(Items.GLASS_BOTTLE));
        assertFalse(earned(bottleUser, "costco_behavior"));
        ServerPlayer jugUser = ranchTwice(Ranch.JUG_OF_RANCH.get(), 254);
        assertEquals(1, jugUser.getInventory().countItem(Items.BUCKET));
        assertTrue(earned(jugUser, "costco_behavior"));
    }

    @Test
    void creativeWearsNothing() {
        ItemStack bottle = stack(Ranch.RANCH_BOTTLE.get(), 1);
        // 31 is the bottle's last use, going by ranchTwice, so any wear at all would empty it.
        bottle.setDamageValue(31);
        ServerPlayer player = holding(level, bottle, stack(Items.BREAD, 1));
        // instabuild is creative mode's flag; the click is still handled, but neither damage nor
        // count changes.
        player.getAbilities().instabuild = true;
        assertTrue(rightClickItem(player, MAIN_HAND));
        assertEquals(31, bottle.getDamageValue());
        assertEquals(1, bottle.getCount());
    }

    // Food that a bottle could ranch gets the universal treatment.
    @Test
    void aUniversalRanchPairWinsOverABottlePair() {
        ServerPlayer player = holding(level, stack(Ranch.UNIVERSAL_RANCH.get(), 1), stack(Items.BREAD, 2));
        // The first click, on the universal ranch hand, ranches one of the two breads into
        // inventory slot 0. The second, on the bread hand, ranches the bread left in place.
        assertTrue(rightClickItem(player, MAIN_HAND));
        assertTrue(rightClickItem(player, OFF_HAND));
        assertTrue(RanchData.isUniversalRanched(player.getInventory().items.get(0)));
        assertTrue(RanchData.isUniversalRanched(player.getItemInHand(OFF_HAND)));
    }

    @Test
    void placingPassesOnSideFacesUnsturdyBlocksFluidsAndUnreplaceableBlocks() {
        // Each case uses its own x, two apart, so one case's blocks never sit beside another's.
        // The cases are a side face, a cauldron's top, water above and stone above.
        assertPlacingPasses(0, Blocks.STONE, Direction.NORTH, Blocks.AIR);
        assertPlacingPasses(2, Blocks.CAULDRON, Direction.UP, Blocks.AIR);
        assertPlacingPasses(4, Blocks.STONE, Direction.UP, Blocks.WATER);
        assertPlacingPasses(6, Blocks.STONE, Direction.UP, Blocks.STONE);
    }

    @Test
    void anEmptyBucketOrAPartJugLeavesAPlainCauldronAlone() {
        BlockPos cauldron = new BlockPos(0, 63, 0);
        level.setBlock(cauldron, Blocks.CAULDRON.defaultBlockState(), 3);
        // The mod does not handle an empty bucket here, so the plain cauldron stays and the bucket
        // is untouched.
        ServerPlayer player = holding(level, stack(Items.BUCKET, 1), ItemStack.EMPTY);
        assertFalse(rightClickBlock(player, cauldron, Direction.UP));
        assertTrue(player.getItemInHand(MAIN_HAND).is(Items.BUCKET));

        ItemStack jug = stack(Ranch.JUG_OF_RANCH.get(), 1);
        // Damage 1 means the jug is no longer full. Only a full jug fills a cauldron, as
        // RanchJobsTest shows, so nothing changes.
        jug.setDamageValue(1);
        player.setItemInHand(MAIN_HAND, jug);
        assertFalse(rightClickBlock(player, cauldron, Direction.UP));
        assertTrue(level.getBlockState(cauldron).is(Blocks.CAULDRON));
        assertEquals(1, jug.getDamageValue());
    }

    // The first use only wears the container down to its last use.
    private ServerPlayer ranchTwice(Item container, int damage) {
        ItemStack stack = stack(container, 1);
        stack.setDamageValue(damage);
        ServerPlayer player = holding(level, stack, stack(Items.BREAD, 2));
        assertTrue(rightClickItem(player, MAIN_HAND));
        // From damage 30 the first use leaves 31 with the stack still whole; the second use
        // empties it.
        assertEquals(damage + 1, stack.getDamageValue());
        assertEquals(1, stack.getCount());
        assertTrue(rightClickItem(player, MAIN_HAND));
        assertTrue(stack.isEmpty());
        return player;
    }

    private void assertPlacingPasses(int x, Block clicked, Direction face, Block above) {
        BlockPos pos = new BlockPos(x, 63, 0);
        ServerPlayer player = holding(level, stack(Ranch.RANCH_BOTTLE.get(), 1), ItemStack.EMPTY);
        level.setBlock(pos, clicked.defaultBlockState(), 3);
        level.setBlock(pos.above(), above.defaultBlockState(), 3);
        // Each refused placement must leave the click unhandled and the block above unchanged.
        assertFalse(rightClickBlock(player, pos, face));
        assertTrue(level.getBlockState(pos.above()).is(above));
    }
}
