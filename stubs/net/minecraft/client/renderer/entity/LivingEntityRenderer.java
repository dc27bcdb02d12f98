// Stand-in for Minecraft's LivingEntityRenderer: keeps its render layers.
package net.minecraft.client.renderer.entity;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.renderer.entity.layers.RenderLayer;

public abstract class LivingEntityRenderer<S> {
    /**
     * Public here; Minecraft keeps this list protected.
     */
    public final List<RenderLayer<S>> layers = new ArrayList<>();

    protected final boolean addLayer(RenderLayer<S> layer) {
        return layers.add(layer);
    }
}
