// Stand-in for NeoForge.
package net.neoforged.neoforge.capabilities;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public final class BlockCapability<T, C> {
    private final List<IBlockCapabilityProvider<T, C>> providers = new ArrayList<>();

    /**
     * Name and type are ignored; each call gives a new capability, unlike NeoForge's one per name.
     */
    public static <T, C> BlockCapability<T, C> createSided(Identifier name, Class<T> type) { return new BlockCapability<>(); }

    public T getCapability(Level level, BlockPos pos, BlockState state, BlockEntity entity, C context) {
        for (IBlockCapabilityProvider<T, C> provider : providers) {
            T found = provider.getCapability(level, pos, state, entity, context);
            if (found != null) { return found; }
        }
        return null;
    }

    void register(IBlockCapabilityProvider<T, C> provider) { providers.add(provider); }
}
