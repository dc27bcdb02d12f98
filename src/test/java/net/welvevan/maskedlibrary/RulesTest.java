/*
 * Builds a MinecraftServer in a temporary game directory and drives SupporterManager,
 * DiscordApiClient, CosmeticSyncPacket and CosmeticManager directly. The refresh helper starts an
 * asynchronous fetch, requires server.runTask(10000) to succeed, and then reads the cached status.
 */
package net.welvevan.maskedlibrary;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.UUID;

import com.sun.net.httpserver.HttpServer;
import supporterapi.SupporterApi;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.welvevan.maskedlibrary.config.MaskedLibraryConfig;
import net.welvevan.maskedlibrary.cosmetic.CosmeticManager;
import net.welvevan.maskedlibrary.cosmetic.CosmeticType;
import net.welvevan.maskedlibrary.cosmetic.HeadCosmetic;
import net.welvevan.maskedlibrary.cosmetic.TorsoCosmetic;
import net.welvevan.maskedlibrary.discord.DiscordApiClient;
import net.welvevan.maskedlibrary.discord.SupporterManager;
import net.welvevan.maskedlibrary.network.CosmeticSyncPacket;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class RulesTest {
    final Path dir;
    final MinecraftServer server;

    /**
     * JUnit creates a new instance for each test, so each test gets its own directory and server.
     */
    RulesTest(@TempDir Path dir) {
        this.dir = dir;
        FabricLoader.getInstance().gameDir = dir;
        server = new MinecraftServer(dir);
    }

    boolean refresh(SupporterManager supporters, UUID uuid) throws Exception {
        supporters.refreshAsync(uuid, () -> { }, server);
        assertTrue(server.runTask(10000));
        return supporters.isSupporter(uuid);
    }

    @Test
    void freshEntriesAreCachedAndStaleOnesFetchedWhereFailuresMeanNotSupporter() throws Exception {
        UUID uuid = UUID.randomUUID();
        Path links = Files.writeString(dir.resolve("links.json"), "{\"" + uuid + "\": \"1\"}");
        HttpServer api = SupporterApi.start(0, links);
        String url = "http://127.0.0.1:" + api.getAddress().getPort();
        MaskedLibraryConfig.apiUrl = url;
        SupporterManager supporters = new SupporterManager();
        // The UUID is linked, so the first fetch caches true and a direct API call agrees.
        assertTrue(refresh(supporters, uuid));
        assertTrue(DiscordApiClient.isSupporter(uuid.toString()));

        // With a wrong path the direct call gives false, yet the manager still answers true from
        // its fresh cache entry.
        MaskedLibraryConfig.apiUrl = url + "/missing";
        assertTrue(refresh(supporters, uuid));
        assertFalse(DiscordApiClient.isSupporter(uuid.toString()));

        // A TTL of 0 plus a short sleep makes the entry stale, so this refresh reaches the broken
        // path and stores false.
        MaskedLibraryConfig.cacheTtlSeconds = 0;
        Thread.sleep(5);
        assertFalse(refresh(supporters, uuid));

        MaskedLibraryConfig.apiUrl = url;
        Thread.sleep(5);
        // Back on the good URL, the stale entry is fetched again and becomes true.
        assertTrue(refresh(supporters, uuid));
        api.stop(0);
        // The port of a socket that has just been closed gives a connection failure, which both
        // the manager and the direct call treat as not a supporter.
        try (ServerSocket closed = new ServerSocket(0)) {
            MaskedLibraryConfig.apiUrl = "http://127.0.0.1:" + closed.getLocalPort();
        }
        Thread.sleep(5);
        assertFalse(refresh(supporters, uuid));
        assertFalse(DiscordApiClient.isSupporter(uuid.toString()));
    }

    @Test
    void packetsSurviveTheCodecAndUnknownCosmeticsChangeNothing() throws Exception {
        UUID uuid = UUID.randomUUID();
        // The packet must come back equal after being encoded and decoded.
        CosmeticSyncPacket packet = CosmeticSyncPacket.torso(uuid, TorsoCosmetic.GOLDEN_SATCHEL);
        FriendlyByteBuf buf = new FriendlyByteBuf();
        CosmeticSyncPacket.CODEC.encode(buf, packet);
        assertEquals(packet, CosmeticSyncPacket.CODEC.decode(buf));

        // onInitialize runs first so that a serverbound receiver exists for deliver to call.
        new MaskedLibrary().onInitialize();
        CosmeticManager.setServer(server);
        ServerPlayer player = new ServerPlayer("Carol");
        CosmeticManager.setHeadCosmetic(player.getUUID(), HeadCosmetic.CROWN);
        // WINGS names no head cosmetic, so the crown must remain after the handler's queued task
        // has run.
        PayloadTypeRegistry.serverboundPlay().deliver(new CosmeticSyncPacket(player.getUUID(), CosmeticType.HEAD, "WINGS"),
                new ServerPlayNetworking.Context(player, server, null));
        assertTrue(server.runTask(1000));
        assertEquals(HeadCosmetic.CROWN, CosmeticManager.getHeadCosmetic(player.getUUID()));
    }

    @Test
    void unreadableSavesAndEntriesAreSkipped() throws Exception {
        UUID first = UUID.randomUUID();
        UUID second = UUID.randomUUID();
        // One save holds a valid head, a key that is not a UUID, an unknown head name and a valid
        // torso. Only the unreadable entries are dropped, so second keeps its torso and has head
        // NONE.
        Files.writeString(dir.resolve("maskedlibrary_cosmetics.json"), "{\"heads\": {\"" + first + "\": \"CROWN\", \"nope\": \"CROWN\", \""
                + second + "\": \"WINGS\"}, \"torsos\": {\"" + second + "\": \"GOLDEN_SATCHEL\"}}");
        CosmeticManager.load(server);
        assertEquals(HeadCosmetic.CROWN, CosmeticManager.getHeadCosmetic(first));
        assertEquals(HeadCosmetic.NONE, CosmeticManager.getHeadCosmetic(second));
        assertEquals(TorsoCosmetic.GOLDEN_SATCHEL, CosmeticManager.getTorsoCosmetic(second));
        // An empty file and truncated JSON must load without throwing and leave the earlier
        // entries in place.
        for (String broken : new String[] {"", "{\"heads\": {\""}) {
            Files.writeString(dir.resolve("maskedlibrary_cosmetics.json"), broken);
            CosmeticManager.load(server);
        }
        assertEquals(HeadCosmetic.CROWN, CosmeticManager.getHeadCosmetic(first));
    }
}
