package io.github.quavotor.wireworks;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluid;
import net.neoforged.neoforge.transfer.energy.EnergyHandler;
import net.neoforged.neoforge.transfer.energy.SimpleEnergyHandler;

/**
 * Burns {@code burn} mB of its steam a tick into {@code energyPerTick} FE while it has room for the energy; the steam
 * engine as it is, the steam turbine with more. Pipes may only fill its tank.
 */
public class SteamGeneratorBlockEntity extends MachineBlockEntity {
    /** How long RUNNING stays on after the last burn. */
    private static final int RUNNING_HOLD = 20;
    private final int burn;
    private final int energyPerTick;
    protected final FluidTank tank;
    private final SimpleEnergyHandler energy;
    private long lastBurn = -RUNNING_HOLD - 1;

    public SteamGeneratorBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state,
            Supplier<Fluid> steam, int burn, int energyPerTick) {
        super(type, pos, state);
        this.burn = burn;
        this.energyPerTick = energyPerTick;
        this.tank = new FluidTank(steam, 1000, true, false);
        this.energy = new SimpleEnergyHandler(20 * energyPerTick, 0, Integer.MAX_VALUE);
    }

    public FluidTank tank() {
        return tank;
    }

    @Override
    public EnergyHandler energy() {
        return energy;
    }

    @Override
    void tick() {
        long now = level.getGameTime();
        if (tank.amount() >= burn && energy.getCapacityAsLong() - energy.getAmountAsLong() >= energyPerTick) {
            tank.set(tank.amount() - burn);
            energy.set((int) energy.getAmountAsLong() + energyPerTick);
            lastBurn = now;
        }
        boolean running = now - lastBurn <= RUNNING_HOLD;
        if (getBlockState().getValue(SteamGeneratorBlock.RUNNING) != running) {
            level.setBlock(worldPosition, getBlockState().setValue(SteamGeneratorBlock.RUNNING, running), Block.UPDATE_ALL);
        }
    }
}
