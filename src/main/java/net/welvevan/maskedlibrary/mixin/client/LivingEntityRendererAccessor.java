/*
 * Callers cast a living-entity renderer to this interface and call the generated invoker, which
 * runs the renderer's own addLayer method; the avatar renderer mixin attaches its torso layer this
 * way.
 */
package net.welvevan.maskedlibrary.mixin.client;

import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.layers.RenderLayer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

/** Exposes {@code LivingEntityRenderer.addLayer} so mixins can register render layers. */
@Mixin(LivingEntityRenderer.class)
public interface LivingEntityRendererAccessor {

    @Invoker("addLayer")
    boolean maskedlibrary$invokeAddLayer(RenderLayer layer);
}
