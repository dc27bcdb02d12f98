// Stand-in for Minecraft's RenderLayer.
package net.minecraft.client.renderer.entity.layers;

import net.minecraft.client.renderer.SubmitNodeCollector;

public abstract class RenderLayer<S> {
    /**
     * Unlike Minecraft's, it takes no pose stack, light or angles.
     */
    public abstract void submit(SubmitNodeCollector collector, S state);
}
