// Stand-in for NeoForge.
package net.neoforged.neoforge.capabilities;

import java.util.*;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.*;
import net.minecraft.world.level.block.state.BlockState;

public final class BlockCapability<T, C> {
    private final Identifier name;
    private final List<Registration<T, C>> providers = new ArrayList<>();

    private record Registration<T, C>(Block block, BlockEntityType<?> type, IBlockCapabilityProvider<T, C> provider) {}

    private BlockCapability(Identifier name) { this.name = name; }

    public static <T, C> BlockCapability<T, C> createSided(Identifier name, Class<T> type) {
        return new BlockCapability<>(name);
    }

    public T getCapability(Level level, BlockPos pos, BlockState state, BlockEntity entity, C context) {
        for (Registration<T, C> registration : providers) {
            boolean applies = registration.block() != null ? state.getBlock() == registration.block()
                    : entity != null && entity.getType() == registration.type();
            T found = applies ? registration.provider().getCapability(level, pos, state, entity, context) : null;
            if (found != null) { return found; }
        }
        return null;
    }

    void register(Block block, IBlockCapabilityProvider<T, C> provider) {
        providers.add(new Registration<>(block, null, provider));
    }

    void register(BlockEntityType<?> type, IBlockCapabilityProvider<T, C> provider) {
        providers.add(new Registration<>(null, type, provider));
    }

    @Override
    public String toString() {
        return "BlockCapability{" + name + "}";
    }
}
