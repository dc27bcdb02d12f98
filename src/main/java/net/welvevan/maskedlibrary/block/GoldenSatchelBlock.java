/*
 * A block type that adds nothing to Block and is built only from the given properties.
 */
package net.welvevan.maskedlibrary.block;

import net.minecraft.world.level.block.Block;

public class GoldenSatchelBlock extends Block {
    public GoldenSatchelBlock(Properties properties) {
        super(properties);
    }
}
