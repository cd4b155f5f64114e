/*
 * Checks eating a stack made universal by RanchData.universalRanchOne: right-clicking starts a
 * session that, per these asserts, eats one item and raises food from 10 to 12 on its 32nd tick.
 * hungry sets food to 10 so the player may eat, and the tests change hand, stack or side
 * mid-session and check what is eaten.
 */
package com.cyravio.ranch;

import static com.cyravio.ranch.Host.*;
import static net.minecraft.world.InteractionHand.*;
import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.entity.living.LivingEvent;

import org.junit.jupiter.api.Test;

class RanchUniversalEatingTest {
    private final ServerLevel level = level();

    @Test
    void refusedWhenNotHungryOutsideCreative() {
        ServerPlayer full = holding(level, universal(Items.STICK), ItemStack.EMPTY);
        // A player from holding with no food level set is refused, while creative's instabuild
        // lets the same click through.
        assertFalse(rightClickItem(full, MAIN_HAND));
        ServerPlayer creative = holding(level, universal(Items.STICK), ItemStack.EMPTY);
        creative.getAbilities().instabuild = true;
        assertTrue(rightClickItem(creative, MAIN_HAND));
    }

    @Test
    void anotherHandOrAnotherStackEndsTheSession() {
        ItemStack main = universal(Items.STICK);
        ItemStack off = universal(Items.STICK);
        ServerPlayer player = hungry(main, off);
        assertTrue(rightClickItem(player, MAIN_HAND));
        tick(level, 20);
        assertTrue(rightClickItem(player, OFF_HAND));
        tick(level, 31);
        // The off-hand session began at tick 20 and finishes at 52, so at 51 nothing is eaten: the
        // main-hand session due at 32 ended with the switch.
        assertEquals(2, main.getCount() + off.getCount());
        tick(level, 1);
        assertTrue(off.isEmpty());
        assertEquals(1, main.getCount());

        ItemStack diamond = universal(Items.DIAMOND);
        assertTrue(rightClickItem(player, MAIN_HAND));
        tick(level, 20);
        player.setItemInHand(MAIN_HAND, diamond);
        tick(level, 20);
        // Forty ticks pass, more than the 32 a meal takes, yet the diamond is whole and food stays
        // 12, so swapping the stack ended the session.
        assertEquals(1, diamond.getCount());
        assertEquals(12, player.getFoodData().getFoodLevel());
    }

    @Test
    void itCompletesOnTheDurationsTickAndNotBefore() {
        ItemStack sticks = universal(Items.STICK);
        ServerPlayer player = hungry(sticks, ItemStack.EMPTY);
        // In single player the client's copy of the player shares its UUID and eats and ticks too.
        Player client = new Player(new Level(true));
        client.setUUID(player.getUUID());
        client.getFoodData().setFoodLevel(10);
        client.setItemInHand(MAIN_HAND, sticks.copy());
        assertTrue(rightClickItem(client, MAIN_HAND));
        assertTrue(rightClickItem(player, MAIN_HAND));
        // The client ticks through the event bus alongside each server tick, yet the server's
        // stack and food change only on its own 32nd tick.
        for (int i = 0; i < 31; i++) {
            LivingEvent.LivingTickEvent.BUS.post(new LivingEvent.LivingTickEvent(client));
            tick(level, 1);
        }
        assertEquals(1, sticks.getCount());
        assertEquals(10, player.getFoodData().getFoodLevel());
        LivingEvent.LivingTickEvent.BUS.post(new LivingEvent.LivingTickEvent(client));
        tick(level, 1);
        assertTrue(sticks.isEmpty());
        assertEquals(12, player.getFoodData().getFoodLevel());
    }

    private static ItemStack universal(Item item) {
        return RanchData.universalRanchOne(stack(item, 1));
    }

    private ServerPlayer hungry(ItemStack main, ItemStack off) {
        ServerPlayer player = holding(level, main, off);
        player.getFoodData().setFoodLevel(10);
        return player;
    }
}
