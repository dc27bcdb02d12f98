// Stand-in for Minecraft's Avatar: a player-shaped entity with an offline-mode UUID.
package net.minecraft.world.entity;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import net.minecraft.network.chat.Component;

public class Avatar {
    private final String name;
    private final UUID uuid;

    public Avatar(String name) {
        this.name = name;
        // This is always the offline-mode UUID from the name; Minecraft's players take theirs from
        // their profile.
        this.uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    public UUID getUUID() {
        return uuid;
    }

    public Component getName() {
        return Component.literal(name);
    }
}
