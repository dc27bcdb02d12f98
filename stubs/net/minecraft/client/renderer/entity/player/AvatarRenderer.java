// Stand-in for Minecraft's AvatarRenderer; the stand-in's players wear nothing on the head.
package net.minecraft.client.renderer.entity.player;

import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.layers.CustomHeadLayer;
import net.minecraft.client.renderer.entity.state.AvatarRenderState;
import net.minecraft.world.entity.Avatar;

public class AvatarRenderer extends LivingEntityRenderer<AvatarRenderState> {
    public AvatarRenderer() {
        addLayer(new CustomHeadLayer());
    }

    public void extractRenderState(Avatar entity, AvatarRenderState state, float partialTicks) {
        // Always empty here; Minecraft fills it from equipment.
        state.headItem.clear();
    }
}
