package com.cyravio.ranch;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;

public class ForbiddenRecipeBookItem extends Item {
    public ForbiddenRecipeBookItem(Properties properties) {
        super(properties);
    }

    /**
     * Only the client opens the guide. The screen class is looked up by name so a dedicated server
     * never loads it.
     */
    @Override
    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        if (level.isClientSide) {
            try {
                Class.forName("com.cyravio.ranch.client.ForbiddenRecipeScreen").getMethod("open").invoke(null);
            } catch (ReflectiveOperationException exception) {
                throw new IllegalStateException("Unable to open the forbidden recipe", exception);
            }
        }
        return InteractionResult.SUCCESS;
    }
}
