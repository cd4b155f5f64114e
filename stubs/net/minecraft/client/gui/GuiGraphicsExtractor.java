// Stands in for Minecraft's GuiGraphicsExtractor: blits and widgets are kept in a list; a blit of a missing texture fails.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.IItemDecorator;
import net.minecraftforge.client.event.RegisterItemDecorationsEvent;

public class GuiGraphicsExtractor {
    public final List<Object> drawn = new ArrayList<>();

    public void blit(Identifier texture, int x0, int y0, int x1, int y1, float u0, float u1, float v0, float v1) {
        String path = "assets/" + texture.getNamespace() + "/" + texture.getPath();
        if (GuiGraphicsExtractor.class.getClassLoader().getResource(path) == null) {
            throw new IllegalStateException("Missing texture " + texture);
        }
        drawn.add(new Blit(texture, x0, y0, x1, y1));
    }

    /**
     * The host's slot render: the item's registered decorators run over the stack.
     */
    public void renderItemDecorations(Font font, ItemStack stack, int x, int y) {
        for (IItemDecorator decorator : RegisterItemDecorationsEvent.decorators(stack.getItem())) {
            decorator.render(this, font, stack, x, y);
        }
    }

    public record Blit(Identifier texture, int x0, int y0, int x1, int y1) {
    }
}
