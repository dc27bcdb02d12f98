package net.welvevan.maskedlibrary.accessor;

import net.minecraft.client.renderer.item.ItemStackRenderState;

/** Gives access to the torso item state that MixinAvatarRenderState adds to every AvatarRenderState. */
public interface AvatarRenderStateAccessor {
    ItemStackRenderState maskedlibrary$getTorsoItem();
}
