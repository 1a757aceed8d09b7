/*
 * Block side of multi-block machines. Each state records its facing and its part number. Placing
 * the anchor, part 0, makes the footprint lay the remaining parts, only the anchor gets a block
 * entity, and any part can reach that entity through the footprint. The footprint and the entity
 * type are read through suppliers when they are used.
 */
package io.github.quavotor.wireworks;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.level.block.state.properties.IntegerProperty;

/** A machine of several blocks laid out by its {@link MachineFootprint}; the anchor block holds the block entity. */
public class MachineBlock extends Block implements EntityBlock {
    public static final EnumProperty<Direction> FACING = BlockStateProperties.HORIZONTAL_FACING;
    /** Which block of the footprint this is; 0 is the anchor. */
    public static final IntegerProperty PART = IntegerProperty.create("part", 0, 26);
    private final Supplier<MachineFootprint> footprint;
    private final Supplier<? extends BlockEntityType<? extends MachineBlockEntity>> type;

    public MachineBlock(Supplier<MachineFootprint> footprint,
            Supplier<? extends BlockEntityType<? extends MachineBlockEntity>> type, Properties properties) {
        super(properties);
        this.footprint = footprint;
        this.type = type;
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        // Both properties are in every state, so each part keeps the anchor's facing, which
        // anchorOf needs to undo the rotation.
        builder.add(FACING, PART);
    }

    /** The block entity at the anchor of the machine that the block at {@code pos} belongs to, if any. */
    public BlockEntity anchorEntity(Level level, BlockPos pos, BlockState state) {
        return level.getBlockEntity(footprint.get().anchorOf(pos, state));
    }

    @Override
    protected void onPlace(BlockState state, Level level, BlockPos pos, BlockState old, boolean movedByPiston) {
        // Only the anchor triggers this; the parts it places carry a non-zero PART, so they do not
        // place again.
        if (state.getValue(PART) == 0) {
            footprint.get().placeParts(level, pos, state);
        }
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        // Parts get no block entity; anchorEntity reaches the anchor's instead.
        return state.getValue(PART) == 0 ? type.get().create(pos, state) : null;
    }

    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        // Returned for any state; the cast holds because only the anchor has a block entity, made
        // from a MachineBlockEntity type.
        return (ticking, pos, at, entity) -> ((MachineBlockEntity) entity).tick();
    }
}
