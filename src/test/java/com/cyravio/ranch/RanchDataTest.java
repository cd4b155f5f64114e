/*
 * Checks the bonus and tier maths in RanchData against the static RanchConfig values. Each test
 * may change those values, and the defaults are put back after every test.
 */
package com.cyravio.ranch;

import static com.cyravio.ranch.Host.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import com.cyravio.ranch.RanchData.UniversalFoodTier;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;

class RanchDataTest {
    @AfterEach
    void restoreConfig() {
        // The config values are shared static state, so without this a changed percent or
        // exclusion would leak into later tests.
        RanchConfig.HUNGER_BONUS_PERCENT.set(25);
        RanchConfig.SATURATION_BONUS_PERCENT.set(25);
        RanchConfig.APPLY_BONUSES_TO_GOD_FOODS.set(true);
        RanchConfig.BONUS_EXCLUDED_ITEMS.set(List.of());
    }

    @Test
    void theBonusRoundsAndIsAtLeastOne() {
        // 25% of 6 is 1.5 and rounds up; 25% of 5 is 1.25 and rounds down.
        assertEquals(2, bonus(Items.COOKED_CHICKEN));
        assertEquals(1, bonus(Items.BREAD));
        // At 10% a carrot's bonus comes to well under one, yet the result is still 1: the bonus
        // never drops below one while a percent is set.
        RanchConfig.HUNGER_BONUS_PERCENT.set(10);
        assertEquals(1, bonus(Items.CARROT));
    }

    @Test
    void noBonusForExcludedItemsGodFoodsWhenOffOrZeroPercent() {
        assertTrue(bonus(Items.GOLDEN_APPLE) > 0);
        // Exclusions are matched by the item's registry id text.
        RanchConfig.BONUS_EXCLUDED_ITEMS.set(List.of("minecraft:golden_apple"));
        assertNoBonus(Items.GOLDEN_APPLE);
        RanchConfig.BONUS_EXCLUDED_ITEMS.set(List.of());

        RanchConfig.APPLY_BONUSES_TO_GOD_FOODS.set(false);
        // With the god-food switch off, the enchanted golden apple loses its bonus while bread
        // keeps it.
        assertNoBonus(Items.ENCHANTED_GOLDEN_APPLE);
        assertTrue(bonus(Items.BREAD) > 0);
        RanchConfig.APPLY_BONUSES_TO_GOD_FOODS.set(true);

        // At 0% there is no bonus at all, so the floor of one applies only to a non-zero percent.
        RanchConfig.HUNGER_BONUS_PERCENT.set(0);
        RanchConfig.SATURATION_BONUS_PERCENT.set(0);
        assertNoBonus(Items.BREAD);
    }

    @Test
    void theUniversalTierFollowsRarity() {
        // Each tier follows the item's vanilla rarity: stick common, nether star uncommon, trident
        // rare, enchanted golden apple epic.
        assertEquals(UniversalFoodTier.COMMON, RanchData.universalFoodTier(stack(Items.STICK, 1)));
        assertEquals(UniversalFoodTier.UNCOMMON, RanchData.universalFoodTier(stack(Items.NETHER_STAR, 1)));
        assertEquals(UniversalFoodTier.RARE, RanchData.universalFoodTier(stack(Items.TRIDENT, 1)));
        assertEquals(UniversalFoodTier.EPIC, RanchData.universalFoodTier(stack(Items.ENCHANTED_GOLDEN_APPLE, 1)));
    }

    private static int bonus(Item food) {
        return RanchData.bonusNutrition(stack(food, 1));
    }

    private static void assertNoBonus(Item food) {
        assertEquals(0, bonus(food));
        // Both the food bonus and the saturation bonus must be zero.
        assertEquals(0.0F, RanchData.bonusSaturation(stack(food, 1)));
    }
}
