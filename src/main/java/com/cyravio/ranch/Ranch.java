/*
 * Serves as the mod's entry point. Static fields declare deferred registrations for four items,
 * three blocks and one sound event under the "ranch" namespace. The constructor registers the
 * common config spec, attaches the registers to the mod bus group, and then wires networking plus
 * game, lifecycle and client listeners. The RegistryObject fields yield their values through get()
 * only after registration has run. Small helpers build the namespaced identifiers and resource
 * keys that every registration uses.
 */
package com.cyravio.ranch;

import com.mojang.logging.LogUtils;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.eventbus.api.bus.BusGroup;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

import org.slf4j.Logger;

@Mod(Ranch.MOD_ID)
public final class Ranch {
    public static final String MOD_ID = "ranch";
    public static final Logger LOGGER = LogUtils.getLogger();

    /**
     * Each register tags its entries with MOD_ID, so every registry name becomes "ranch:<path>".
     */
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, MOD_ID);
    public static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(ForgeRegistries.BLOCKS, MOD_ID);
    public static final DeferredRegister<SoundEvent> SOUND_EVENTS = DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, MOD_ID);

    /**
     * The key passed to setId must use the same path as the register name. stacksTo(1) with
     * durability(32) makes each bottle a single damageable stack with 32 durability points.
     */
    public static final RegistryObject<Item> RANCH_BOTTLE = ITEMS.register(
        "ranch_bottle",
        () -> new RanchBottleItem(new Item.Properties().setId(itemKey("ranch_bottle")).stacksTo(1).durability(32))
    );
    /**
     * Same item class as the bottle, with 256 durability points instead of 32.
     */
    public static final RegistryObject<Item> JUG_OF_RANCH = ITEMS.register(
        "jug_of_ranch",
        () -> new RanchBottleItem(new Item.Properties().setId(itemKey("jug_of_ranch")).stacksTo(1).durability(256))
    );
    public static final RegistryObject<Item> UNIVERSAL_RANCH = ITEMS.register(
        "universal_ranch",
        () -> new UniversalRanchItem(new Item.Properties().setId(itemKey("universal_ranch")).stacksTo(1))
    );
    public static final RegistryObject<Item> FORBIDDEN_RECIPE = ITEMS.register(
        "forbidden_recipe",
        () -> new ForbiddenRecipeBookItem(new Item.Properties().setId(itemKey("forbidden_recipe")).stacksTo(1))
    );

    /**
     * Both ground blocks share ranchGroundProperties, so they differ only by their block classes.
     */
    public static final RegistryObject<Block> RANCH_TRAIL = BLOCKS.register(
        "ranch_trail",
        () -> new RanchTrailBlock(ranchGroundProperties("ranch_trail"))
    );
    public static final RegistryObject<Block> RANCH_POOL = BLOCKS.register(
        "ranch_pool",
        () -> new RanchPoolBlock(ranchGroundProperties("ranch_pool"))
    );
    /**
     * Copies every vanilla cauldron property, then adds noOcclusion so that faces next to it still
     * render.
     */
    public static final RegistryObject<Block> RANCH_CAULDRON = BLOCKS.register(
        "ranch_cauldron",
        () -> new Block(BlockBehaviour.Properties.ofFullCopy(Blocks.CAULDRON).setId(blockKey("ranch_cauldron")).noOcclusion())
    );

    /**
     * The register path and the sound id are the same string, so sound definitions must use that
     * key. A variable-range event scales its audible distance with volume.
     */
    public static final RegistryObject<SoundEvent> RANCH_SQUIRT = SOUND_EVENTS.register(
        "item.ranch_bottle.apply",
        () -> SoundEvent.createVariableRangeEvent(id("item.ranch_bottle.apply"))
    );

    public Ranch() {
        // COMMON type means the same spec loads on both client and server.
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, RanchConfig.SPEC);

        // The registers are attached here, during mod construction and before the registry events
        // fire. Without this, the RegistryObject fields would never receive values.
        BusGroup modBus = FMLJavaModLoadingContext.get().getModBusGroup();
        ITEMS.register(modBus);
        BLOCKS.register(modBus);
        SOUND_EVENTS.register(modBus);
        RanchNetwork.register();
        RanchEvents.registerGameListeners();
        RanchEvents.registerModLifecycleListeners();
        registerClientListeners();
    }

    public static Identifier id(String path) {
        return Identifier.fromNamespaceAndPath(MOD_ID, path);
    }

    private static ResourceKey<Item> itemKey(String path) {
        return ResourceKey.create(Registries.ITEM, id(path));
    }

    private static ResourceKey<Block> blockKey(String path) {
        return ResourceKey.create(Registries.BLOCK, id(path));
    }

    private static void registerClientListeners() {
        // Dedicated servers return here and never touch client code.
        if (FMLEnvironment.dist != Dist.CLIENT) {
            return;
        }

        try {
            // The class is looked up by name, so this class holds no direct reference and a server
            // never links the client-only class. Its "register" method must be static and take no
            // arguments, because it is invoked with a null receiver.
            Class.forName("com.cyravio.ranch.client.RanchClientEvents").getMethod("register").invoke(null);
        } catch (ReflectiveOperationException exception) {
            // Any lookup or invocation failure aborts mod construction instead of letting the
            // client run without its listeners.
            throw new IllegalStateException("Unable to register Ranch client listeners", exception);
        }
    }

    /**
     * Builds blocks that entities walk through, that do not occlude neighbours and that break
     * almost instantly (strength 0.1). They use a snow map colour and slime-block sounds.
     */
    private static BlockBehaviour.Properties ranchGroundProperties(String path) {
        return BlockBehaviour.Properties.of()
            .setId(blockKey(path))
            .mapColor(MapColor.SNOW)
            .noCollision()
            .noOcclusion()
            .strength(0.1F)
            .sound(SoundType.SLIME_BLOCK);
    }
}
