/*
 * Keeps an in-memory map from player UUID strings to linked account IDs. load() replaces the whole
 * map from the API's links.json on a virtual thread. link() and unlink() edit the map locally, and
 * the next successful load() overwrites those edits. Lookups convert the UUID to its string form
 * because the downloaded keys are stored that way.
 */
package net.welvevan.maskedlibrary.data;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.welvevan.maskedlibrary.MaskedLibrary;
import net.welvevan.maskedlibrary.config.MaskedLibraryConfig;
import net.minecraft.server.MinecraftServer;

public class LinkDataStore {

    private static final Gson GSON = new Gson();
    /**
     * TypeToken keeps the generic key and value types, so Gson builds a Map<String, String>
     * instead of a raw map.
     */
    private static final Type MAP_TYPE = new TypeToken<Map<String, String>>() {}.getType();
    /**
     * Keys are UUID strings rather than UUIDs so they match the JSON object keys exactly as the
     * API sends them.
     */
    private static final Map<String, String> links = new ConcurrentHashMap<>();

    public static String getDiscordId(UUID uuid) {
        return links.get(uuid.toString());
    }

    public static boolean isLinked(UUID uuid) {
        return links.containsKey(uuid.toString());
    }

    /**
     * Fetches the UUID-to-Discord-ID link map from the API in the background
     * and replaces the local copy with it.
     */
    public static void load(MinecraftServer server) {
        // Fetch on a virtual thread so the caller isn't blocked
        Thread.startVirtualThread(() -> {
            // The caller returns before this runs, so reads made right after load() may still see
            // the old contents.
            try {
                URL url = new URL(MaskedLibraryConfig.apiUrl + "/links.json");
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setRequestMethod("GET");
                // Connecting and reading each wait at most 5 seconds, which bounds how long the
                // background thread can hang.
                conn.setConnectTimeout(5000);
                conn.setReadTimeout(5000);

                if (conn.getResponseCode() == 200) {
                    try (InputStreamReader reader = new InputStreamReader(conn.getInputStream())) {
                        Map<String, String> loaded = GSON.fromJson(reader, MAP_TYPE);
                        // A null result, such as from an empty body, keeps the previous links
                        // instead of wiping them.
                        if (loaded != null) {
                            // Clearing first drops links the API no longer returns, so the map
                            // ends up matching the download exactly.
                            links.clear();
                            links.putAll(loaded);
                            MaskedLibrary.LOGGER.info("[MaskedLibrary] Successfully fetched {} synced links from Railway API.", links.size());
                        }
                    }
                } else {
                    // Any status other than 200 leaves the current map unchanged.
                    MaskedLibrary.LOGGER.error("[MaskedLibrary] Failed to fetch link data from API. Response code: {}", conn.getResponseCode());
                }
            } catch (Exception e) {
                MaskedLibrary.LOGGER.error("[MaskedLibrary] Networking error while loading link data from Railway", e);
            }
        });
    }

    public static void link(UUID uuid, String discordId) {
        links.put(uuid.toString(), discordId);
    }

    public static void unlink(UUID uuid) {
        links.remove(uuid.toString());
    }

    // No-op: link data is not stored locally
    public static void save(MinecraftServer server) {
    }
}
