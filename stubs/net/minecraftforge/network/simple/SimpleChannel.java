// Stands in for Forge's SimpleChannel: server and client share one JVM, so send() hands the packet through its encoder and decoder to its client handler, and the receiving player keeps it.
package net.minecraftforge.network.simple;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.Identifier;
import net.minecraftforge.event.network.CustomPayloadEvent;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.PacketDistributor;

public class SimpleChannel {
    private final Identifier name;
    private final Map<Class<?>, MessageBuilder<?>> messages = new HashMap<>();

    public SimpleChannel(Identifier name) {
        this.name = name;
    }

    /**
     * The direction argument is ignored in this stub, while Forge ties the message to it.
     */
    public <MSG> MessageBuilder<MSG> messageBuilder(Class<MSG> type, NetworkDirection direction) {
        return new MessageBuilder<>(this, type);
    }

    public <MSG> void send(MSG message, PacketDistributor.PacketTarget target) {
        @SuppressWarnings("unchecked")
        MessageBuilder<MSG> builder = (MessageBuilder<MSG>) messages.get(message.getClass());
        if (builder == null) {
            throw new IllegalArgumentException("Unregistered message " + message.getClass() + " on channel " + name);
        }
        FriendlyByteBuf buffer = new FriendlyByteBuf();
        builder.encoder.accept(message, buffer);
        MSG received = builder.decoder.apply(buffer);
        target.player().receivedPackets.add(received);
        // The handler runs at once on the calling thread, whereas Forge's consumerMainThread
        // queues it onto the receiving side's main thread.
        builder.consumer.accept(received, new CustomPayloadEvent.Context());
    }

    public static class MessageBuilder<MSG> {
        private final SimpleChannel channel;
        private final Class<MSG> type;
        private BiConsumer<MSG, FriendlyByteBuf> encoder;
        private Function<FriendlyByteBuf, MSG> decoder;
        private BiConsumer<MSG, CustomPayloadEvent.Context> consumer;

        MessageBuilder(SimpleChannel channel, Class<MSG> type) {
            this.channel = channel;
            this.type = type;
        }

        public MessageBuilder<MSG> encoder(BiConsumer<MSG, FriendlyByteBuf> encoder) {
            this.encoder = encoder;
            return this;
        }

        public MessageBuilder<MSG> decoder(Function<FriendlyByteBuf, MSG> decoder) {
            this.decoder = decoder;
            return this;
        }

        public MessageBuilder<MSG> consumerMainThread(BiConsumer<MSG, CustomPayloadEvent.Context> consumer) {
            this.consumer = consumer;
            return this;
        }

        public SimpleChannel add() {
            channel.messages.put(type, this);
            return channel;
        }
    }
}
