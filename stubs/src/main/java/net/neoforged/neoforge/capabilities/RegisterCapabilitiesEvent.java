// Stand-in for NeoForge.
package net.neoforged.neoforge.capabilities;

import java.util.List;

import net.minecraft.world.level.block.Block;
import net.neoforged.bus.api.Event;

public class RegisterCapabilitiesEvent extends Event {

    public <T, C> void registerBlock(BlockCapability<T, C> capability, IBlockCapabilityProvider<T, C> provider, Block... blocks) {
        capability.register((level, pos, state, entity, context) ->
                List.of(blocks).contains(state.getBlock()) ? provider.getCapability(level, pos, state, entity, context) : null);
    }
}
