// Stand-in for the Minecraft client's main class: loads the mods, starts the integrated server in the
// game dir, joins the players (the first is the local one and joins last) and runs console lines from standard input.
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.creativetab.v1.CreativeModeTabEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.entity.state.AvatarRenderState;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundPlayerInfoUpdatePacket;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;

public class Main {
    /**
     * Unlike Minecraft's client main, which parses named options and opens the game window, this
     * takes the local player's name from args[1] and more names from later arguments, and it reads
     * commands from standard input.
     */
    public static void main(String[] args) throws Exception {
        FabricLoader loader = FabricLoader.getInstance();
        for (JsonObject mod : loader.mods) {
            var lang = Main.class.getResourceAsStream("/assets/" + mod.get("id").getAsString() + "/lang/en_us.json");
            if (lang == null) continue;
            try (Reader reader = new InputStreamReader(lang, StandardCharsets.UTF_8)) {
                JsonParser.parseReader(reader).getAsJsonObject().entrySet()
                        .forEach(e -> Component.LANGUAGE.put(e.getKey(), e.getValue().getAsString()));
            }
        }
        Registry.register(BuiltInRegistries.CREATIVE_MODE_TAB, CreativeModeTabs.TOOLS_AND_UTILITIES,
                CreativeModeTab.builder(CreativeModeTab.Row.TOP, 0).title(Component.literal("Tools & Utilities")));
        Registry.register(BuiltInRegistries.CREATIVE_MODE_TAB, CreativeModeTabs.FUNCTIONAL_BLOCKS,
                CreativeModeTab.builder(CreativeModeTab.Row.TOP, 0).title(Component.literal("Functional Blocks")));
        for (ModInitializer mod : loader.getEntrypoints("main", ModInitializer.class)) mod.onInitialize();

        Path worldDir = loader.gameDir.resolve("saves/world");
        Files.createDirectories(worldDir);
        MinecraftServer server = new MinecraftServer(worldDir);
        Minecraft client = new Minecraft(new Player(args[1]), server);
        for (ClientModInitializer mod : loader.getEntrypoints("client", ClientModInitializer.class)) mod.onInitializeClient();

        CommandRegistrationCallback.EVENT.handlers.forEach(h -> h.register(server.dispatcher, null, "integrated"));
        ServerLifecycleEvents.SERVER_STARTED.handlers.forEach(h -> h.accept(server));
        System.out.println("[game] Server started in " + worldDir);
        // Players are added straight from the arguments, not over a connection as in Minecraft;
        // with three arguments, i=2 joins args[2] and i=3 joins args[1], so the local player
        // always joins last.
        for (int i = 2; i <= args.length; i++) {
            while (server.runTask(500)) {
            }
            ServerPlayer player = new ServerPlayer(args[i < args.length ? i : 1]);
            server.getPlayerList().getPlayers().add(player);
            server.getPlayerList().broadcastAll(new ClientboundPlayerInfoUpdatePacket(
                    EnumSet.of(ClientboundPlayerInfoUpdatePacket.Action.ADD_PLAYER), List.of(player)));
            System.out.println("[game] " + player.getName().getString() + " (" + player.getUUID() + ") joined");
            ServerPlayConnectionEvents.JOIN.handlers.forEach(h -> h.onPlayReady(new ServerGamePacketListenerImpl(player), null, server));
        }

        BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread console = new Thread(() -> {
            new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8)).lines().forEach(lines::add);
            lines.add("quit");
        });
        console.setDaemon(true);
        console.start();
        while (true) {
            // Before each line the server runs tasks until it has been idle for 500 ms, and on while it waits.
            while (server.runTask(500)) {
            }
            String line;
            while ((line = lines.poll()) == null) server.runTask(50);
            String[] words = line.trim().split(" ", 2);
            if (words[0].equals("quit")) break;
            try {
                switch (words[0]) {
                    case "use" -> {
                        BuiltInRegistries.ITEM.get(Identifier.parse(words[1])).use(new Level(true), client.player, InteractionHand.MAIN_HAND);
                    }
                    case "click" -> {
                        client.screen.buttons.get(Integer.parseInt(words[1]) - 1).onPress();
                        client.screen.render();
                    }
                    case "render" -> {
                        AvatarRenderState state = new AvatarRenderState();
                        client.avatarRenderer.extractRenderState(new Player(words[1]), state, 0);
                        for (RenderLayer<AvatarRenderState> layer : client.avatarRenderer.layers) {
                            SubmitNodeCollector collector = new SubmitNodeCollector();
                            layer.submit(collector, state);
                            System.out.println("[render] " + words[1] + " " + layer.getClass().getSimpleName() + ": " + collector.submitted);
                        }
                    }
                    case "tab" -> client.tabList.values().forEach(entry -> System.out.println("[tab] "
                            + (entry.displayName() != null ? entry.displayName().getString() : entry.name())));
                    case "creative" -> BuiltInRegistries.CREATIVE_MODE_TAB.forEach((id, tab) -> {
                        List<Item> items = new ArrayList<>();
                        tab.displayItems.accept(null, items::add);
                        CreativeModeTabEvents.modifyOutputEvent(ResourceKey.create(Registries.CREATIVE_MODE_TAB, id))
                                .handlers.forEach(h -> h.modifyOutput(items::add));
                        System.out.println("[creative] " + id + " (" + tab.title.getString() + ")");
                        items.forEach(item -> System.out.println("  " + item.id + " - " + item.getName().getString()));
                    });
                    default -> {
                        if (!line.startsWith("/")) throw new IllegalArgumentException("Unknown console line: " + line);
                        server.dispatcher.execute(line.substring(1), new CommandSourceStack(server.getPlayerList().getPlayer(client.player.getUUID()), server));
                    }
                }
            } catch (RuntimeException e) {
                System.out.println("[game] " + e);
            }
        }
        ServerLifecycleEvents.SERVER_STOPPING.handlers.forEach(h -> h.accept(server));
        System.out.println("[game] Server stopped");
    }
}
