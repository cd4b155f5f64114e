// Stands in for Forge's ForgeRegistries; the vanilla entries are loaded with them.
package net.minecraftforge.registries;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

public final class ForgeRegistries {
    public static final IForgeRegistry<Item> ITEMS = new ForgeRegistry<>();
    public static final IForgeRegistry<Block> BLOCKS = new ForgeRegistry<>();
    public static final IForgeRegistry<SoundEvent> SOUND_EVENTS = new ForgeRegistry<>();

    /**
     * Reading these loads the vanilla entries with the registries; whichever class is used first,
     * nothing here is dereferenced while the others are still loading.
     */
    private static final Object[] VANILLA = {Blocks.AIR, Items.BREAD};

    private ForgeRegistries() {
    }
}
