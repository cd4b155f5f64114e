// Stands in for Minecraft's UseOnContext; nothing here reads what it was built from.
package net.minecraft.world.item.context;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.BlockHitResult;

public class UseOnContext {
    public UseOnContext(Player player, InteractionHand hand, BlockHitResult hitResult) {
    }

    protected UseOnContext() {
    }
}
