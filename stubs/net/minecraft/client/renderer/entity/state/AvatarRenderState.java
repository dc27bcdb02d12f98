// Stand-in for Minecraft's AvatarRenderState.
package net.minecraft.client.renderer.entity.state;

import net.minecraft.client.renderer.item.ItemStackRenderState;

public class AvatarRenderState {
    /**
     * Only the head item is kept; Minecraft's state has many more fields.
     */
    public final ItemStackRenderState headItem = new ItemStackRenderState();
}
