// Stand-in for Minecraft's ItemStackRenderState: the item model to draw, if any.
package net.minecraft.client.renderer.item;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.resources.Identifier;

public class ItemStackRenderState {
    Identifier model;
    boolean missing;

    public void clear() {
        model = null;
    }

    public void submit(SubmitNodeCollector collector) {
        if (model != null) collector.submitted.add(model + (missing ? " (missing model)" : ""));
    }
}
