package io.github.quavotor.wireworks.gametest;

import io.github.quavotor.wireworks.MachineFootprint;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.state.BlockState;

/** Places machines as the mod places them, and checks how they stand. */
final class Network {

    private Network() {}

    /** Places the machine at {@code anchor} and gives its blocks' absolute positions, the anchor first. */
    static List<BlockPos> footprint(GameTestHelper helper, MachineFootprint footprint, BlockPos anchor, Direction facing) {
        footprint.place(helper.getLevel(), helper.absolutePos(anchor), facing);
        return footprint.positions(helper.absolutePos(anchor), facing);
    }

    /** Fails unless every position holds a block of the machine at the first one, drawn by its model. */
    static void expectDrawn(GameTestHelper helper, String what, List<BlockPos> positions) {
        BlockState anchor = helper.getLevel().getBlockState(positions.get(0));
        for (BlockPos pos : positions) {
            BlockState state = helper.getLevel().getBlockState(pos);
            helper.assertTrue(state.is(anchor.getBlock()) && state.getRenderShape() == RenderShape.MODEL,
                    what + " is not drawn at " + helper.relativePos(pos).toShortString() + ": " + state);
        }
    }
}
