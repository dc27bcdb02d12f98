/*
 * Creates the mod's two gold-coloured blocks and registers them under the maskedlibrary namespace.
 * The blocks are stored in static fields that stay null until register() runs, and
 * MaskedLibraryItems reads them to build block items. Each Properties is given the same key that
 * is then passed to Registry.register.
 */
package net.welvevan.maskedlibrary;

import net.welvevan.maskedlibrary.block.GoldenSatchelBlock;
import net.welvevan.maskedlibrary.block.SupporterCrownBlock;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;

public class MaskedLibraryBlocks {

    public static Block SUPPORTER_CROWN;
    public static Block GOLDEN_SATCHEL;

    public static void register() {
        ResourceKey<Block> crownKey = ResourceKey.create(
                Registries.BLOCK,
                Identifier.fromNamespaceAndPath("maskedlibrary", "supporter_crown")
        );
        // The crown takes strength 3.0, drops only with the correct tool, and has noOcclusion, so
        // neighbouring faces are not culled against it.
        SUPPORTER_CROWN = Registry.register(
                BuiltInRegistries.BLOCK,
                crownKey,
                new SupporterCrownBlock(BlockBehaviour.Properties.of()
                        .mapColor(MapColor.GOLD)
                        .strength(3.0f)
                        .requiresCorrectToolForDrops()
                        .noOcclusion()
                        .setId(crownKey))
        );

        ResourceKey<Block> satchelKey = ResourceKey.create(
                Registries.BLOCK,
                Identifier.fromNamespaceAndPath("maskedlibrary", "golden_satchel")
        );
        // The satchel differs from the crown only in being softer (2.0) and in not requiring the
        // correct tool for drops.
        GOLDEN_SATCHEL = Registry.register(
                BuiltInRegistries.BLOCK,
                satchelKey,
                new GoldenSatchelBlock(BlockBehaviour.Properties.of()
                        .mapColor(MapColor.GOLD)
                        .strength(2.0f)
                        .noOcclusion()
                        .setId(satchelKey))
        );
    }
}
