// Stands in for Minecraft's ItemInHandRenderer: each item render is kept in a list, nothing is drawn.
package net.minecraft.client.renderer;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

public class ItemInHandRenderer {
    public final List<RenderedItem> rendered = new ArrayList<>();

    public void renderItem(LivingEntity entity, ItemStack stack, ItemDisplayContext context, PoseStack poseStack, SubmitNodeCollector collector, int packedLight) {
        rendered.add(new RenderedItem(stack, context));
    }

    public record RenderedItem(ItemStack stack, ItemDisplayContext context) {
    }
}
