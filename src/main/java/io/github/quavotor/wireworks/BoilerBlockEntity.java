/*
 * Coal-fired steam source. Each tick it lights the next piece of coal when the fire is out, turns
 * 5 mB of water into steam while fire, water and steam room all allow, and then offers its steam
 * to the six neighbouring blocks. Water, the coal count and the burn time go into the save and
 * come back on load.
 */
package io.github.quavotor.wireworks;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

/** Burns coal, 1,600 ticks a piece, to boil 5 mB of water a tick into steam, which it sends into the blocks around it. */
public class BoilerBlockEntity extends MachineBlockEntity {
    private static final int PER_TICK = 5;
    /**
     * Pipes may fill it but never drain it; unlike the steam tank, it is visible to the package.
     */
    final FluidTank water = new FluidTank(() -> Fluids.WATER, 10_000, true, false);
    private final FluidTank steam = new FluidTank(SteamFluids.STEAM_SOURCE, 1_000, false, true);
    private int coal;
    private int burnTicks;

    public BoilerBlockEntity(BlockPos pos, BlockState state) {
        super(WireworksRegistries.BOILER_ENTITY.get(), pos, state);
    }

    @Override
    void tick() {
        // A new piece is lit only once the last one has burned out, so coal is never wasted on a
        // lit fire.
        if (burnTicks == 0 && coal > 0) {
            coal--;
            burnTicks = 1_600;
        }
        // Burn time counts down only on ticks that boil, so a boiler short of water or steam room
        // keeps its fire; one piece boils 1,600 × 5 = 8,000 mB.
        if (burnTicks > 0 && water.amount() >= PER_TICK && steam.room() >= PER_TICK) {
            burnTicks--;
            water.set(water.amount() - PER_TICK);
            steam.set(steam.amount() + PER_TICK);
        }
        for (Direction side : Direction.values()) {
            // Each neighbour is asked on its face toward the boiler; pushTo fills it directly, not
            // through the steam tank's extract rule.
            steam.pushTo(level, worldPosition.relative(side), side.getOpposite());
        }
    }

    @Override
    protected void saveAdditional(ValueOutput output) {
        output.putInt("Water", water.amount());
        output.putInt("Coal", coal);
        output.putInt("BurnTicks", burnTicks);
    }

    @Override
    protected void loadAdditional(ValueInput input) {
        water.set(input.getIntOr("Water", 0));
        coal = input.getIntOr("Coal", 0);
        burnTicks = input.getIntOr("BurnTicks", 0);
    }
}
