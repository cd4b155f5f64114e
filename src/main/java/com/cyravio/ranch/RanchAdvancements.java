/*
 * Grants the mod's advancements from gameplay hooks and keeps per-player progress in a compound
 * inside the player's persistent data. Every award first grants the root "hidden_valley"
 * advancement, so unlocking any of them also unlocks the root. onApplied records each distinct
 * food id the player has ranched. onFoodEaten tracks, per game day, whether every meal eaten was
 * ranched, and it judges a day only when the player first eats on a different day.
 */
package com.cyravio.ranch;

import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TridentItem;
import net.minecraftforge.registries.ForgeRegistries;

public final class RanchAdvancements {
    private static final String DATA_KEY = "RanchAdvancementData";
    private static final String RANCHED_FOODS_KEY = "RanchedFoods";
    private static final String CLEAN_DAY_KEY = "CleanRanchDay";
    private static final String CLEAN_DAY_HAD_RANCHED_KEY = "CleanRanchDayHadRanched";
    private static final String CLEAN_DAY_SPOILED_KEY = "CleanRanchDaySpoiled";
    /**
     * Each advancement needs a criterion of this name, since award grants only this one.
     */
    private static final String CRITERION = "granted_by_ranch";

    private RanchAdvancements() {
    }

    public static void onApplied(ServerPlayer player, ItemStack food) {
        award(player, "hidden_valley");

        CompoundTag data = data(player);
        // The list is put back after the add so that a list created fresh for a missing key also
        // becomes part of the stored data.
        var foods = data.getListOrEmpty(RANCHED_FOODS_KEY);
        String foodId = ForgeRegistriesAccess.itemId(food);
        if (!contains(foods, foodId)) {
            foods.add(StringTag.valueOf(foodId));
            data.put(RANCHED_FOODS_KEY, foods);
        }

        // This check runs on every application, not only when the list grows. Ten distinct item
        // ids ranched in any order meet it.
        if (foods.size() >= 10) {
            award(player, "everything_gets_ranch");
        }
        if (food.is(Items.ENCHANTED_GOLDEN_APPLE)) {
            award(player, "thats_illegal");
        }
    }

    public static void onTrailPlaced(ServerPlayer player) {
        award(player, "follow_the_dressing");
    }

    public static void onPoolCreated(ServerPlayer player) {
        award(player, "slip_hazard");
    }

    public static void onJugCrafted(ServerPlayer player) {
        award(player, "family_size");
    }

    public static void onForbiddenRecipeCrafted(ServerPlayer player) {
        award(player, "forbidden_recipe");
    }

    public static void onJugEmptied(ServerPlayer player) {
        award(player, "costco_behavior");
    }

    public static void onRitualStarted(ServerPlayer player) {
        award(player, "a_reasonable_use_of_a_nether_star");
    }

    public static void onUniversalRanchSummoned(ServerPlayer player) {
        award(player, "forbidden_dressing");
    }

    public static void onUniversalApplied(ServerPlayer player, ItemStack item) {
        if (!RanchData.isFood(item)) {
            award(player, "no_item_is_safe");
        }
        if (isValuable(item)) {
            award(player, "that_was_expensive");
        }
    }

    public static void onUniversalItemEaten(ServerPlayer player, ItemStack item) {
        award(player, "everything_goes_with_ranch");
        if (isEquipment(item)) {
            award(player, "why_would_you_do_that");
        }
    }

    public static void onFoodEaten(ServerPlayer player, ItemStack food) {
        // A game day is 24000 ticks; for example, game time 50000 gives day 2.
        long day = player.level().getGameTime() / 24000L;
        CompoundTag data = data(player);
        // The very first meal opens the current day without judging any earlier one.
        if (!data.contains(CLEAN_DAY_KEY)) {
            startDay(data, day);
        }

        // A meal on a different day closes the stored day. The award requires at least one ranched
        // meal that day and no unranched one. Days on which the player eats nothing are never
        // judged.
        if (data.getLongOr(CLEAN_DAY_KEY, 0L) != day) {
            if (!data.getBooleanOr(CLEAN_DAY_SPOILED_KEY, false) && data.getBooleanOr(CLEAN_DAY_HAD_RANCHED_KEY, false)) {
                award(player, "american_cuisine");
            }
            startDay(data, day);
        }

        // The current meal then counts toward the freshly opened or continuing day. A single
        // unranched meal spoils that day until the next one starts.
        if (RanchData.isRanched(food)) {
            data.putBoolean(CLEAN_DAY_HAD_RANCHED_KEY, true);
            award(player, "they_were_right");
        } else {
            data.putBoolean(CLEAN_DAY_SPOILED_KEY, true);
        }
    }

    private static void startDay(CompoundTag data, long day) {
        data.putLong(CLEAN_DAY_KEY, day);
        data.putBoolean(CLEAN_DAY_HAD_RANCHED_KEY, false);
        data.putBoolean(CLEAN_DAY_SPOILED_KEY, false);
    }

    private static CompoundTag data(ServerPlayer player) {
        // The empty compound is stored before it is read back, so the returned compound is the
        // stored one and callers' writes persist in the player's data.
        CompoundTag persistent = player.getPersistentData();
        if (!persistent.contains(DATA_KEY)) {
            persistent.put(DATA_KEY, new CompoundTag());
        }
        return persistent.getCompoundOrEmpty(DATA_KEY);
    }

    private static boolean contains(ListTag list, String value) {
        // Linear scan comparing each entry's string value with the id.
        for (int i = 0; i < list.size(); i++) {
            if (value.equals(list.getStringOr(i, ""))) {
                return true;
            }
        }
        return false;
    }

    public static void award(ServerPlayer player, String path) {
        // The recursive call passes "hidden_valley", which skips this branch, so recursion is only
        // one level deep.
        if (!"hidden_valley".equals(path)) {
            award(player, "hidden_valley");
        }

        // Looked up as "ranch:<path>". A path with no loaded advancement returns null and is
        // silently skipped.
        AdvancementHolder advancement = player.level().getServer().getAdvancements().get(Ranch.id(path));
        if (advancement != null) {
            player.getAdvancements().award(advancement, CRITERION);
        }
    }

    private static boolean isEquipment(ItemStack stack) {
        // Counts a trident or any item with a maximum damage above zero, such as tools and armour.
        return stack.getItem() instanceof TridentItem || stack.getMaxDamage() > 0;
    }

    private static boolean isValuable(ItemStack stack) {
        // Besides the listed items, this counts any damageable item, and any block item whose
        // displayed name (including custom names) contains "diamond" in any case.
        return stack.is(Items.DIAMOND)
            || stack.is(Items.EMERALD)
            || stack.is(Items.NETHERITE_INGOT)
            || stack.is(Items.NETHER_STAR)
            || stack.is(Items.ENCHANTED_GOLDEN_APPLE)
            || stack.getMaxDamage() > 0
            || stack.getItem() instanceof TridentItem
            || (stack.getItem() instanceof BlockItem && stack.getHoverName().getString().toLowerCase().contains("diamond"));
    }

    private static final class ForgeRegistriesAccess {
        private static String itemId(ItemStack stack) {
            Identifier id = ForgeRegistries.ITEMS.getKey(stack.getItem());
            // All unregistered items share the id "unknown", so they count as one entry in the
            // distinct-food list.
            return id == null ? "unknown" : id.toString();
        }
    }
}
