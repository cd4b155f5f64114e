/*
 * Checks how ForbiddenRecipeScreen sizes its guide image: guide opens the screen, lays it out at a
 * given size, draws into a recording GuiGraphicsExtractor and returns the first thing drawn, which
 * must be a Blit.
 */
package com.cyravio.ranch.client;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.GuiGraphicsExtractor.Blit;
import net.minecraft.client.gui.screens.Screen;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class ForbiddenRecipeScreenTest {
    @AfterEach
    void closeTheScreen() {
        // Clears the shared client's screen so none stays open for the next test.
        Minecraft.getInstance().screen = null;
    }

    @Test
    void theGuideIsFittedToTheDefaultScreen() {
        // 330x186 at (48, 9).
        Blit guide = guide(427, 240);
        assertEquals(List.of(48, 9, 378, 195), List.of(guide.x0(), guide.y0(), guide.x1(), guide.y1()));
    }

    @Test
    void theGuideIsNeverEnlargedAndKeepsASizeOfAtLeastOne() {
        Blit large = guide(2000, 1200);
        // 836x471 is the cap here; like 330x186 it is about 1.77 wide to 1 high.
        assertEquals(List.of(836, 471), List.of(large.x1() - large.x0(), large.y1() - large.y0()));
        Blit tiny = guide(10, 10);
        assertEquals(List.of(1, 1), List.of(tiny.x1() - tiny.x0(), tiny.y1() - tiny.y0()));
    }

    private static Blit guide(int width, int height) {
        ForbiddenRecipeScreen.open();
        Screen screen = Minecraft.getInstance().screen;
        screen.init(width, height);
        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor();
        screen.extractRenderState(graphics, 0, 0, 0.0F);
        return assertInstanceOf(Blit.class, graphics.drawn.get(0));
    }
}
