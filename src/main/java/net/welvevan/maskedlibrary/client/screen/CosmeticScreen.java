/*
 * Screen for the local player with one button for the head cosmetic and one for the torso
 * cosmetic. init copies the current choices out of CosmeticManager into fields. Each press then
 * moves its field on with next(), sends the new value to the server as a CosmeticSyncPacket, and
 * relabels the button from the field.
 */
package net.welvevan.maskedlibrary.client.screen;

import java.util.UUID;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.welvevan.maskedlibrary.cosmetic.CosmeticManager;
import net.welvevan.maskedlibrary.cosmetic.HeadCosmetic;
import net.welvevan.maskedlibrary.cosmetic.TorsoCosmetic;
import net.welvevan.maskedlibrary.network.CosmeticSyncPacket;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/** One button per cosmetic slot. Each press picks the next cosmetic and sends it to the server. */
public class CosmeticScreen extends Screen {
    /**
     * Working copies of the player's choices. Presses change and send these, and they are read
     * back from CosmeticManager only when init runs again.
     */
    private HeadCosmetic head;
    private TorsoCosmetic torso;

    public CosmeticScreen() {
        super(Component.translatable("maskedlibrary.cosmeticscreen.title"));
    }

    @Override
    protected void init() {
        // Needs a client player. Opening this screen with no player in the world fails here.
        UUID uuid = Minecraft.getInstance().player.getUUID();
        head = CosmeticManager.getHeadCosmetic(uuid);
        torso = CosmeticManager.getTorsoCosmetic(uuid);

        addRenderableWidget(Button.builder(headLabel(), button -> {
            head = head.next();
            ClientPlayNetworking.send(CosmeticSyncPacket.head(uuid, head));
            // Relabel only after reassigning head, because headLabel reads the field.
            button.setMessage(headLabel());
        }).build());

        addRenderableWidget(Button.builder(torsoLabel(), button -> {
            torso = torso.next();
            ClientPlayNetworking.send(CosmeticSyncPacket.torso(uuid, torso));
            button.setMessage(torsoLabel());
        }).build());
    }

    private Component headLabel() {
        return Component.translatable("maskedlibrary.cosmeticscreen.head", head.getDisplayName());
    }

    private Component torsoLabel() {
        return Component.translatable("maskedlibrary.cosmeticscreen.torso", torso.getDisplayName());
    }
}
