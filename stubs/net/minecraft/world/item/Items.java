// Stands in for Minecraft's Items: the vanilla items the mod and its tests use.
package net.minecraft.world.item;

import java.util.function.Function;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.food.FoodProperties;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Only these vanilla items exist, built from bare properties, so they carry none of the game's
 * tool, weapon or eating effects.
 */
public final class Items {
    public static final Item BUCKET = register("bucket", Item::new, new Item.Properties().stacksTo(16));
    public static final Item GLASS_BOTTLE = register("glass_bottle", Item::new, new Item.Properties());
    public static final Item DIAMOND = register("diamond", Item::new, new Item.Properties());
    public static final Item EMERALD = register("emerald", Item::new, new Item.Properties());
    public static final Item NETHERITE_INGOT = register("netherite_ingot", Item::new, new Item.Properties());
    public static final Item NETHER_STAR = register("nether_star", Item::new, new Item.Properties().rarity(Rarity.UNCOMMON));
    public static final Item STICK = register("stick", Item::new, new Item.Properties());
    public static final Item DIAMOND_SWORD = register("diamond_sword", Item::new, new Item.Properties().durability(1561));
    public static final Item TRIDENT = register("trident", TridentItem::new, new Item.Properties().durability(250).rarity(Rarity.RARE));
    public static final Item APPLE = food("apple", 4, 2.4F);
    public static final Item BREAD = food("bread", 5, 6.0F);
    public static final Item CARROT = food("carrot", 3, 3.6F);
    public static final Item BAKED_POTATO = food("baked_potato", 5, 6.0F);
    public static final Item COOKED_BEEF = food("cooked_beef", 8, 12.8F);
    public static final Item COOKED_CHICKEN = food("cooked_chicken", 6, 7.2F);
    public static final Item COOKIE = food("cookie", 2, 0.4F);
    public static final Item MELON_SLICE = food("melon_slice", 2, 1.2F);
    public static final Item PUMPKIN_PIE = food("pumpkin_pie", 8, 4.8F);
    /**
     * Eating gives no effects here; the game's golden apples grant regeneration and absorption.
     */
    public static final Item GOLDEN_APPLE = register("golden_apple", Item::new, new Item.Properties().food(new FoodProperties(4, 9.6F, true)).rarity(Rarity.RARE));
    public static final Item ENCHANTED_GOLDEN_APPLE = register("enchanted_golden_apple", Item::new, new Item.Properties().food(new FoodProperties(4, 9.6F, true)).rarity(Rarity.EPIC));

    private Items() {
    }

    private static Item food(String path, int nutrition, float saturation) {
        return register(path, Item::new, new Item.Properties().food(new FoodProperties(nutrition, saturation, false)));
    }

    private static Item register(String path, Function<Item.Properties, Item> factory, Item.Properties properties) {
        Identifier id = Identifier.withDefaultNamespace(path);
        Item item = factory.apply(properties.setId(ResourceKey.create(Registries.ITEM, id)));
        ForgeRegistries.ITEMS.register(id, item);
        return item;
    }
}
