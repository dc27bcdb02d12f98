/*
 * Gives every avatar render state one extra item render state for a torso cosmetic, reached by
 * casting the state to the accessor interface; the avatar renderer mixin clears and refills it on
 * each state extraction.
 */
package net.welvevan.maskedlibrary.mixin.client;

import net.welvevan.maskedlibrary.accessor.AvatarRenderStateAccessor;
import net.minecraft.client.renderer.entity.state.AvatarRenderState;
import net.minecraft.client.renderer.item.ItemStackRenderState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;

@Mixin(AvatarRenderState.class)
public class MixinAvatarRenderState implements AvatarRenderStateAccessor {
    @Unique public final ItemStackRenderState maskedlibrary$torsoItem = new ItemStackRenderState();

    @Override
    public ItemStackRenderState maskedlibrary$getTorsoItem() {
        return maskedlibrary$torsoItem;
    }
}
