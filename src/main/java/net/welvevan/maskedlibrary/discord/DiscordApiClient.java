/*
 * Asks the configured API, synchronously, whether one player is a supporter, passing the UUID as a
 * query parameter on the base URL. The shared HttpClient is built once with a 10-second connect
 * timeout, and each request also gets a 10-second overall timeout. Any non-200 status, network
 * error or interrupt is logged and reported as false, so callers cannot tell a failure from a
 * plain no.
 */
package net.welvevan.maskedlibrary.discord;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.time.Duration;

import net.welvevan.maskedlibrary.MaskedLibrary;
import net.welvevan.maskedlibrary.config.MaskedLibraryConfig;

/**
 * Calls the configured backend API using java.net.http.HttpClient.
 */
public class DiscordApiClient {

    private static final HttpClient HTTP = HttpClient.newBuilder()
            .connectTimeout(Duration.ofSeconds(10))
            .build();

    /**
     * Checks supporter status with the configured API.
     *
     * @param minecraftUuid the player's UUID string
     * @return true if the API reports them as a supporter, false otherwise
     */
    public static boolean isSupporter(String minecraftUuid) {
        // Builds the request URL by plain concatenation onto the base address, so the UUID string
        // goes in as given.
        String url = MaskedLibraryConfig.apiUrl + "?uuid=" + minecraftUuid;

        HttpRequest request = HttpRequest.newBuilder()
                .uri(URI.create(url))
                .header("User-Agent", "MaskedLibrary/1.0 (Minecraft Fabric mod)")
                .timeout(Duration.ofSeconds(10))
                .GET()
                .build();

        try {
            // send() blocks the calling thread until a response arrives or a timeout fires.
            HttpResponse<String> response = HTTP.send(request, HttpResponse.BodyHandlers.ofString());

            if (response.statusCode() == 200) {
                JsonObject json = JsonParser.parseString(response.body()).getAsJsonObject();
                // A body without a supporter key counts as false.
                return json.has("supporter") && json.get("supporter").getAsBoolean();

            } else {
                MaskedLibrary.LOGGER.warn("[MaskedLibrary] API returned {}: {}", response.statusCode(), response.body());
                return false;
            }

        } catch (IOException | InterruptedException e) {
            MaskedLibrary.LOGGER.warn("[MaskedLibrary] API unreachable for {}: {}", minecraftUuid, e.getMessage());
            return false;
        }
    }
}
