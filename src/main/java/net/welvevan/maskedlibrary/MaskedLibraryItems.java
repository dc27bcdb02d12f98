/*
 * Registers the mod's three items, each limited to a stack of 1. The book uses its own item class,
 * while the crown and satchel are BlockItems. The BlockItems read MaskedLibraryBlocks fields, so
 * MaskedLibraryBlocks.register() must have run first or they would wrap null blocks.
 */
package net.welvevan.maskedlibrary;

import net.welvevan.maskedlibrary.item.BookOfMasksItem;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;

public class MaskedLibraryItems {

    public static Item BOOK_OF_MASKS;
    public static Item SUPPORTER_CROWN;
    public static Item GOLDEN_SATCHEL;

    public static void register() {
        ResourceKey<Item> bookKey = ResourceKey.create(
                Registries.ITEM,
                Identifier.fromNamespaceAndPath("maskedlibrary", "book_of_masks")
        );
        // The book gets its own item class rather than a BlockItem, so it is not tied to any
        // block.
        BOOK_OF_MASKS = Registry.register(
                BuiltInRegistries.ITEM,
                bookKey,
                new BookOfMasksItem(new Item.Properties().setId(bookKey).stacksTo(1))
        );

        ResourceKey<Item> crownKey = ResourceKey.create(
                Registries.ITEM,
                Identifier.fromNamespaceAndPath("maskedlibrary", "supporter_crown")
        );
        // The item id matches the block id supporter_crown, so the placed block and the held item
        // share one name.
        SUPPORTER_CROWN = Registry.register(
                BuiltInRegistries.ITEM,
                crownKey,
                new BlockItem(MaskedLibraryBlocks.SUPPORTER_CROWN,
                        new Item.Properties().setId(crownKey).stacksTo(1))
        );

        ResourceKey<Item> satchelKey = ResourceKey.create(
                Registries.ITEM,
                Identifier.fromNamespaceAndPath("maskedlibrary", "golden_satchel")
        );
        // Like the crown, this uses the same golden_satchel id as its block.
        GOLDEN_SATCHEL = Registry.register(
                BuiltInRegistries.ITEM,
                satchelKey,
                new BlockItem(MaskedLibraryBlocks.GOLDEN_SATCHEL,
                        new Item.Properties().setId(satchelKey).stacksTo(1))
        );
    }
}
