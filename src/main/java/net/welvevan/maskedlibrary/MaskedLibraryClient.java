/*
 * Applies each CosmeticSyncPacket received on the client to the local CosmeticManager, using the
 * packet's playerUuid, by running the update on the client thread.
 */
package net.welvevan.maskedlibrary;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.welvevan.maskedlibrary.cosmetic.CosmeticManager;
import net.welvevan.maskedlibrary.cosmetic.HeadCosmetic;
import net.welvevan.maskedlibrary.cosmetic.TorsoCosmetic;
import net.welvevan.maskedlibrary.network.CosmeticSyncPacket;

public class MaskedLibraryClient implements ClientModInitializer {

    @Override
    public void onInitializeClient() {
        ClientPlayNetworking.registerGlobalReceiver(CosmeticSyncPacket.TYPE, (packet, context) -> {
            context.client().execute(() -> {
                // valueOf throws for names outside the enum; the server builds the packets it
                // sends from HeadCosmetic and TorsoCosmetic values.
                switch (packet.cosmeticType()) {
                    case HEAD -> CosmeticManager.setHeadCosmetic(
                            packet.playerUuid(), HeadCosmetic.valueOf(packet.cosmeticName()));
                    case TORSO -> CosmeticManager.setTorsoCosmetic(
                            packet.playerUuid(), TorsoCosmetic.valueOf(packet.cosmeticName()));
                }
            });
        });
    }
}
