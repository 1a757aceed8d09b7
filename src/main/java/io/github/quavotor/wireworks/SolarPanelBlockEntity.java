/*
 * Each tick in daylight adds 60 FE to a 1,200 FE buffer, and energy() hands that buffer to the
 * energy capability registered in Wireworks.
 */
package io.github.quavotor.wireworks;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.transfer.energy.EnergyHandler;
import net.neoforged.neoforge.transfer.energy.SimpleEnergyHandler;

/** Makes 60 FE a tick in daylight, holding up to a second's worth. */
public class SolarPanelBlockEntity extends MachineBlockEntity {
    private static final int PER_TICK = 60;
    private final SimpleEnergyHandler energy = new SimpleEnergyHandler(20 * PER_TICK, 0, Integer.MAX_VALUE);

    public SolarPanelBlockEntity(BlockPos pos, BlockState state) {
        super(WireworksRegistries.SOLAR_PANEL_ENTITY.get(), pos, state);
    }

    @Override
    public EnergyHandler energy() {
        return energy;
    }

    @Override
    void tick() {
        if (level.isBrightOutside()) {
            // The sum is clamped as a long before the int cast: at 1,180 FE, min(1200, 1240) gives
            // 1,200, so the buffer stops exactly at capacity.
            energy.set((int) Math.min(energy.getCapacityAsLong(), energy.getAmountAsLong() + PER_TICK));
        }
    }
}
