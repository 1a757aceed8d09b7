package io.github.quavotor.wireworks;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.transfer.energy.EnergyHandler;

/** The block entity at a machine's anchor, ticked by its {@link MachineBlock}. */
public abstract class MachineBlockEntity extends BlockEntity {

    protected MachineBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }

    abstract void tick();

    /** The machine's energy buffer, or null when it has none. */
    public EnergyHandler energy() {
        return null;
    }
}
