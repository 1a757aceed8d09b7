package io.github.quavotor.wireworks;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

/** A pole of one tier: placed, it wires itself to the poles within reach; removed, its wires go with it. */
public class SupplyAreaPoleBlock extends Block {
    private final PoleTier tier;

    public SupplyAreaPoleBlock(PoleTier tier, Properties properties) {
        super(properties);
        this.tier = tier;
    }

    public PoleTier tier() {
        return tier;
    }

    @Override
    protected void onPlace(BlockState state, Level level, BlockPos pos, BlockState old, boolean movedByPiston) {
        if (level instanceof ServerLevel server) {
            LevelWires.of(server).place(pos, this);
        }
    }

    @Override
    protected void affectNeighborsAfterRemoval(BlockState state, ServerLevel level, BlockPos pos, boolean movedByPiston) {
        LevelWires.of(level).remove(pos);
    }
}
