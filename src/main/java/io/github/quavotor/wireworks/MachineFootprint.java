package io.github.quavotor.wireworks;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

/**
 * The blocks a machine stands on. Offsets are given for a machine facing north as (right, up, back); block {@code i}
 * of the footprint carries {@link MachineBlock#PART} {@code i}, and part 0, the anchor, holds the block entity.
 */
public record MachineFootprint(Supplier<? extends MachineBlock> block, List<BlockPos> offsets) {
    /** A machine of one block, placed as any block is. */
    static final MachineFootprint SINGLE = new MachineFootprint(null, List.of(BlockPos.ZERO));

    /** A box {@code width} wide (centred on the anchor), {@code height} high and {@code depth} deep (centred too). */
    static MachineFootprint box(Supplier<? extends MachineBlock> block, int width, int height, int depth) {
        List<BlockPos> offsets = new ArrayList<>();
        offsets.add(BlockPos.ZERO);
        for (int up = 0; up < height; up++) {
            for (int back = -(depth / 2); back <= depth / 2; back++) {
                for (int right = -(width / 2); right <= width / 2; right++) {
                    if (right != 0 || up != 0 || back != 0) {
                        offsets.add(new BlockPos(right, up, back));
                    }
                }
            }
        }
        return new MachineFootprint(block, List.copyOf(offsets));
    }

    /** The absolute positions of the machine's blocks, the anchor first. */
    public List<BlockPos> positions(BlockPos anchor, Direction facing) {
        return offsets.stream().map(offset -> at(anchor, facing, offset)).toList();
    }

    /** Places the machine by its anchor, which lays the other blocks. */
    public void place(Level level, BlockPos anchor, Direction facing) {
        level.setBlock(anchor, block.get().defaultBlockState().setValue(MachineBlock.FACING, facing), Block.UPDATE_ALL);
    }

    /** Lays the other blocks around an anchor just placed. */
    void placeParts(Level level, BlockPos anchor, BlockState state) {
        Direction facing = state.getValue(MachineBlock.FACING);
        for (int part = 1; part < offsets.size(); part++) {
            level.setBlock(at(anchor, facing, offsets.get(part)), state.setValue(MachineBlock.PART, part), Block.UPDATE_ALL);
        }
    }

    /** The anchor of the machine that the block at {@code pos} belongs to. */
    BlockPos anchorOf(BlockPos pos, BlockState state) {
        BlockPos offset = offsets.get(state.getValue(MachineBlock.PART));
        return pos.subtract(at(BlockPos.ZERO, state.getValue(MachineBlock.FACING), offset));
    }

    private static BlockPos at(BlockPos anchor, Direction facing, BlockPos offset) {
        return anchor.relative(facing.getClockWise(), offset.getX()).above(offset.getY())
                .relative(facing.getOpposite(), offset.getZ());
    }
}
