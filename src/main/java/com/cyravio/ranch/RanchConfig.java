/*
 * Defines the mod's common config spec in a static initializer with two sections. The "bonuses"
 * section sets the extra hunger and saturation that ranched food gives and lists the item ids that
 * are denied that bonus. The "universalFood" section sets per-rarity nutrition and saturation
 * modifiers, plus eating time, for Universal-ranched non-food items. RanchData reads the public
 * value handles at runtime through get(). SPEC is built last, after every define, and is
 * registered in the mod constructor.
 */
package com.cyravio.ranch;

import java.util.List;

import net.minecraftforge.common.ForgeConfigSpec;

public final class RanchConfig {
    public static final ForgeConfigSpec SPEC;

    public static final ForgeConfigSpec.IntValue HUNGER_BONUS_PERCENT;
    public static final ForgeConfigSpec.IntValue SATURATION_BONUS_PERCENT;
    public static final ForgeConfigSpec.BooleanValue APPLY_BONUSES_TO_GOD_FOODS;
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> GOD_FOODS;
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> BONUS_EXCLUDED_ITEMS;

    public static final ForgeConfigSpec.IntValue UNIVERSAL_COMMON_NUTRITION;
    public static final ForgeConfigSpec.DoubleValue UNIVERSAL_COMMON_SATURATION_MODIFIER;
    public static final ForgeConfigSpec.IntValue UNIVERSAL_UNCOMMON_NUTRITION;
    public static final ForgeConfigSpec.DoubleValue UNIVERSAL_UNCOMMON_SATURATION_MODIFIER;
    public static final ForgeConfigSpec.IntValue UNIVERSAL_RARE_NUTRITION;
    public static final ForgeConfigSpec.DoubleValue UNIVERSAL_RARE_SATURATION_MODIFIER;
    public static final ForgeConfigSpec.IntValue UNIVERSAL_EPIC_NUTRITION;
    public static final ForgeConfigSpec.DoubleValue UNIVERSAL_EPIC_SATURATION_MODIFIER;
    public static final ForgeConfigSpec.IntValue UNIVERSAL_EAT_DURATION_TICKS;

    static {
        ForgeConfigSpec.Builder builder = new ForgeConfigSpec.Builder();

        // Keys defined between push and pop are nested under this section. Each push needs its pop
        // before the next section starts, or the next section nests inside it.
        builder.push("bonuses");
        // A value of 0 disables the bonus. For example, 25% of nutrition 8 gives round(2.0) = 2
        // extra. Any positive percent adds at least 1, since RanchData applies max(1, ...).
        HUNGER_BONUS_PERCENT = builder
            .comment("Visible hunger bonus percentage for ranched food. Default is 25.")
            .defineInRange("hungerBonusPercent", 25, 0, 500);

        // Scales the food's own saturation value; for example, 25% of 9.6 adds 2.4.
        SATURATION_BONUS_PERCENT = builder
            .comment("Saturation bonus percentage for ranched food. Default is 25.")
            .defineInRange("saturationBonusPercent", 25, 0, 500);

        // Matters only for ids in godFoods. Ids in bonusExcludedItems get no bonus whatever this
        // is set to.
        APPLY_BONUSES_TO_GOD_FOODS = builder
            .comment("If false, foods listed in godFoods can still be ranched but receive no hunger or saturation bonus.")
            .define("applyBonusesToGodFoods", true);

        // Each element is validated with isItemId when the config loads.
        GOD_FOODS = builder
            .comment("Item ids treated as god foods for applyBonusesToGodFoods.")
            .defineList("godFoods", List.of(
                "minecraft:golden_apple",
                "minecraft:enchanted_golden_apple"
            ), RanchConfig::isItemId);

        // Empty by default. RanchData checks this list before the god-food switch, so a listed id
        // never gets a bonus.
        BONUS_EXCLUDED_ITEMS = builder
            .comment("Item ids that can still be ranched but receive no hunger or saturation bonus.")
            .defineList("bonusExcludedItems", List.of(), RanchConfig::isItemId);
        builder.pop();

        builder.push("universalFood");
        // RanchData picks the tier from item rarity, and any rarity other than uncommon, rare or
        // epic falls back to these common values.
        UNIVERSAL_COMMON_NUTRITION = builder
            .comment("Food points restored by common or unknown Universal-ranched non-food items. 1 food point is half a hunger icon.")
            .defineInRange("commonNutrition", 2, 0, 20);

        // Every saturation modifier is limited to 0.0 through 2.0, and RanchData narrows it to
        // float.
        UNIVERSAL_COMMON_SATURATION_MODIFIER = builder
            .comment("Saturation modifier for common or unknown Universal-ranched non-food items.")
            .defineInRange("commonSaturationModifier", 0.4D, 0.0D, 2.0D);

        UNIVERSAL_UNCOMMON_NUTRITION = builder
            .comment("Food points restored by uncommon Universal-ranched non-food items.")
            .defineInRange("uncommonNutrition", 4, 0, 20);

        UNIVERSAL_UNCOMMON_SATURATION_MODIFIER = builder
            .comment("Saturation modifier for uncommon Universal-ranched non-food items.")
            .defineInRange("uncommonSaturationModifier", 0.5D, 0.0D, 2.0D);

        UNIVERSAL_RARE_NUTRITION = builder
            .comment("Food points restored by rare Universal-ranched non-food items.")
            .defineInRange("rareNutrition", 6, 0, 20);

        UNIVERSAL_RARE_SATURATION_MODIFIER = builder
            .comment("Saturation modifier for rare Universal-ranched non-food items.")
            .defineInRange("rareSaturationModifier", 0.6D, 0.0D, 2.0D);

        UNIVERSAL_EPIC_NUTRITION = builder
            .comment("Food points restored by epic Universal-ranched non-food items. Default matches steak.")
            .defineInRange("epicNutrition", 8, 0, 20);

        UNIVERSAL_EPIC_SATURATION_MODIFIER = builder
            .comment("Saturation modifier for epic Universal-ranched non-food items. Default matches steak.")
            .defineInRange("epicSaturationModifier", 0.8D, 0.0D, 2.0D);

        // The lower bound of 1 keeps the eating time positive.
        UNIVERSAL_EAT_DURATION_TICKS = builder
            .comment("Ticks required to eat Universal-ranched non-food items. Vanilla normal food is 32 ticks.")
            .defineInRange("eatDurationTicks", 32, 1, 200);
        builder.pop();

        // Built only after every value is defined, because the spec captures the builder's
        // definitions at this point.
        SPEC = builder.build();
    }

    private RanchConfig() {
    }

    private static boolean isItemId(Object value) {
        // Accepts any string that contains a colon: "minecraft:apple" passes and "apple" fails. It
        // does not check that the item exists.
        return value instanceof String id && id.contains(":") && !id.isBlank();
    }
}
