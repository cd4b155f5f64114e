// Stands in for Minecraft's Screen: its widgets are drawn after whatever the subclass draws first.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

public abstract class Screen {
    protected int width;
    protected int height;
    private final List<Object> children = new ArrayList<>();

    protected Screen(Component title) {
    }

    public final void init(int width, int height) {
        this.width = width;
        this.height = height;
        children.clear();
        init();
    }

    protected void init() {
    }

    protected <T> T addRenderableWidget(T widget) {
        children.add(widget);
        return widget;
    }

    public void onClose() {
        Minecraft.getInstance().setScreenAndShow(null);
    }

    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        for (Object child : children) {
            // Only buttons are drawn, while Minecraft's Screen draws every renderable widget
            // added.
            if (child instanceof Button button) {
                button.extractRenderState(graphics, mouseX, mouseY, partialTick);
            }
        }
    }
}
