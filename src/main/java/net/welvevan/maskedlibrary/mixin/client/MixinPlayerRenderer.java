/*
 * Makes supporter cosmetics visible on players by hooking the avatar renderer. At construction it
 * attaches a torso cosmetic layer, and each time render state is extracted it looks up the
 * entity's head and torso cosmetics by UUID. A crown replaces the state's head item, while a
 * golden satchel is resolved into the extra torso item state added by the render-state mixin. Both
 * stacks are built from the crown item with the model component overridden, so only the model path
 * decides what is drawn.
 */
package net.welvevan.maskedlibrary.mixin.client;

import java.util.UUID;

import net.welvevan.maskedlibrary.MaskedLibraryItems;
import net.welvevan.maskedlibrary.accessor.AvatarRenderStateAccessor;
import net.welvevan.maskedlibrary.client.render.TorsoCosmeticLayer;
import net.welvevan.maskedlibrary.cosmetic.CosmeticManager;
import net.welvevan.maskedlibrary.cosmetic.HeadCosmetic;
import net.welvevan.maskedlibrary.cosmetic.TorsoCosmetic;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.entity.state.AvatarRenderState;
import net.minecraft.client.renderer.item.ItemStackRenderState;
import net.minecraft.core.component.DataComponents;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.Avatar;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(targets = "net.minecraft.client.renderer.entity.player.AvatarRenderer")
public class MixinPlayerRenderer {
    /**
     * Adds the layer that draws the torso cosmetic filled in below.
     */
    @Inject(method = "<init>", at = @At("TAIL"))
    private void maskedlibrary$addTorsoLayer(CallbackInfo ci) {
        ((LivingEntityRendererAccessor) this).maskedlibrary$invokeAddLayer(new TorsoCosmeticLayer());
    }

    /**
     * Running at TAIL means the head item written here overwrites whatever the original extraction
     * put into headItem for this frame.
     */
    @Inject(method = "extractRenderState", at = @At("TAIL"))
    private void maskedlibrary$injectCosmetics(Avatar entity, AvatarRenderState state, float partialTicks, CallbackInfo ci) {
        UUID uuid = entity.getUUID();

        // Head cosmetic: set crown as head item
        HeadCosmetic headCosmetic = CosmeticManager.getHeadCosmetic(uuid);
        if (headCosmetic == HeadCosmetic.CROWN) {
            ItemStack crownStack = new ItemStack(MaskedLibraryItems.SUPPORTER_CROWN);
            crownStack.set(DataComponents.ITEM_MODEL, Identifier.fromNamespaceAndPath("maskedlibrary", "supporter_crown"));
            Minecraft.getInstance().getItemModelResolver().updateForLiving(
                    state.headItem, crownStack, ItemDisplayContext.HEAD, entity);
        }

        // Torso cosmetic: filled into the extra torso item state, cleared first so it never lingers
        TorsoCosmetic torsoCosmetic = CosmeticManager.getTorsoCosmetic(uuid);
        ItemStackRenderState torsoItem = ((AvatarRenderStateAccessor) state).maskedlibrary$getTorsoItem();
        // Clearing runs before the cosmetic check, so a player whose torso cosmetic is anything
        // other than the satchel ends with an empty torso item state.
        torsoItem.clear();
        if (torsoCosmetic == TorsoCosmetic.GOLDEN_SATCHEL) {
            ItemStack satchelStack = new ItemStack(MaskedLibraryItems.SUPPORTER_CROWN);
            satchelStack.set(DataComponents.ITEM_MODEL, Identifier.fromNamespaceAndPath("maskedlibrary", "cosmetic/torso/golden_satchel"));
            // The HEAD display context is also used for the satchel, so the head transforms in its
            // model decide how it is placed.
            Minecraft.getInstance().getItemModelResolver().updateForLiving(
                    torsoItem, satchelStack, ItemDisplayContext.HEAD, entity);
        }
    }
}
