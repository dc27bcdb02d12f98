// Stand-in for Fabric API's ClientPlayNetworking, connected to the integrated server.
package net.fabricmc.fabric.api.client.networking.v1;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.MinecraftServer;

public class ClientPlayNetworking {
    public static <T extends CustomPacketPayload> void registerGlobalReceiver(CustomPacketPayload.Type<T> type,
                                                                              ServerPlayNetworking.PlayPayloadHandler<T> handler) {
        PayloadTypeRegistry.clientboundPlay().receivers.put(type.id(), handler);
    }

    /**
     * Runs the server receiver at once on this thread, whereas Fabric sends the payload over the
     * connection.
     */
    public static void send(CustomPacketPayload payload) {
        Minecraft client = Minecraft.getInstance();
        MinecraftServer server = client.getSingleplayerServer();
        PayloadTypeRegistry.serverboundPlay().deliver(payload,
                new ServerPlayNetworking.Context(server.getPlayerList().getPlayer(client.player.getUUID()), server, client));
    }
}
