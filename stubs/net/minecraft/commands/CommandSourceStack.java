// Stand-in for Minecraft's CommandSourceStack, for a player.
package net.minecraft.commands;

import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public record CommandSourceStack(ServerPlayer getPlayerOrException, MinecraftServer getServer) {
    /**
     * Ignores broadcastToOps; Minecraft also relays success to operators.
     */
    public void sendSuccess(Supplier<Component> message, boolean broadcastToOps) {
        getPlayerOrException.sendSystemMessage(message.get());
    }

    public void sendFailure(Component message) {
        getPlayerOrException.sendSystemMessage(message);
    }
}
