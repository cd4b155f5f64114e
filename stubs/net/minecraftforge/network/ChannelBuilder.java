// Stands in for Forge's ChannelBuilder.
package net.minecraftforge.network;

import net.minecraft.resources.Identifier;
import net.minecraftforge.network.simple.SimpleChannel;

public final class ChannelBuilder {
    private final Identifier name;

    private ChannelBuilder(Identifier name) {
        this.name = name;
    }

    public static ChannelBuilder named(Identifier name) {
        return new ChannelBuilder(name);
    }

    /**
     * Unlike Forge, this registers nothing; it only constructs the channel.
     */
    public SimpleChannel simpleChannel() {
        return new SimpleChannel(name);
    }
}
