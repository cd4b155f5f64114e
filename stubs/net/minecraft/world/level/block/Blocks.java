// Stands in for Minecraft's Blocks: the vanilla blocks the mod and its tests use.
package net.minecraft.world.level.block;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Only four blocks, all plain Block instances: water lacks its level property and the cauldron its
 * own behaviour.
 */
public final class Blocks {
    public static final Block AIR = register("air", BlockBehaviour.Properties.of().noCollision().air().replaceable());
    public static final Block STONE = register("stone", BlockBehaviour.Properties.of());
    public static final Block CAULDRON = register("cauldron", BlockBehaviour.Properties.of().noOcclusion());
    public static final Block WATER = register("water", BlockBehaviour.Properties.of().noCollision().replaceable().liquid());

    private Blocks() {
    }

    private static Block register(String path, BlockBehaviour.Properties properties) {
        Identifier id = Identifier.withDefaultNamespace(path);
        Block block = new Block(properties.setId(ResourceKey.create(Registries.BLOCK, id)));
        ForgeRegistries.BLOCKS.register(id, block);
        return block;
    }
}
