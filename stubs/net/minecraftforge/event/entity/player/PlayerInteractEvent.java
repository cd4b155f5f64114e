// Stands in for Forge's PlayerInteractEvent: the host posts it on a right click and reads the cancellation result.
package net.minecraftforge.event.entity.player;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.eventbus.api.bus.EventBus;

/**
 * Only player and hand are kept; Forge's event also gives the level and held item.
 */
public abstract class PlayerInteractEvent {
    private final Player player;
    private final InteractionHand hand;
    private InteractionResult cancellationResult = InteractionResult.PASS;

    protected PlayerInteractEvent(Player player, InteractionHand hand) {
        this.player = player;
        this.hand = hand;
    }

    public Player getEntity() {
        return player;
    }

    public InteractionHand getHand() {
        return hand;
    }

    public InteractionResult getCancellationResult() {
        return cancellationResult;
    }

    public void setCancellationResult(InteractionResult result) {
        cancellationResult = result;
    }

    public static class RightClickItem extends PlayerInteractEvent {
        public static final EventBus<RightClickItem> BUS = new EventBus<>();

        public RightClickItem(Player player, InteractionHand hand) {
            super(player, hand);
        }
    }

    public static class RightClickBlock extends PlayerInteractEvent {
        public static final EventBus<RightClickBlock> BUS = new EventBus<>();
        private final BlockHitResult hitVec;

        /**
         * pos is ignored here; Forge's RightClickBlock keeps it for getPos.
         */
        public RightClickBlock(Player player, InteractionHand hand, BlockPos pos, BlockHitResult hitVec) {
            super(player, hand);
            this.hitVec = hitVec;
        }

        public BlockHitResult getHitVec() {
            return hitVec;
        }
    }
}
