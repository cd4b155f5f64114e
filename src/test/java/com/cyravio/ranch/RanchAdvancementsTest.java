/*
 * Calls RanchAdvancements' meal and ranching hooks directly, without posting events, to pin down
 * which eating and ranching patterns award two advancements and which do not.
 */
package com.cyravio.ranch;

import static com.cyravio.ranch.Host.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;

class RanchAdvancementsTest {
    /**
     * JUnit makes a new instance for each test by default, so each test gets its own level.
     */
    private final ServerLevel level = level();

    @Test
    void aDayWithAnUnranchedMealOrNoRanchedOneEarnsNoAmericanCuisine() {
        ServerPlayer mixed = player(level);
        ServerPlayer plain = player(level);
        RanchAdvancements.onFoodEaten(mixed, RanchData.ranchOne(stack(Items.BREAD, 1)));
        RanchAdvancements.onFoodEaten(mixed, stack(Items.BREAD, 1));
        RanchAdvancements.onFoodEaten(plain, stack(Items.BREAD, 1));
        // 24000 ticks is one day later, so the meals below fall on a new day and the first day is
        // judged. Neither player had only ranched meals on that day.
        level.setGameTime(24000L);
        RanchAdvancements.onFoodEaten(mixed, RanchData.ranchOne(stack(Items.BREAD, 1)));
        RanchAdvancements.onFoodEaten(plain, RanchData.ranchOne(stack(Items.BREAD, 1)));
        assertFalse(earned(mixed, "american_cuisine"));
        assertFalse(earned(plain, "american_cuisine"));
    }

    @Test
    void tenDistinctFoodsEarnEverythingGetsRanchAndTenOfOneDoNot() {
        ServerPlayer varied = player(level);
        ServerPlayer same = player(level);
        List<Item> foods = List.of(Items.APPLE, Items.BREAD, Items.CARROT, Items.BAKED_POTATO, Items.COOKED_BEEF,
                Items.COOKED_CHICKEN, Items.COOKIE, Items.MELON_SLICE, Items.PUMPKIN_PIE, Items.GOLDEN_APPLE);
        for (Item food : foods) {
            // Checked before each meal, so the advancement must arrive with the tenth distinct
            // food and not earlier.
            assertFalse(earned(varied, "everything_gets_ranch"));
            RanchAdvancements.onApplied(varied, RanchData.ranchOne(stack(food, 1)));
            // The same bread ten times counts as one food.
            RanchAdvancements.onApplied(same, RanchData.ranchOne(stack(Items.BREAD, 1)));
        }
        assertTrue(earned(varied, "everything_gets_ranch"));
        assertFalse(earned(same, "everything_gets_ranch"));
    }
}
