/*
 * Runs a per-player eating timer for non-food items. start opens a session or keeps the current
 * one. Each tick advances the session, and when the configured duration is reached the server
 * applies the food and uses up one item. isEating and progress read the session for the side the
 * player is on.
 */
package com.cyravio.ranch;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/**
 * Timed eating of non-food items marked universal, one session per player UUID and side. Sessions
 * live in a static map for each side and are not saved; in single player the client's and the
 * server's copy of a player share a UUID, so each side, on its own thread, counts its own ticks.
 */
public final class RanchUniversalEating {
    private static final Map<UUID, Session> SESSIONS = new HashMap<>();
    private static final Map<UUID, Session> CLIENT_SESSIONS = new HashMap<>();

    private RanchUniversalEating() {
    }

    /**
     * A repeat call with the same hand and the same item and components keeps the current tick
     * count, so progress is not reset. Anything else replaces the session with a fresh copy at
     * zero ticks.
     */
    public static boolean start(Player player, InteractionHand hand, ItemStack stack) {
        if (!player.canEat(false) && !player.getAbilities().instabuild) {
            return false;
        }
        Map<UUID, Session> sessions = sessions(player);
        Session existing = sessions.get(player.getUUID());
        if (existing != null) {
            if (existing.hand() == hand && ItemStack.isSameItemSameComponents(existing.stack(), stack)) {
                return true;
            }
            sessions.remove(player.getUUID());
        }
        sessions.put(player.getUUID(), new Session(hand, stack.copy(), 0));
        return true;
    }

    public static void tick(LivingEntity entity) {
        if (!(entity instanceof Player player)) {
            return;
        }
        Map<UUID, Session> sessions = sessions(player);
        Session session = sessions.get(player.getUUID());
        if (session == null) {
            return;
        }

        ItemStack current = player.getItemInHand(session.hand());
        // The session ends without eating if the hand is empty, if the item is food or no longer
        // marked universal, or if it differs from the snapshot in item or components.
        if (current.isEmpty() || RanchData.isFood(current) || !RanchData.isUniversalRanched(current) || !ItemStack.isSameItemSameComponents(current, session.stack())) {
            sessions.remove(player.getUUID());
            return;
        }

        int ticks = session.ticks() + 1;
        // For a duration of 32, the first tick stores 1 and the 32nd tick reaches 32 and
        // completes; the record is immutable, so each tick puts a new one in the map.
        if (ticks < RanchConfig.UNIVERSAL_EAT_DURATION_TICKS.get()) {
            sessions.put(player.getUUID(), new Session(session.hand(), session.stack(), ticks));
            return;
        }

        // Only the server applies food, but both sides remove their session at the same count.
        if (player instanceof ServerPlayer serverPlayer) {
            complete(serverPlayer, current, session.hand());
        }
        sessions.remove(player.getUUID());
    }

    public static boolean isEating(Player player, InteractionHand hand, ItemStack stack) {
        Session session = sessions(player).get(player.getUUID());
        return session != null && session.hand() == hand && ItemStack.isSameItemSameComponents(session.stack(), stack);
    }

    public static float progress(Player player) {
        Session session = sessions(player).get(player.getUUID());
        if (session == null) {
            return 0.0F;
        }
        // For example, 16 of 32 ticks gives 0.5; the result is clamped so it never goes above 1.
        return Math.min(1.0F, (float) session.ticks() / RanchConfig.UNIVERSAL_EAT_DURATION_TICKS.get());
    }

    /**
     * Hunger is checked again because it can change during the session. The advancement gets a
     * copy made before shrink, and creative players keep the item.
     */
    private static void complete(ServerPlayer player, ItemStack stack, InteractionHand hand) {
        if (!player.canEat(false) && !player.getAbilities().instabuild) {
            return;
        }

        player.getFoodData().eat(RanchData.universalNutrition(stack), RanchData.universalSaturationModifier(stack));
        player.level().playSound(null, player.blockPosition(), SoundEvents.GENERIC_EAT.value(), SoundSource.PLAYERS, 0.75F, 0.95F + player.level().getRandom().nextFloat() * 0.1F);
        RanchAdvancements.onUniversalItemEaten(player, stack.copy());

        if (!player.getAbilities().instabuild) {
            stack.shrink(1);
            if (stack.isEmpty()) {
                player.setItemInHand(hand, ItemStack.EMPTY);
            }
        }
    }

    private static Map<UUID, Session> sessions(Player player) {
        return player.level().isClientSide() ? CLIENT_SESSIONS : SESSIONS;
    }

    private record Session(InteractionHand hand, ItemStack stack, int ticks) {
    }
}
