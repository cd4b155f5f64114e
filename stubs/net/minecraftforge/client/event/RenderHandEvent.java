// Stands in for Forge's RenderHandEvent; cancelling it skips the plain hand render.
package net.minecraftforge.client.event;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.eventbus.api.bus.EventBus;

public record RenderHandEvent(InteractionHand getHand, ItemStack getItemStack, PoseStack getPoseStack, SubmitNodeCollector getNodeCollector, int getPackedLight) {
    public static final EventBus<RenderHandEvent> BUS = new EventBus<>();
}
