/*
 * Keeps each player's chosen head and torso cosmetic in two concurrent maps keyed by UUID, and
 * mirrors them to a JSON file in the world's root folder. load(server) must run first, because it
 * stores the server that getSavePath() needs and then merges the file's entries in. Every setter
 * and clear() rewrites the whole file straight away. Enum constant names are stored, so the file
 * is read back with valueOf. Players with no entry get NONE from the getters.
 */
package net.welvevan.maskedlibrary.cosmetic;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.welvevan.maskedlibrary.MaskedLibrary;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.storage.LevelResource;

public class CosmeticManager {

    /**
     * Concurrent maps allow reads and writes from several threads without extra locking.
     */
    private static final Map<UUID, HeadCosmetic>  headCosmetics  = new ConcurrentHashMap<>();
    private static final Map<UUID, TorsoCosmetic> torsoCosmetics = new ConcurrentHashMap<>();

    private static final Gson GSON = new Gson();
    /**
     * Null until setServer or load runs; save() does nothing while it is null.
     */
    private static MinecraftServer server;

    public static void setServer(MinecraftServer s) { server = s; }

    // ── Persistence ───────────────────────────────────────────────────────────

    private static Path getSavePath() {
        // LevelResource.ROOT is the world's save folder, so each world keeps its own cosmetics
        // file.
        return server.getWorldPath(LevelResource.ROOT).resolve("maskedlibrary_cosmetics.json");
    }

    public static void save() {
        if (server == null) return;
        JsonObject json = new JsonObject();

        JsonObject heads = new JsonObject();
        // Stores constant names such as CROWN, not display names, so load() can turn them back
        // with valueOf.
        headCosmetics.forEach((uuid, cosmetic) -> heads.addProperty(uuid.toString(), cosmetic.name()));
        json.add("heads", heads);

        JsonObject torsos = new JsonObject();
        torsoCosmetics.forEach((uuid, cosmetic) -> torsos.addProperty(uuid.toString(), cosmetic.name()));
        json.add("torsos", torsos);

        try {
            // Writes the whole file each time; if writing fails, the in-memory maps stay as they
            // are.
            Files.writeString(getSavePath(), GSON.toJson(json));
        } catch (IOException e) {
            MaskedLibrary.LOGGER.error("[MaskedLibrary] Failed to save cosmetics", e);
        }
    }

    public static void load(MinecraftServer s) {
        server = s;
        Path path = getSavePath();
        // With no file yet, the maps are left untouched.
        if (!Files.exists(path)) return;
        try {
            String raw = Files.readString(path);
            JsonObject json = GSON.fromJson(raw, JsonObject.class);

            // Entries are added without clearing the maps first, so anything already held stays
            // unless the file has the same UUID.
            if (json.has("heads")) {
                json.getAsJsonObject("heads").entrySet().forEach(entry -> {
                    try {
                        // A malformed UUID or an unknown constant name throws, and only that entry
                        // is skipped while the rest still load.
                        UUID uuid = UUID.fromString(entry.getKey());
                        HeadCosmetic cosmetic = HeadCosmetic.valueOf(entry.getValue().getAsString());
                        headCosmetics.put(uuid, cosmetic);
                    } catch (Exception ignored) {}
                });
            }

            if (json.has("torsos")) {
                json.getAsJsonObject("torsos").entrySet().forEach(entry -> {
                    try {
                        UUID uuid = UUID.fromString(entry.getKey());
                        TorsoCosmetic cosmetic = TorsoCosmetic.valueOf(entry.getValue().getAsString());
                        torsoCosmetics.put(uuid, cosmetic);
                    } catch (Exception ignored) {}
                });
            }
        } catch (Exception e) {
            MaskedLibrary.LOGGER.error("[MaskedLibrary] Failed to load cosmetics", e);
        }
    }

    // ── Head Cosmetic ─────────────────────────────────────────────────────────

    public static HeadCosmetic getHeadCosmetic(UUID uuid) {
        // Unknown players, and players removed by clear(), read as NONE.
        return headCosmetics.getOrDefault(uuid, HeadCosmetic.NONE);
    }

    public static void setHeadCosmetic(UUID uuid, HeadCosmetic cosmetic) {
        // Each change writes the file at once rather than waiting for a later save().
        headCosmetics.put(uuid, cosmetic);
        save();
    }

    // ── Torso Cosmetic ────────────────────────────────────────────────────────

    public static TorsoCosmetic getTorsoCosmetic(UUID uuid) {
        return torsoCosmetics.getOrDefault(uuid, TorsoCosmetic.NONE);
    }

    public static void setTorsoCosmetic(UUID uuid, TorsoCosmetic cosmetic) {
        torsoCosmetics.put(uuid, cosmetic);
        save();
    }

    // ── Shared ────────────────────────────────────────────────────────────────

    public static void clear(UUID uuid) {
        // Removing the entries rather than storing NONE keeps cleared players out of the file,
        // while the getters still return NONE.
        headCosmetics.remove(uuid);
        torsoCosmetics.remove(uuid);
        save();
    }
}
