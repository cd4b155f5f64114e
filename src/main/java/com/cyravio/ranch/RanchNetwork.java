/*
 * Sets up a Forge network channel with one server-to-client message telling a single player's
 * client to start a ritual screen shake for a number of ticks at a given intensity. register must
 * run before sendShake, because the channel field stays null until then.
 */
package com.cyravio.ranch;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.network.CustomPayloadEvent;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.network.ChannelBuilder;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

public final class RanchNetwork {
    /**
     * Null until register runs.
     */
    private static SimpleChannel channel;

    private RanchNetwork() {
    }

    /**
     * Registers the one channel, which carries RitualShakePacket from the server to clients.
     */
    public static void register() {
        channel = ChannelBuilder.named(Ranch.id("main")).simpleChannel();
        // The encoder and decoder must keep the same field order: a varint tick count, then a
        // float intensity.
        channel.messageBuilder(RitualShakePacket.class, NetworkDirection.PLAY_TO_CLIENT)
            .encoder((packet, buffer) -> buffer.writeVarInt(packet.remainingTicks()).writeFloat(packet.intensity()))
            .decoder(buffer -> new RitualShakePacket(buffer.readVarInt(), buffer.readFloat()))
            .consumerMainThread(RanchNetwork::handleShake)
            .add();
    }

    public static void sendShake(ServerPlayer player, RitualShakePacket packet) {
        // Reaches only this player's client.
        channel.send(packet, PacketDistributor.PLAYER.with(player));
    }

    /**
     * The client class is looked up by name, as in Ranch.registerClientListeners, so a dedicated
     * server never loads it.
     */
    private static void handleShake(RitualShakePacket packet, CustomPayloadEvent.Context context) {
        if (FMLEnvironment.dist != Dist.CLIENT) {
            return;
        }

        try {
            Class.forName("com.cyravio.ranch.client.RanchClientRitualEffects")
                .getMethod("startShake", int.class, float.class)
                .invoke(null, packet.remainingTicks(), packet.intensity());
        } catch (ReflectiveOperationException exception) {
            // Reflection failures are rethrown unchecked, with the cause kept.
            throw new IllegalStateException("Unable to start the ritual shake", exception);
        }
    }
}
