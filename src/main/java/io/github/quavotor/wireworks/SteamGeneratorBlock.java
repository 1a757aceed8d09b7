package io.github.quavotor.wireworks;

import java.util.function.Supplier;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;

/** A generator that burns steam: the steam engine and the steam turbine. */
public class SteamGeneratorBlock extends MachineBlock {
    /** On the anchor: the fan spins while the generator burns and a second after. */
    public static final BooleanProperty RUNNING = BooleanProperty.create("running");

    public SteamGeneratorBlock(Supplier<MachineFootprint> footprint,
            Supplier<? extends BlockEntityType<? extends MachineBlockEntity>> type, Properties properties) {
        super(footprint, type, properties);
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        super.createBlockStateDefinition(builder);
        builder.add(RUNNING);
    }
}
