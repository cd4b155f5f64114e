/*
 * Attaches the mod's client listeners to Forge event buses: a slot overlay for ranched stacks, a
 * custom first-person pose while the player is eating, and the camera-shake tick and angle
 * handlers. None of these run until register is called. The hand listener and the overlay both
 * decide per stack at render time, using the eating and ranch-data checks.
 */
package com.cyravio.ranch.client;

import com.mojang.math.Axis;
import com.cyravio.ranch.Ranch;
import com.cyravio.ranch.RanchData;
import com.cyravio.ranch.RanchUniversalEating;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.resources.Identifier;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.IItemDecorator;
import net.minecraftforge.client.event.RegisterItemDecorationsEvent;
import net.minecraftforge.client.event.RenderHandEvent;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.registries.ForgeRegistries;

public final class RanchClientEvents {
    private static final Identifier DRIZZLE_OVERLAY = Ranch.id("textures/item/ranch_drizzle_overlay.png");
    /**
     * A single shared decorator instance serves every item.
     */
    private static final IItemDecorator RANCH_DECORATOR = new RanchDrizzleDecorator();

    private RanchClientEvents() {
    }

    public static void register() {
        RegisterItemDecorationsEvent.BUS.addListener(RanchClientEvents::onRegisterItemDecorations);
        RenderHandEvent.BUS.addListener(RanchClientEvents::onRenderHand);
        // Camera-shake state lives in the ritual effects class; the tick listener counts it down
        // and the angle listener applies the offset.
        ViewportEvent.ComputeCameraAngles.BUS.addListener(RanchClientRitualEffects::onComputeCameraAngles);
        TickEvent.ClientTickEvent.Post.BUS.addListener(RanchClientRitualEffects::onClientTick);
    }

    private static void onRegisterItemDecorations(RegisterItemDecorationsEvent event) {
        // Every registered item gets the decorator because whether to draw is decided from the
        // stack at render time.
        for (Item item : ForgeRegistries.ITEMS) {
            event.register(item, RANCH_DECORATOR);
        }
    }

    /**
     * Returns false and leaves the hand alone unless this hand's stack is being eaten; returns
     * true only after drawing the item itself.
     */
    private static boolean onRenderHand(RenderHandEvent event) {
        Minecraft minecraft = Minecraft.getInstance();
        if (minecraft.player == null || !RanchUniversalEating.isEating(minecraft.player, event.getHand(), event.getItemStack())) {
            return false;
        }

        // The off hand is on the left when the main arm is right, and the main hand is on the left
        // when the main arm is left.
        boolean leftHand = event.getHand() == InteractionHand.OFF_HAND
                ? minecraft.player.getMainArm() == HumanoidArm.RIGHT
                : minecraft.player.getMainArm() == HumanoidArm.LEFT;

        // The sign mirrors every sideways move and rotation for the left side.
        int offset = leftHand ? -1 : 1;
        float eating = RanchUniversalEating.progress(minecraft.player);
        // Each 0.25 of eating progress makes one full sine cycle, bobbing the item up to 0.04
        // units up and down.
        float chew = (float) Math.sin(eating * Math.PI * 8.0D) * 0.04F;
        // Pushing and popping keeps these transforms from carrying over into later rendering on
        // the shared pose stack.
        event.getPoseStack().pushPose();
        event.getPoseStack().translate(offset * 0.56F, -0.52F + chew, -0.72F);
        event.getPoseStack().mulPose(Axis.YP.rotationDegrees(offset * 35.0F));
        event.getPoseStack().mulPose(Axis.ZP.rotationDegrees(offset * -10.0F));
        // The tilt starts at -75 degrees and steepens by 12 degrees per unit of progress.
        event.getPoseStack().mulPose(Axis.XP.rotationDegrees(-75.0F - eating * 12.0F));
        event.getPoseStack().translate(offset * -0.1F, 0.22F, 0.1F);
        minecraft.gameRenderer.itemInHandRenderer.renderItem(
                minecraft.player,
                event.getItemStack(),
                leftHand ? ItemDisplayContext.FIRST_PERSON_LEFT_HAND : ItemDisplayContext.FIRST_PERSON_RIGHT_HAND,
                event.getPoseStack(),
                event.getNodeCollector(),
                event.getPackedLight()
        );
        event.getPoseStack().popPose();
        return true;
    }

    /**
     * Draws the overlay only on stacks that the ranch data marks as ranched.
     */
    private static final class RanchDrizzleDecorator implements IItemDecorator {
        @Override
        public boolean render(GuiGraphicsExtractor guiGraphics, Font font, ItemStack stack, int xOffset, int yOffset) {
            if (!RanchData.isRanched(stack)) {
                return false;
            }

            // The 16x16 square covers the standard item icon area at the slot offset, with the
            // whole texture stretched over it.
            guiGraphics.blit(DRIZZLE_OVERLAY, xOffset, yOffset, xOffset + 16, yOffset + 16, 0.0f, 1.0f, 0.0f, 1.0f);
            return false;
        }
    }
}
