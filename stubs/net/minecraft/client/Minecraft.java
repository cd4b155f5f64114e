// Stands in for Minecraft's client: its player, its open screen and a 427x240 scaled window.
package net.minecraft.client;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.world.entity.player.Player;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    public final GameRenderer gameRenderer = new GameRenderer();
    public Player player;
    public Screen screen;

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    public void setScreenAndShow(Screen screen) {
        this.screen = screen;
        if (screen != null) {
            screen.init(427, 240);
        }
    }
}
