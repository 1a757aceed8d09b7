// Stand-in for Minecraft.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.*;
import net.minecraft.world.level.block.state.*;

public class HopperBlock extends Block implements EntityBlock {

    public HopperBlock(BlockBehaviour.Properties properties) { super(properties); }
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) { return new HopperBlockEntity(pos, state); }

    /**
     * Ignores the type and side, whereas Minecraft checks both before giving a ticker.
     */
    @SuppressWarnings("unchecked")
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        BlockEntityTicker<HopperBlockEntity> ticker = HopperBlockEntity::tick;
        return (BlockEntityTicker<T>) ticker;
    }
}
