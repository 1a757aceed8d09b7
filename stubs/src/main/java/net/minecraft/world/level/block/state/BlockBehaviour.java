// Stand-in for Minecraft.
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.RenderShape;

public abstract class BlockBehaviour {

    protected RenderShape getRenderShape(BlockState state) {
        return state.isAir() ? RenderShape.INVISIBLE : RenderShape.MODEL;
    }

    protected void onPlace(BlockState state, Level level, BlockPos pos, BlockState old, boolean movedByPiston) {}

    protected void affectNeighborsAfterRemoval(BlockState state, ServerLevel level, BlockPos pos, boolean movedByPiston) {}

    /**
     * Properties here carry no settings, unlike Minecraft's builder.
     */
    public static class Properties {
        public static Properties of() { return new Properties(); }
    }
}
