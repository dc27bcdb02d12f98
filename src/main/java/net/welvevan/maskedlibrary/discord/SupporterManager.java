/*
 * Decides per player whether they are a supporter by checking if their UUID appears as a key in
 * the API's links.json, and caches each answer with its fetch time. refreshAsync() downloads on a
 * daemon pool and then hands onComplete to the server thread. isSupporter() only reads the cache
 * and never starts a fetch, so it reports false until a refresh has finished. invalidate() forces
 * the next refresh to go to the network.
 */
package net.welvevan.maskedlibrary.discord;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import net.welvevan.maskedlibrary.MaskedLibrary;
import net.welvevan.maskedlibrary.config.MaskedLibraryConfig;
import net.minecraft.server.MinecraftServer;

public class SupporterManager {

    private static final Gson GSON = new Gson();
    private static final Type MAP_TYPE = new TypeToken<Map<String, String>>() {}.getType();

    /**
     * Daemon threads let the JVM exit while a download is still running, and the cached pool
     * creates threads as they are needed.
     */
    private static final Executor EXECUTOR = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "maskedlibrary-discord");
        t.setDaemon(true);
        return t;
    });

    private record CacheEntry(boolean supporter, long fetchedAt) {
        boolean isStale() {
            // The TTL is read from the config on every check, so with the default of 300 seconds
            // an entry becomes stale once more than 300000 ms have passed since fetchedAt.
            return System.currentTimeMillis() - fetchedAt > MaskedLibraryConfig.cacheTtlSeconds * 1000L;
        }
    }

    private final Map<UUID, CacheEntry> cache = new ConcurrentHashMap<>();

    public boolean isSupporter(UUID uuid) {
        CacheEntry entry = cache.get(uuid);
        // A player with no entry, or whose last check failed, counts as not a supporter.
        return entry != null && entry.supporter();
    }

    public void invalidate(UUID uuid) {
        cache.remove(uuid);
    }

    /**
     * Downloads the link list from the API and caches whether the player is in it.
     * onComplete, if given, runs on the server thread afterwards.
     */
    public void refreshAsync(UUID uuid, Runnable onComplete, MinecraftServer server) {
        CacheEntry existing = cache.get(uuid);

        // Return immediately if a fresh cache exists (saves network requests)
        if (existing != null && !existing.isStale()) {
            // The callback still runs on a cache hit, and always on the server thread through
            // execute().
            if (onComplete != null) {
                server.execute(onComplete);
            }
            return;
        }

        CompletableFuture.runAsync(() -> {
            // Starts as false, so a network error or a non-200 status caches a negative answer
            // until the TTL runs out.
            boolean result = false;
            try {
                URL url = new URL(MaskedLibraryConfig.apiUrl + "/links.json");
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setRequestMethod("GET");
                conn.setConnectTimeout(5000);
                conn.setReadTimeout(5000);

                if (conn.getResponseCode() == 200) {
                    try (InputStreamReader reader = new InputStreamReader(conn.getInputStream())) {
                        Map<String, String> loadedLinks = GSON.fromJson(reader, MAP_TYPE);

                        // Check if the player's UUID is in the linked list
                        if (loadedLinks != null && loadedLinks.containsKey(uuid.toString())) {
                            result = true;
                        }
                    }
                }
            } catch (Exception e) {
                MaskedLibrary.LOGGER.error("[MaskedLibrary] Error checking supporter status from Railway API", e);
            }

            MaskedLibrary.LOGGER.info("[MaskedLibrary] {} → supporter={}", uuid, result);
            // The result is cached before onComplete is scheduled, so the callback already sees
            // the new value through isSupporter().
            cache.put(uuid, new CacheEntry(result, System.currentTimeMillis()));

            if (onComplete != null) {
                server.execute(onComplete);
            }
        }, EXECUTOR);
    }
}
