// Stand-in for Fabric API's ServerPlayNetworking on the integrated server; only the local player has a client.
package net.fabricmc.fabric.api.networking.v1;

import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public class ServerPlayNetworking {
    public static <T extends CustomPacketPayload> void registerGlobalReceiver(CustomPacketPayload.Type<T> type,
                                                                              PlayPayloadHandler<T> handler) {
        PayloadTypeRegistry.serverboundPlay().receivers.put(type.id(), handler);
    }

    /**
     * Prints every send, then delivers only to the local player's client, at once. Fabric sends to
     * any player's connection.
     */
    public static void send(ServerPlayer player, CustomPacketPayload payload) {
        System.out.println("[net] " + player.getName().getString() + " <- " + payload);
        Minecraft client = Minecraft.getInstance();
        if (player.getUUID().equals(client.player.getUUID())) {
            PayloadTypeRegistry.clientboundPlay().deliver(payload, new Context(player, client.getSingleplayerServer(), client));
        }
    }

    public interface PlayPayloadHandler<T extends CustomPacketPayload> {
        void receive(T payload, Context context);
    }

    public record Context(ServerPlayer player, MinecraftServer server, Minecraft client) {
    }
}
