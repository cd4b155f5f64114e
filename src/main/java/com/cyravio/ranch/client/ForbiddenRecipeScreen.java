/*
 * Shows a fixed-size guide texture scaled to fit the window above one Done button that closes the
 * screen. The constructor is private, so the static opener is the only way to create the screen;
 * it builds a fresh instance and shows it. The image layout is worked out again on every frame
 * from the current window size.
 */
package com.cyravio.ranch.client;

import com.cyravio.ranch.Ranch;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

public final class ForbiddenRecipeScreen extends Screen {
    private static final Identifier GUIDE = Ranch.id("textures/gui/forbidden_recipe/the_path_half.png");
    /**
     * Pixel size of the guide texture; together these set the aspect ratio and the largest size it
     * is drawn at.
     */
    private static final int GUIDE_WIDTH = 836;
    private static final int GUIDE_HEIGHT = 471;

    private ForbiddenRecipeScreen() {
        super(Component.translatable("screen.ranch.forbidden_recipe"));
    }

    public static void open() {
        Minecraft.getInstance().setScreenAndShow(new ForbiddenRecipeScreen());
    }

    @Override
    protected void init() {
        // The button is 120 wide and centred, with its top 30 pixels above the bottom edge, in the
        // strip the guide layout leaves free.
        addRenderableWidget(Button.builder(Component.translatable("gui.done"), button -> onClose())
                .bounds(width / 2 - 60, height - 30, 120, 20)
                .build());
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        // This leaves a 12-pixel margin on each side and keeps 54 rows clear for the button and
        // padding.
        int availableWidth = width - 24;
        int availableHeight = height - 54;
        // The smaller fit ratio, capped at 1, keeps the aspect ratio and never enlarges the image;
        // a 427x240 window gives about 0.395, so the image is drawn at 330x186.
        float scale = Math.min(1.0f, Math.min(availableWidth / (float) GUIDE_WIDTH, availableHeight / (float) GUIDE_HEIGHT));
        // At least 1 pixel, so a window too small for any margin still gets a drawable rectangle.
        int renderWidth = Math.max(1, Math.round(GUIDE_WIDTH * scale));
        int renderHeight = Math.max(1, Math.round(GUIDE_HEIGHT * scale));
        int x = (width - renderWidth) / 2;
        // Centred in the height above the 36-row button area, but never closer than 8 pixels to
        // the top.
        int y = Math.max(8, (height - 36 - renderHeight) / 2);
        graphics.blit(GUIDE, x, y, x + renderWidth, y + renderHeight, 0.0f, 1.0f, 0.0f, 1.0f);
        // Drawn after the image so the Done button sits on top of it.
        super.extractRenderState(graphics, mouseX, mouseY, partialTick);
    }
}
