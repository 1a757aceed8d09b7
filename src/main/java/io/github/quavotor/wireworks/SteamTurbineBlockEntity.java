package io.github.quavotor.wireworks;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.transfer.ResourceHandler;
import net.neoforged.neoforge.transfer.fluid.FluidResource;
import net.neoforged.neoforge.transfer.transaction.Transaction;

/** The steam turbine: 3 mB of superheated steam a tick make 2,910 FE, and what it does not burn goes on behind it. */
public class SteamTurbineBlockEntity extends SteamGeneratorBlockEntity {

    public SteamTurbineBlockEntity(BlockPos pos, BlockState state) {
        super(WireworksRegistries.STEAM_TURBINE_ENTITY.get(), pos, state, SteamFluids.SUPERHEATED_STEAM_SOURCE, 3, 2_910);
    }

    @Override
    void tick() {
        super.tick();
        Direction facing = getBlockState().getValue(MachineBlock.FACING);
        ResourceHandler<FluidResource> behind = level.getCapability(Capabilities.Fluid.BLOCK,
                worldPosition.relative(facing.getOpposite()), facing);
        if (behind != null && tank.amount() > 0) {
            try (Transaction transaction = Transaction.openRoot()) {
                tank.set(tank.amount() - behind.insert(tank.getResource(0), tank.amount(), transaction));
                transaction.commit();
            }
        }
    }
}
