// Stands in for Minecraft's Component: a translation key with its arguments and colour; no language is loaded.
package net.minecraft.network.chat;

import java.util.List;

import net.minecraft.ChatFormatting;

public record Component(String key, List<Object> args, ChatFormatting style) {
    public static Component translatable(String key, Object... args) {
        return new Component(key, List.of(args), null);
    }

    public Component withStyle(ChatFormatting formatting) {
        return new Component(key, args, formatting);
    }

    public String getString() {
        return key;
    }
}
