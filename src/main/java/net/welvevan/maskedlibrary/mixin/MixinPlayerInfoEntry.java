/*
 * Swaps the display name carried by each player-info packet entry for a tab-list override whenever
 * one is registered for that player's profile id.
 */
package net.welvevan.maskedlibrary.mixin;

import java.util.UUID;

import net.welvevan.maskedlibrary.MaskedLibrary;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundPlayerInfoUpdatePacket;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(ClientboundPlayerInfoUpdatePacket.Entry.class)
public abstract class MixinPlayerInfoEntry {

    /**
     * Injecting at RETURN lets the original accessor compute its name first, which is kept
     * whenever the override lookup returns null.
     */
    @Inject(method = "displayName", at = @At("RETURN"), cancellable = true)
    private void maskedlibrary$overrideDisplayName(CallbackInfoReturnable<Component> cir) {
        ClientboundPlayerInfoUpdatePacket.Entry entry = (ClientboundPlayerInfoUpdatePacket.Entry) (Object) this;
        UUID uuid = entry.profileId();

        Component override = MaskedLibrary.getTabNameOverride(uuid);
        if (override != null) {
            cir.setReturnValue(override);
        }
    }
}
