package com.cyravio.ranch;

import net.minecraft.core.component.DataComponents;
import net.minecraft.resources.Identifier;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.component.CustomData;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Ranch state is stored as boolean flags in each stack's custom data component.
 */
public final class RanchData {
    public static final String RANCHED_KEY = "RanchAdded";
    public static final String UNIVERSAL_RANCHED_KEY = "UniversalRanchAdded";

    private RanchData() {
    }

    public static boolean canRanch(ItemStack stack) {
        // !stack.isEmpty() -> Don't try add ranch to nothing
        // isFood -> Only add ranch if this is a food
        // !isRanched -> Don't try add ranch to already ranched items
        return !stack.isEmpty() && isFood(stack) && !isRanched(stack);
    }

    /**
     * Non-food items are allowed here. A universal-ranched stack also carries RANCHED_KEY, so it
     * can't be ranched again.
     */
    public static boolean canUniversalRanch(ItemStack stack) {
        // !stack.isEmpty() -> Don't try add ranch to nothing
        // !isRanched -> Don't try add ranch to already ranched items
        // the ranch items themselves can't be ranched
        return !stack.isEmpty()
            && !isRanched(stack)
            && !stack.is(Ranch.RANCH_BOTTLE.get())
            && !stack.is(Ranch.JUG_OF_RANCH.get())
            && !stack.is(Ranch.UNIVERSAL_RANCH.get());
    }

    public static boolean isFood(ItemStack stack) {
        return stack.has(DataComponents.FOOD);
    }

    public static boolean isRanched(ItemStack stack) {
        // copyTag returns a copy, so reading the flag never changes the stack.
        CustomData data = stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY);
        return data.copyTag().getBooleanOr(RANCHED_KEY, false);
    }

    public static boolean isUniversalRanched(ItemStack stack) {
        CustomData data = stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY);
        return data.copyTag().getBooleanOr(UNIVERSAL_RANCHED_KEY, false);
    }

    /**
     * Returns a separate copy with a count of 1. The original stack is left unchanged, so the
     * caller must shrink it.
     */
    public static ItemStack ranchOne(ItemStack original) {
        ItemStack ranched = original.copy();
        ranched.setCount(1);
        CustomData.update(DataComponents.CUSTOM_DATA, ranched, tag -> tag.putBoolean(RANCHED_KEY, true));
        return ranched;
    }

    /**
     * This sets both flags. isRanched is therefore true for universal-ranched items too.
     */
    public static ItemStack universalRanchOne(ItemStack original) {
        ItemStack ranched = ranchOne(original);
        CustomData.update(DataComponents.CUSTOM_DATA, ranched, tag -> tag.putBoolean(UNIVERSAL_RANCHED_KEY, true));
        return ranched;
    }

    public static boolean bonusesEnabledFor(ItemStack stack) {
        // bonusExcludedItems can still be ranched, but they don't get benefits from ranching them
        // god foods only get bonuses when applyBonusesToGodFoods is enabled
        String itemId = itemId(stack);
        if (RanchConfig.BONUS_EXCLUDED_ITEMS.get().contains(itemId)) {
            return false;
        }
        return RanchConfig.APPLY_BONUSES_TO_GOD_FOODS.get()
            || !RanchConfig.GOD_FOODS.get().contains(itemId);
    }

    public static int bonusNutrition(ItemStack stack) {
        FoodProperties food = stack.get(DataComponents.FOOD);
        int percent = RanchConfig.HUNGER_BONUS_PERCENT.get();

        // % hunger (food point) bonus only if this is a food, percent is more than zero and bonuses are enabled for it
        if (food == null || percent <= 0 || !bonusesEnabledFor(stack)) {
            return 0;
        }
        // When the bonus is active it is at least 1. For example, at 25%, nutrition 5 gives
        // round(1.25) = 1, nutrition 8 gives 2, and nutrition 0 still gives 1.
        return Math.max(1, Math.round(food.nutrition() * (percent / 100.0F)));
    }

    public static float bonusSaturation(ItemStack stack) {
        FoodProperties food = stack.get(DataComponents.FOOD);
        int percent = RanchConfig.SATURATION_BONUS_PERCENT.get();
        if (food == null || percent <= 0 || !bonusesEnabledFor(stack)) {
            return 0.0F;
        }
        // percent of the food's saturation, which the food already holds as nutrition * modifier * 2
        return food.saturation() * (percent / 100.0F);
    }

    public static UniversalFoodTier universalFoodTier(ItemStack stack) {
        // tier follows the item's rarity
        Rarity rarity = stack.getRarity();
        if (rarity == Rarity.UNCOMMON) return UniversalFoodTier.UNCOMMON;
        if (rarity == Rarity.RARE) return UniversalFoodTier.RARE;
        if (rarity == Rarity.EPIC) return UniversalFoodTier.EPIC;
        // Common rarity and any rarity not listed above both fall back to COMMON.
        return UniversalFoodTier.COMMON;
    }

    public static int universalNutrition(ItemStack stack) {
        return switch (universalFoodTier(stack)) {
            case COMMON -> RanchConfig.UNIVERSAL_COMMON_NUTRITION.get();
            case UNCOMMON -> RanchConfig.UNIVERSAL_UNCOMMON_NUTRITION.get();
            case RARE -> RanchConfig.UNIVERSAL_RARE_NUTRITION.get();
            case EPIC -> RanchConfig.UNIVERSAL_EPIC_NUTRITION.get();
        };
    }

    public static float universalSaturationModifier(ItemStack stack) {
        return switch (universalFoodTier(stack)) {
            // The config value is a Double, narrowed to float.
            case COMMON -> RanchConfig.UNIVERSAL_COMMON_SATURATION_MODIFIER.get().floatValue();
            case UNCOMMON -> RanchConfig.UNIVERSAL_UNCOMMON_SATURATION_MODIFIER.get().floatValue();
            case RARE -> RanchConfig.UNIVERSAL_RARE_SATURATION_MODIFIER.get().floatValue();
            case EPIC -> RanchConfig.UNIVERSAL_EPIC_SATURATION_MODIFIER.get().floatValue();
        };
    }

    /**
     * Items with no registry key become "unknown", which no valid config entry can match because
     * entries must contain a colon.
     */
    private static String itemId(ItemStack stack) {
        Identifier id = ForgeRegistries.ITEMS.getKey(stack.getItem());
        return id == null ? "unknown" : id.toString();
    }

    // food tiers for Universal-ranched non-food items, picked by rarity; COMMON also covers unknown rarities
    public enum UniversalFoodTier {
        COMMON("Snack"),
        UNCOMMON("Meal"),
        RARE("Feast"),
        EPIC("Legendary Feast");

        private final String displayName;

        UniversalFoodTier(String displayName) {
            this.displayName = displayName;
        }

        public String displayName() {
            return displayName;
        }
    }
}
