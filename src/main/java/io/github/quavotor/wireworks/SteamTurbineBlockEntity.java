package io.github.quavotor.wireworks;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.BlockState;

/** The steam turbine: 3 mB of superheated steam a tick make 2,910 FE, and what it does not burn goes on behind it. */
public class SteamTurbineBlockEntity extends SteamGeneratorBlockEntity {

    public SteamTurbineBlockEntity(BlockPos pos, BlockState state) {
        super(WireworksRegistries.STEAM_TURBINE_ENTITY.get(), pos, state, SteamFluids.SUPERHEATED_STEAM_SOURCE, 3, 2_910);
    }

    @Override
    void tick() {
        super.tick();
        Direction facing = getBlockState().getValue(MachineBlock.FACING);
        tank.pushTo(level, worldPosition.relative(facing.getOpposite()), facing);
    }
}
