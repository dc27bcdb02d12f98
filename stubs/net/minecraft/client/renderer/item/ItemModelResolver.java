// Stand-in for Minecraft's ItemModelResolver: looks up the stack's item model definition.
package net.minecraft.client.renderer.item;

import net.minecraft.core.component.DataComponents;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.Avatar;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

public class ItemModelResolver {
    /**
     * Ignores context and entity, which Minecraft uses to pick the model.
     */
    public void updateForLiving(ItemStackRenderState state, ItemStack stack, ItemDisplayContext context, Avatar entity) {
        Identifier model = stack.get(DataComponents.ITEM_MODEL);
        state.model = model;
        state.missing = getClass().getResource("/assets/" + model.namespace() + "/items/" + model.path() + ".json") == null;
    }
}
