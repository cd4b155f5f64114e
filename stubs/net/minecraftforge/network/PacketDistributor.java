// Stands in for Forge's PacketDistributor: only the one-player target.
package net.minecraftforge.network;

import net.minecraft.server.level.ServerPlayer;

public final class PacketDistributor {
    public static final PacketDistributor PLAYER = new PacketDistributor();

    private PacketDistributor() {
    }

    public PacketTarget with(ServerPlayer player) {
        return new PacketTarget(player);
    }

    public record PacketTarget(ServerPlayer player) {
    }
}
