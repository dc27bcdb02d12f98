/*
 * Sets up the mod's common wiring when it loads. It loads the config, registers blocks and then
 * items, adds a creative tab and registers a cosmetic sync payload for both directions. A cosmetic
 * choice sent by a client is parsed on the server thread, stored in CosmeticManager and relayed to
 * every online player. When a player joins, an asynchronous supporter check runs first, and its
 * callback then updates the tab-list name, resets a non-supporter's cosmetics to NONE and
 * exchanges cosmetic state between the joiner and the players already online. Link data and
 * cosmetics are loaded when the server starts and saved when it stops.
 */
package net.welvevan.maskedlibrary;

import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.creativetab.v1.CreativeModeTabEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.welvevan.maskedlibrary.command.LinkDiscordCommand;
import net.welvevan.maskedlibrary.command.SupporterCheckCommand;
import net.welvevan.maskedlibrary.config.MaskedLibraryConfig;
import net.welvevan.maskedlibrary.cosmetic.CosmeticManager;
import net.welvevan.maskedlibrary.cosmetic.HeadCosmetic;
import net.welvevan.maskedlibrary.cosmetic.TorsoCosmetic;
import net.welvevan.maskedlibrary.data.LinkDataStore;
import net.welvevan.maskedlibrary.discord.SupporterManager;
import net.welvevan.maskedlibrary.network.CosmeticSyncPacket;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundPlayerInfoUpdatePacket;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MaskedLibrary implements ModInitializer {

    public static final String MOD_ID = "maskedlibrary";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);
    /**
     * Shared supporter state, read both by the join handler and by updateTabName.
     */
    public static final SupporterManager SUPPORTERS = new SupporterManager();

    /**
     * Keyed by player UUID. A player has an entry only if updateTabName last found them to be a
     * supporter, because the entry is removed otherwise.
     */
    private static final Map<UUID, Component> TAB_NAME_OVERRIDES = new ConcurrentHashMap<>();

    /**
     * Returns null when the player has no override, following Map.get.
     */
    public static Component getTabNameOverride(UUID playerUuid) {
        return TAB_NAME_OVERRIDES.get(playerUuid);
    }

    public static ResourceKey<CreativeModeTab> MASKED_LIBRARY_TAB_KEY = ResourceKey.create(
            Registries.CREATIVE_MODE_TAB,
            Identifier.fromNamespaceAndPath(MOD_ID, "masked_library")
    );

    @Override
    public void onInitialize() {
        MaskedLibraryConfig.load();

        // Blocks must be registered before items, because MaskedLibraryItems wraps the
        // MaskedLibraryBlocks fields in BlockItems and those fields are null until register() has
        // run.
        MaskedLibraryBlocks.register();
        MaskedLibraryItems.register();

        // The mod's own tab is placed in the top row, column 0, and lists all three items; the
        // icon supplier reads BOOK_OF_MASKS only when it is called, after the items exist.
        Registry.register(BuiltInRegistries.CREATIVE_MODE_TAB, MASKED_LIBRARY_TAB_KEY,
                CreativeModeTab.builder(CreativeModeTab.Row.TOP, 0)
                        .title(Component.translatable("itemGroup.maskedlibrary.masked_library"))
                        .icon(() -> MaskedLibraryItems.BOOK_OF_MASKS.getDefaultInstance())
                        .displayItems((params, output) -> {
                            output.accept(MaskedLibraryItems.BOOK_OF_MASKS);
                            output.accept(MaskedLibraryItems.SUPPORTER_CROWN);
                            output.accept(MaskedLibraryItems.GOLDEN_SATCHEL);
                        })
                        .build()
        );

        // The same type and codec are registered for both directions because clients send their
        // choice and the server sends the stored result back out.
        PayloadTypeRegistry.serverboundPlay().register(CosmeticSyncPacket.TYPE, CosmeticSyncPacket.CODEC);
        PayloadTypeRegistry.clientboundPlay().register(CosmeticSyncPacket.TYPE, CosmeticSyncPacket.CODEC);

        ServerPlayNetworking.registerGlobalReceiver(CosmeticSyncPacket.TYPE, (packet, context) -> {
            // The sender is taken from the connection, not from the packet, so the packet's own
            // playerUuid is ignored here; the remaining work is handed to the server thread.
            UUID senderUuid = context.player().getUUID();
            context.server().execute(() -> {
                CosmeticSyncPacket update = null;
                try {
                    // A name outside the enum makes valueOf throw IllegalArgumentException, and a
                    // null name or type throws NullPointerException; either way the packet is
                    // dropped before anything is stored or broadcast.
                    switch (packet.cosmeticType()) {
                        case HEAD -> {
                            HeadCosmetic head = HeadCosmetic.valueOf(packet.cosmeticName());
                            CosmeticManager.setHeadCosmetic(senderUuid, head);
                            update = CosmeticSyncPacket.head(senderUuid, head);
                        }
                        case TORSO -> {
                            TorsoCosmetic torso = TorsoCosmetic.valueOf(packet.cosmeticName());
                            CosmeticManager.setTorsoCosmetic(senderUuid, torso);
                            update = CosmeticSyncPacket.torso(senderUuid, torso);
                        }
                    }
                } catch (IllegalArgumentException | NullPointerException e) {
                    return;
                }
                // Stays null when the switch matches no case, in which case nothing is sent.
                if (update == null) {
                    return;
                }
                // update is reassigned above, so it is copied into a local that the lambda below
                // can capture.
                CosmeticSyncPacket broadcast = update;
                // The sender is included in this broadcast, so its client also receives the stored
                // value.
                context.server().getPlayerList().getPlayers().forEach(p ->
                        ServerPlayNetworking.send(p, broadcast));
            });
        });

        CreativeModeTabEvents.modifyOutputEvent(CreativeModeTabs.TOOLS_AND_UTILITIES)
                .register(entries -> {
                    entries.accept(MaskedLibraryItems.BOOK_OF_MASKS);
                });

        // Supporter Crown and Golden Satchel in Functional Blocks
        CreativeModeTabEvents.modifyOutputEvent(CreativeModeTabs.FUNCTIONAL_BLOCKS)
                .register(entries -> {
                    entries.accept(MaskedLibraryItems.SUPPORTER_CROWN);
                    entries.accept(MaskedLibraryItems.GOLDEN_SATCHEL);
                });
        // Link data needs the server for loading and saving, while CosmeticManager needs it only
        // to load.
        ServerLifecycleEvents.SERVER_STARTED.register(server -> {
            LinkDataStore.load(server);
            CosmeticManager.load(server);
        });

        ServerLifecycleEvents.SERVER_STOPPING.register(server -> {
            LinkDataStore.save(server);
            CosmeticManager.save();
        });

        ServerPlayConnectionEvents.JOIN.register((connection, sender, server) -> {
            ServerPlayer player = connection.player;

            // Everything below waits for the supporter refresh and runs in its callback, so the
            // tab name and cosmetic reset use fresh status.
            SUPPORTERS.refreshAsync(player.getUUID(), () -> {
                updateTabName(player, server);

                if (!SUPPORTERS.isSupporter(player.getUUID())) {
                    CosmeticManager.setHeadCosmetic(player.getUUID(), HeadCosmetic.NONE);
                    CosmeticManager.setTorsoCosmetic(player.getUUID(), TorsoCosmetic.NONE);
                }

                // Each packet is built once and sent to every online player, including the joiner.
                CosmeticSyncPacket headPkt = CosmeticSyncPacket.head(
                        player.getUUID(), CosmeticManager.getHeadCosmetic(player.getUUID()));
                CosmeticSyncPacket torsoPkt = CosmeticSyncPacket.torso(
                        player.getUUID(), CosmeticManager.getTorsoCosmetic(player.getUUID()));
                // With A and B online and C joining, A, B and C each get C's two packets, and C
                // also gets two each for A and B, which makes ten sends; the comparison is by
                // reference.
                server.getPlayerList().getPlayers().forEach(p -> {
                    ServerPlayNetworking.send(p, headPkt);
                    ServerPlayNetworking.send(p, torsoPkt);
                    // The joiner also gets the cosmetics of those already online.
                    if (p != player) {
                        ServerPlayNetworking.send(player, CosmeticSyncPacket.head(p.getUUID(), CosmeticManager.getHeadCosmetic(p.getUUID())));
                        ServerPlayNetworking.send(player, CosmeticSyncPacket.torso(p.getUUID(), CosmeticManager.getTorsoCosmetic(p.getUUID())));
                    }
                });
            }, server);
        });

        // Both commands are added to the dispatcher each time this callback fires.
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> {
            LinkDiscordCommand.register(dispatcher);
            SupporterCheckCommand.register(dispatcher);
        });

        LOGGER.info("[MaskedLibrary] Initialized.");
    }

    /**
     * Puts a supporter-symbol-prefixed name or removes the override. It then sends every player an
     * UPDATE_DISPLAY_NAME entry for this player, so clients can pick up the change.
     */
    public static void updateTabName(ServerPlayer player, MinecraftServer server) {
        if (SUPPORTERS.isSupporter(player.getUUID())) {
            TAB_NAME_OVERRIDES.put(player.getUUID(),
                    Component.translatable("maskedlibrary.supportersymbol").append(player.getName()));
        } else {
            TAB_NAME_OVERRIDES.remove(player.getUUID());
        }
        server.getPlayerList().broadcastAll(
                new ClientboundPlayerInfoUpdatePacket(
                        EnumSet.of(ClientboundPlayerInfoUpdatePacket.Action.UPDATE_DISPLAY_NAME),
                        List.of(player)
                )
        );
    }
}
