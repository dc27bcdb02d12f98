/*
 * Lets a player open the cosmetic selection screen by using this item, but only on the client and
 * only if the supporter registry recognises their UUID. Anyone else gets a translated refusal
 * message and the use fails.
 */
package net.welvevan.maskedlibrary.item;

import net.welvevan.maskedlibrary.MaskedLibrary;
import net.welvevan.maskedlibrary.client.screen.CosmeticScreen;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;

public class BookOfMasksItem extends Item {
    public BookOfMasksItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        if (level.isClientSide()) {
            if (!MaskedLibrary.SUPPORTERS.isSupporter(player.getUUID())) {
                player.sendSystemMessage(Component.translatable("maskedlibrary.bookofmasks.notsupporter_output"));
                return InteractionResult.FAIL;
            }

            Minecraft.getInstance().setScreen(new CosmeticScreen());
            return InteractionResult.SUCCESS;
        }

        // The server side reports success without checking anything, because both the supporter
        // check and the screen run only on the client.
        return InteractionResult.SUCCESS;
    }
}
