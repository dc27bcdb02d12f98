/*
 * Registers supportercheck, which asks the supporter API about the calling player's UUID on a pool
 * thread. It then reports yes or no on the server thread.
 */
package net.welvevan.maskedlibrary.command;

import java.util.concurrent.CompletableFuture;

import com.mojang.brigadier.CommandDispatcher;

import net.welvevan.maskedlibrary.discord.DiscordApiClient;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;

public class SupporterCheckCommand {

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(Commands.literal("supportercheck")
                .executes(context -> {
                    CommandSourceStack source = context.getSource();
                    String uuid = source.getPlayerOrException().getUUID().toString();
                    MinecraftServer server = source.getServer();
                    // isSupporter blocks on the HTTP request, so it runs off the server thread.
                    CompletableFuture.supplyAsync(() -> DiscordApiClient.isSupporter(uuid))
                            .thenAccept(supporter -> server.execute(() -> source.sendSuccess(() -> Component.translatable(
                                    supporter ? "maskedlibrary.supportercheck.yes" : "maskedlibrary.supportercheck.no"), false)));
                    // Returns before the answer arrives, so the result only means the check was
                    // started.
                    return 1;
                }));
    }
}
