// Stand-in for Minecraft's ClientboundPlayerInfoUpdatePacket.
package net.minecraft.network.protocol.game;

import java.util.Collection;
import java.util.EnumSet;
import java.util.List;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

public class ClientboundPlayerInfoUpdatePacket {
    private final List<Entry> entries;

    /**
     * Ignores actions and leaves display names null, unlike Minecraft's packet.
     */
    public ClientboundPlayerInfoUpdatePacket(EnumSet<Action> actions, Collection<ServerPlayer> players) {
        entries = players.stream().map(p -> new Entry(p.getUUID(), p.getName().getString(), null)).toList();
    }

    public List<Entry> entries() {
        return entries;
    }

    public enum Action { ADD_PLAYER, UPDATE_DISPLAY_NAME }

    public record Entry(UUID profileId, String name, Component displayName) {
    }
}
