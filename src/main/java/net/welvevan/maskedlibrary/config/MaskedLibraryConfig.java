/*
 * Holds the mod's two settings as mutable statics and keeps them in step with a JSON file in the
 * loader's config directory. load() is the entry point. On first run it writes the current
 * defaults through save() and returns. Otherwise it reads the file into ConfigData and copies over
 * only the values it accepts. Other classes read apiUrl and cacheTtlSeconds directly, so a loaded
 * value takes effect on their next use.
 */
package net.welvevan.maskedlibrary.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;
import net.welvevan.maskedlibrary.MaskedLibrary;

public class MaskedLibraryConfig {

    /**
     * Pretty printing keeps the written file readable for hand editing.
     */
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final Path CONFIG_PATH = FabricLoader.getInstance()
            .getConfigDir().resolve("maskedlibrary.json");

    /**
     * Base address that other classes extend, either with "/links.json" or with "?uuid=" plus a
     * player UUID.
     */
    public static String apiUrl       = "https://api-service.example"; // ← paste your API URL here
    /**
     * Converted to milliseconds by the supporter cache's staleness check; load() only accepts
     * values above zero.
     */
    public static long   cacheTtlSeconds = 300;

    /** Loads existing config or writes defaults. */
    public static void load() {
        if (!Files.exists(CONFIG_PATH)) {
            save(); // write defaults
            MaskedLibrary.LOGGER.warn("[MaskedLibrary] No config found — wrote defaults to {}. " +
                    "Fill in apiUrl before use.", CONFIG_PATH);
            return;
        }
        try (Reader r = Files.newBufferedReader(CONFIG_PATH)) {
            ConfigData d = GSON.fromJson(r, ConfigData.class);
            // An empty file parses to null, so every current value is kept.
            if (d != null) {
                if (d.apiUrl != null)         apiUrl = d.apiUrl;
                // A missing key leaves this primitive at 0, which the test rejects, so the current
                // value (300 by default) stays.
                if (d.cacheTtlSeconds > 0)    cacheTtlSeconds = d.cacheTtlSeconds;
            }
            MaskedLibrary.LOGGER.info("[MaskedLibrary] Config loaded from {}", CONFIG_PATH);
        } catch (IOException e) {
            MaskedLibrary.LOGGER.error("[MaskedLibrary] Failed to read config", e);
        }
    }

    private static void save() {
        try {
            if (CONFIG_PATH.getParent() != null)
                Files.createDirectories(CONFIG_PATH.getParent());
            try (Writer w = Files.newBufferedWriter(CONFIG_PATH)) {
                // The ConfigData field names become the JSON keys, so renaming a field changes the
                // file format.
                ConfigData d = new ConfigData();
                d.apiUrl          = apiUrl;
                d.cacheTtlSeconds = cacheTtlSeconds;
                GSON.toJson(d, w);
            }
        } catch (IOException e) {
            MaskedLibrary.LOGGER.error("[MaskedLibrary] Failed to write default config", e);
        }
    }

    /** Plain POJO Gson can read/write directly. */
    private static class ConfigData {
        String apiUrl;
        long   cacheTtlSeconds;
    }
}
