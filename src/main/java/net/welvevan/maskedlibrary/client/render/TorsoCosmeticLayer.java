/*
 * Render layer that fetches the avatar render state's torso item through the accessor interface
 * and submits it to the collector.
 */
package net.welvevan.maskedlibrary.client.render;

import net.welvevan.maskedlibrary.accessor.AvatarRenderStateAccessor;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.entity.state.AvatarRenderState;

/** Draws the torso cosmetic that MixinPlayerRenderer fills into the render state. */
public class TorsoCosmeticLayer extends RenderLayer<AvatarRenderState> {
    /**
     * The cast assumes every AvatarRenderState carries the accessor. Without it, this throws
     * ClassCastException.
     */
    @Override
    public void submit(SubmitNodeCollector collector, AvatarRenderState state) {
        ((AvatarRenderStateAccessor) state).maskedlibrary$getTorsoItem().submit(collector);
    }
}
