// Stand-in for Fabric Loader's FabricLoader: reads every fabric.mod.json and creates entrypoints.
package net.fabricmc.loader.api;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();

    /**
     * The game directory is a writable public field defaulting to run, and getConfigDir follows it
     * on each call. Fabric fixes the game directory at launch.
     */
    public Path gameDir = Path.of("run");
    public final List<JsonObject> mods = new ArrayList<>();

    private FabricLoader() {
        try {
            for (URL url : Collections.list(FabricLoader.class.getClassLoader().getResources("fabric.mod.json"))) {
                try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                    mods.add(JsonParser.parseReader(reader).getAsJsonObject());
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("Unreadable fabric.mod.json", e);
        }
    }

    public static FabricLoader getInstance() {
        return INSTANCE;
    }

    public Path getConfigDir() {
        return gameDir.resolve("config");
    }

    /**
     * Prints a line for each entrypoint it creates, unlike Fabric.
     */
    public <T> List<T> getEntrypoints(String key, Class<T> type) throws ReflectiveOperationException {
        List<T> entrypoints = new ArrayList<>();
        for (JsonObject mod : mods) {
            for (JsonElement name : mod.getAsJsonObject("entrypoints").getAsJsonArray(key)) {
                System.out.println("[loader] " + key + " entrypoint " + name.getAsString());
                Class<?> cls = Class.forName(name.getAsString(), true, Thread.currentThread().getContextClassLoader());
                entrypoints.add(type.cast(cls.getDeclaredConstructor().newInstance()));
            }
        }
        return entrypoints;
    }
}
