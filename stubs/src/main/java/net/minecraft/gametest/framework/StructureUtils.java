// Stand-in for Minecraft.
package net.minecraft.gametest.framework;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.levelgen.structure.BoundingBox;

public final class StructureUtils {

    private StructureUtils() {}

    public static void clearSpaceForStructure(BoundingBox box, ServerLevel level) {
        BlockPos.betweenClosedStream(box).forEach(pos -> level.setBlock(pos, Blocks.AIR.defaultBlockState(), 2));
    }
}
