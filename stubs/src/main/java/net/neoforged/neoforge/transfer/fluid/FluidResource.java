// Stand-in for NeoForge.
package net.neoforged.neoforge.transfer.fluid;

import net.minecraft.world.level.material.*;
import net.neoforged.neoforge.transfer.Resource;

/**
 * Holds only a fluid; NeoForge's FluidResource also carries data components.
 */
public final class FluidResource implements Resource {
    public static final FluidResource EMPTY = new FluidResource(Fluids.EMPTY);
    private final Fluid fluid;

    private FluidResource(Fluid fluid) { this.fluid = fluid; }

    public static FluidResource of(Fluid fluid) {
        return fluid == null || fluid == Fluids.EMPTY ? EMPTY : new FluidResource(fluid);
    }

    public boolean is(Fluid other) { return fluid == other; }
    public boolean isEmpty() { return fluid == Fluids.EMPTY; }
}
