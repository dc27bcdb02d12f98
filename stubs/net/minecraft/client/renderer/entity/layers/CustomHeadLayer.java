// Stand-in for Minecraft's CustomHeadLayer: draws the head item.
package net.minecraft.client.renderer.entity.layers;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.state.AvatarRenderState;

public class CustomHeadLayer extends RenderLayer<AvatarRenderState> {
    @Override
    public void submit(SubmitNodeCollector collector, AvatarRenderState state) {
        // Submits the item only; Minecraft's draws skulls too.
        state.headItem.submit(collector);
    }
}
