/*
 * Drives MaskedLibraryConfig.load through three starts in a temporary game directory. The first
 * start writes a file holding the default apiUrl. A file lacking apiUrl gets that default, and a
 * file giving both values has them read back unchanged.
 */
package net.welvevan.maskedlibrary;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;
import net.welvevan.maskedlibrary.config.MaskedLibraryConfig;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ConfigTest {
    @Test
    void firstStartWritesDefaultsAndLaterStartsKeepThemForMissingValues(@TempDir Path dir) throws Exception {
        FabricLoader.getInstance().gameDir = dir;
        Path file = FabricLoader.getInstance().getConfigDir().resolve("maskedlibrary.json");
        MaskedLibraryConfig.load();
        assertTrue(Files.readString(file).contains("\"apiUrl\": \"https://api-service.example\""));

        // The file sets cacheTtlSeconds to 0, yet 300 is expected after load, so a zero TTL is
        // replaced by the default.
        Files.writeString(file, "{\"cacheTtlSeconds\": 0}");
        MaskedLibraryConfig.load();
        assertEquals("https://api-service.example", MaskedLibraryConfig.apiUrl);
        assertEquals(300, MaskedLibraryConfig.cacheTtlSeconds);

        Files.writeString(file, "{\"apiUrl\": \"http://127.0.0.1:1\", \"cacheTtlSeconds\": 60}");
        MaskedLibraryConfig.load();
        assertEquals("http://127.0.0.1:1", MaskedLibraryConfig.apiUrl);
        assertEquals(60, MaskedLibraryConfig.cacheTtlSeconds);
    }
}
