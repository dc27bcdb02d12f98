/*
 * A block type that adds nothing to Block and is built only from the given properties.
 */
package net.welvevan.maskedlibrary.block;

import net.minecraft.world.level.block.Block;

public class SupporterCrownBlock extends Block {
    public SupporterCrownBlock(Properties properties) {
        super(properties);
    }
}
