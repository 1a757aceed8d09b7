// Stand-in for Minecraft.
package net.minecraft.world.level.block.state;

import net.minecraft.world.level.block.RenderShape;

public abstract class BlockBehaviour {

    protected RenderShape getRenderShape(BlockState state) {
        return state.isAir() ? RenderShape.INVISIBLE : RenderShape.MODEL;
    }

    public static class Properties {
        public static Properties of() { return new Properties(); }
    }
}
