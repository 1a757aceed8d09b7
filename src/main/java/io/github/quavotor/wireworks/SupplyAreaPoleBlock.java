package io.github.quavotor.wireworks;

import net.minecraft.world.level.block.Block;

/** A pole of one tier. */
public class SupplyAreaPoleBlock extends Block {
    private final PoleTier tier;

    public SupplyAreaPoleBlock(PoleTier tier, Properties properties) {
        super(properties);
        this.tier = tier;
    }

    public PoleTier tier() {
        return tier;
    }
}
