// Stand-in for Minecraft.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.*;
import net.minecraft.world.level.block.state.*;

public class BrewingStandBlock extends Block implements EntityBlock {

    public BrewingStandBlock(BlockBehaviour.Properties properties) { super(properties); }

    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new BrewingStandBlockEntity(pos, state);
    }

    /**
     * Returns the ticker on any level, whereas Minecraft returns none on the client side.
     */
    @SuppressWarnings("unchecked")
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        BlockEntityTicker<BrewingStandBlockEntity> ticker = BrewingStandBlockEntity::tick;
        return type == BrewingStandBlockEntity.TYPE ? (BlockEntityTicker<T>) ticker : null;
    }
}
