/*
 * An energy store for the pole network: it keeps a buffer, returned by energy(), that the network
 * fills and drains, and it does nothing on its own tick.
 */
package io.github.quavotor.wireworks;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.transfer.energy.EnergyHandler;
import net.neoforged.neoforge.transfer.energy.SimpleEnergyHandler;

/** Stores up to 5,000,000 FE for its network, taking or giving 10,000 a tick. */
public class AccumulatorBlockEntity extends MachineBlockEntity {
    /**
     * Capacity, then the most taken in and the most given out.
     */
    private final SimpleEnergyHandler energy = new SimpleEnergyHandler(5_000_000, 10_000, 10_000);

    public AccumulatorBlockEntity(BlockPos pos, BlockState state) {
        super(WireworksRegistries.ACCUMULATOR_ENTITY.get(), pos, state);
    }

    @Override
    public EnergyHandler energy() {
        return energy;
    }

    @Override
    void tick() {}
}
