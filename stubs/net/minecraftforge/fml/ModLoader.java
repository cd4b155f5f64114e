// Stands in for Forge's mod loading: refuses a mod whose resources have no pack metadata, sets the side, constructs the @Mod class, runs the mod bus's registration, then posts the tab and decoration events.
package net.minecraftforge.fml;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterItemDecorationsEvent;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.eventbus.api.bus.BusGroup;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;

public final class ModLoader {
    private static final Map<ResourceKey<CreativeModeTab>, List<ItemStack>> TAB_CONTENTS = new HashMap<>();

    private ModLoader() {
    }

    public static Object load(Dist dist, Class<?> modClass) throws ReflectiveOperationException {
        if (!modClass.isAnnotationPresent(Mod.class)) {
            throw new IllegalArgumentException(modClass + " is not a @Mod class");
        }
        // Forge makes a pack of the mod file's resources and reads its pack metadata first.
        if (modClass.getClassLoader().getResource("pack.mcmeta") == null) {
            throw new IllegalStateException("fml.modloading.brokenresources: " + modClass.getAnnotation(Mod.class).value() + " has no pack.mcmeta");
        }
        FMLEnvironment.dist = dist;
        BusGroup modBus = new BusGroup();
        new FMLJavaModLoadingContext(modBus);
        Object mod = modClass.getConstructor().newInstance();
        modBus.runRegistration();
        for (ResourceKey<CreativeModeTab> tab : CreativeModeTabs.ALL) {
            BuildCreativeModeTabContentsEvent event = new BuildCreativeModeTabContentsEvent(tab);
            BuildCreativeModeTabContentsEvent.BUS.post(event);
            TAB_CONTENTS.put(tab, event.getEntries());
        }
        if (dist == Dist.CLIENT) {
            RegisterItemDecorationsEvent.BUS.post(new RegisterItemDecorationsEvent());
        }
        return mod;
    }

    public static List<ItemStack> tabContents(ResourceKey<CreativeModeTab> tab) {
        return TAB_CONTENTS.getOrDefault(tab, List.of());
    }
}
