// Stand-in for the Minecraft client: one local player, connected to the integrated server.
package net.minecraft.client;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.renderer.entity.player.AvatarRenderer;
import net.minecraft.client.renderer.item.ItemModelResolver;
import net.minecraft.network.protocol.game.ClientboundPlayerInfoUpdatePacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.player.Player;

public class Minecraft {
    private static Minecraft instance;

    public Screen screen;
    public final Player player;
    public final Map<UUID, ClientboundPlayerInfoUpdatePacket.Entry> tabList = new LinkedHashMap<>();
    public final AvatarRenderer avatarRenderer = new AvatarRenderer();
    private final ItemModelResolver itemModelResolver = new ItemModelResolver();
    private final MinecraftServer server;

    public Minecraft(Player player, MinecraftServer server) {
        this.player = player;
        this.server = server;
        instance = this;
    }

    public static Minecraft getInstance() {
        return instance;
    }

    public MinecraftServer getSingleplayerServer() {
        return server;
    }

    public ItemModelResolver getItemModelResolver() {
        return itemModelResolver;
    }

    public void setScreen(Screen screen) {
        this.screen = screen;
        if (screen != null) screen.open();
    }

    /**
     * Tasks go into the integrated server's queue here, while Minecraft runs them on the client's
     * own thread.
     */
    public void execute(Runnable task) {
        server.execute(task);
    }
}
