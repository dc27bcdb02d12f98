/*
 * Registers the linkdiscord command. With no argument, it reports the Discord ID stored for the
 * calling player. With a one-word argument, it stores that ID, drops the player's cached supporter
 * status and refetches it asynchronously, then rebuilds the player's tab name once the fetch is
 * done.
 */
package net.welvevan.maskedlibrary.command;

import java.util.UUID;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;

import net.welvevan.maskedlibrary.MaskedLibrary;
import net.welvevan.maskedlibrary.data.LinkDataStore;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public class LinkDiscordCommand {

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(Commands.literal("linkdiscord")
                .executes(context -> {
                    // getPlayerOrException throws for a source that is not a player, such as the
                    // console, so both branches work only for players.
                    UUID uuid = context.getSource().getPlayerOrException().getUUID();
                    if (LinkDataStore.isLinked(uuid)) {
                        context.getSource().sendSuccess(() -> Component.translatable(
                                "maskedlibrary.linkdiscord.linked", LinkDataStore.getDiscordId(uuid)), false);
                    } else {
                        context.getSource().sendFailure(Component.translatable("maskedlibrary.linkdiscord.notlinked"));
                    }
                    return 1;
                })
                .then(Commands.argument("discordId", StringArgumentType.word())
                        .executes(context -> {
                            ServerPlayer player = context.getSource().getPlayerOrException();
                            MinecraftServer server = context.getSource().getServer();
                            String discordId = StringArgumentType.getString(context, "discordId");

                            LinkDataStore.link(player.getUUID(), discordId);
                            // RulesTest shows that refreshAsync keeps a fresh cached entry even
                            // when the API is broken. The entry is therefore dropped first, so the
                            // new link is actually looked up.
                            MaskedLibrary.SUPPORTERS.invalidate(player.getUUID());
                            // The tab name is rebuilt in the callback, after the new status has
                            // been fetched.
                            MaskedLibrary.SUPPORTERS.refreshAsync(player.getUUID(),
                                    () -> MaskedLibrary.updateTabName(player, server), server);
                            // Success is reported at once, before the supporter lookup finishes.
                            context.getSource().sendSuccess(() -> Component.translatable(
                                    "maskedlibrary.linkdiscord.success", discordId), false);
                            return 1;
                        })));
    }
}
