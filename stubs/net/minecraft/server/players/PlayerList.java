// Stand-in for Minecraft's PlayerList; broadcasts reach the local client's tab list.
package net.minecraft.server.players;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.game.ClientboundPlayerInfoUpdatePacket;
import net.minecraft.server.level.ServerPlayer;

public class PlayerList {
    private final List<ServerPlayer> players = new ArrayList<>();

    public List<ServerPlayer> getPlayers() {
        return players;
    }

    public ServerPlayer getPlayer(UUID uuid) {
        return players.stream().filter(p -> p.getUUID().equals(uuid)).findFirst().orElse(null);
    }

    public void broadcastAll(ClientboundPlayerInfoUpdatePacket packet) {
        // Minecraft sends the packet to each player; this stub fills the local tab list instead.
        packet.entries().forEach(entry -> Minecraft.getInstance().tabList.put(entry.profileId(), entry));
    }
}
