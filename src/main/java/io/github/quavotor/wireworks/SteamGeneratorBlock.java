package io.github.quavotor.wireworks;

import net.minecraft.world.level.block.Block;

/** A generator that burns steam: the steam engine and the steam turbine. */
public class SteamGeneratorBlock extends Block {

    public SteamGeneratorBlock(Properties properties) {
        super(properties);
    }
}
