/*
 * Runs two game sessions in child JVMs through the Knot launcher and checks their captured console
 * output. The sessions talk to a local SupporterApi server whose links file lists only Alice. The
 * shared directory holds a config pointing apiUrl at that server and a world save giving Bob a
 * crown head. Alice's session runs first, so Bob's session loads what hers saved. Every test only
 * reads the two outputs produced by the single BeforeAll setup.
 */
package net.welvevan.maskedlibrary;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import com.sun.net.httpserver.HttpServer;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import supporterapi.SupporterApi;

/** Plays the README's start: Alice is listed by the supporter API, Bob is not. */
class GameTest {
    /**
     * The UUIDs expected in the output for the names Alice and Bob. The links file and the world
     * save are keyed by them.
     */
    static final String ALICE = "10920508-d5d8-3eed-93d2-92f193afe7d7";
    static final String BOB = "faa5dca3-c3d4-354b-ae1b-dde9e5a14b3b";
    static String alice;
    static String bob;
    static Path world;
    @TempDir
    static Path dir;

    /**
     * Launches Knot on this JVM's classpath with the directory, the local player's name and the
     * other player's name as arguments. It writes the input to stdin and closes it, then returns
     * everything printed, stderr included, once the process closes its output.
     */
    static String play(Path dir, String input, String local, String other) throws Exception {
        Process game = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp", System.getProperty("java.class.path"),
                "net.fabricmc.loader.impl.Knot", dir.toString(), local, other).redirectErrorStream(true).start();
        game.getOutputStream().write(input.getBytes());
        game.getOutputStream().close();
        return new String(game.getInputStream().readAllBytes());
    }

    @BeforeAll
    static void play() throws Exception {
        // Only Alice has a link, to Discord ID 1234, which linkDiscordShowsAndLinks expects in her
        // chat.
        Path links = Files.writeString(dir.resolve("links.json"), "{\"" + ALICE + "\": \"1234\"}");
        // Port 0 lets the system choose a free port, which is read back below for the config.
        HttpServer api = SupporterApi.start(0, links);
        Files.createDirectories(dir.resolve("config"));
        Files.writeString(dir.resolve("config/maskedlibrary.json"), "{\"apiUrl\": \"http://127.0.0.1:" + api.getAddress().getPort() + "\"}");
        world = Files.createDirectories(dir.resolve("saves/world")).resolve("maskedlibrary_cosmetics.json");
        // Bob starts with a crown head, which the join check is expected to reset to NONE because
        // he is not a supporter.
        Files.writeString(world, "{\"heads\": {\"" + BOB + "\": \"CROWN\"}}");
        // Alice's script checks her supporter status, lists creative tabs, shows her link, opens
        // the Book of Masks and presses both buttons. It then renders her, relinks her to 999 and
        // prints the tab list.
        alice = play(dir, "/supportercheck\ncreative\n/linkdiscord\nuse maskedlibrary:book_of_masks\nclick 1\nclick 2\n"
                + "render Alice\n/linkdiscord 999\ntab\n", "Alice", "Bob");
        // Bob's run swaps the local and other names and repeats the checks as a non-supporter.
        bob = play(dir, "/supportercheck\n/linkdiscord\nuse maskedlibrary:book_of_masks\nrender Alice\n", "Bob", "Alice");
    }

    @Test
    void loadsEntrypointsWithMixinsApplied() {
        assertTrue(alice.contains("[loader] main entrypoint") && alice.contains("[loader] client entrypoint"));
        assertTrue(alice.contains("[render] Alice TorsoCosmeticLayer:"));
        // Any exception text fails the test, and the whole output is shown as the message.
        assertFalse(alice.contains("MixinApplyError") || alice.contains("Exception"), alice);
    }

    @Test
    void creativeTabsListTheContentWithResources() {
        assertTrue(alice.contains("[creative] minecraft:tools_and_utilities (Tools & Utilities)\n  maskedlibrary:book_of_masks - Book of Masks\n"));
        assertTrue(alice.contains("[creative] minecraft:functional_blocks (Functional Blocks)\n  maskedlibrary:supporter_crown - Supporter Crown\n"
                + "  maskedlibrary:golden_satchel - Golden Satchel\n"));
        assertTrue(alice.contains("[creative] maskedlibrary:masked_library (Masked Library)\n  maskedlibrary:book_of_masks - Book of Masks\n"));
        for (String file : List.of("items/book_of_masks", "items/supporter_crown", "items/golden_satchel", "models/item/book_of_masks",
                "models/block/supporter_crown", "models/block/golden_satchel", "blockstates/supporter_crown", "blockstates/golden_satchel")) {
            assertTrue(Files.exists(Path.of("src/main/resources/assets/maskedlibrary", file + ".json")), file);
        }
    }

    @Test
    void joinChecksSupportersAndResetsTheOthers() throws Exception {
        assertTrue(alice.contains(ALICE + " → supporter=true") && alice.contains(BOB + " → supporter=false"));
        // The reset of Bob's head is both sent to Alice and written into the world save.
        assertTrue(alice.contains("[net] Alice <- CosmeticSyncPacket[playerUuid=" + BOB + ", cosmeticType=HEAD, cosmeticName=NONE]"));
        assertTrue(Files.readString(world).contains("\"" + BOB + "\":\"NONE\""));
    }

    @Test
    void tabListMarksSupportersOnly() {
        assertTrue(alice.contains("[tab] Bob\n[tab] ✦ Alice\n"));
    }

    @Test
    void bookOfMasksOpensForSupportersOnly() {
        assertTrue(alice.contains("[screen] Book of Masks\n  [1] Head: None\n  [2] Torso: None\n"));
        assertTrue(bob.contains("[chat Bob] Only supporters can open the Book of Masks."));
        assertFalse(bob.contains("[screen]"));
    }

    @Test
    void screenPicksAndSyncsCosmetics() {
        // After one press each, Head goes from None to Crown and Torso from None to Golden
        // Satchel.
        assertTrue(alice.contains("  [1] Head: Crown\n  [2] Torso: Golden Satchel\n"));
        assertTrue(alice.contains("[net] Bob <- CosmeticSyncPacket[playerUuid=" + ALICE + ", cosmeticType=TORSO, cosmeticName=GOLDEN_SATCHEL]"));
    }

    @Test
    void renderDrawsCosmeticsAndTheyPersist() {
        // Both runs must render Alice's cosmetics: Alice's run from her presses, and Bob's run
        // from what her run saved.
        for (String output : List.of(alice, bob)) {
            assertTrue(output.contains("[render] Alice CustomHeadLayer: [maskedlibrary:supporter_crown]\n"
                    + "[render] Alice TorsoCosmeticLayer: [maskedlibrary:cosmetic/torso/golden_satchel]\n"));
        }
    }

    @Test
    void linkDiscordShowsAndLinks() {
        assertTrue(alice.contains("[chat Alice] Your account is linked to Discord ID 1234."));
        assertTrue(alice.contains("[chat Alice] Linked your account to Discord ID 999."));
        // Relinking must cause a second supporter=true line for Alice, after the one from joining.
        assertTrue(alice.indexOf(ALICE + " → supporter=true") < alice.lastIndexOf(ALICE + " → supporter=true"));
        assertTrue(bob.contains("[chat Bob] Your account is not linked to a Discord ID."));
    }

    @Test
    void supporterCheckAsksTheApi() {
        assertTrue(alice.contains("[chat Alice] You are a supporter."));
        assertTrue(bob.contains("[chat Bob] You are not a supporter."));
    }
}
