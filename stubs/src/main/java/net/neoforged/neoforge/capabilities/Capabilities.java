// Stand-in for NeoForge.
package net.neoforged.neoforge.capabilities;

import net.minecraft.core.Direction;
import net.minecraft.resources.Identifier;
import net.neoforged.neoforge.transfer.ResourceHandler;
import net.neoforged.neoforge.transfer.energy.EnergyHandler;
import net.neoforged.neoforge.transfer.fluid.FluidResource;
import net.neoforged.neoforge.transfer.item.ItemResource;

/**
 * Only block capabilities exist here; NeoForge also defines entity and item-stack capabilities for
 * each kind.
 */
public final class Capabilities {
    private Capabilities() {}

    public static final class Fluid {
        public static final BlockCapability<ResourceHandler<FluidResource>, Direction> BLOCK = sided("fluid_handler", ResourceHandler.class);
    }

    public static final class Item {
        public static final BlockCapability<ResourceHandler<ItemResource>, Direction> BLOCK = sided("item_handler", ResourceHandler.class);
    }

    public static final class Energy {
        public static final BlockCapability<EnergyHandler, Direction> BLOCK = sided("energy_handler", EnergyHandler.class);
    }

    @SuppressWarnings("unchecked")
    private static <T> BlockCapability<T, Direction> sided(String path, Class<?> type) {
        return BlockCapability.createSided(Identifier.fromNamespaceAndPath("neoforge", path), (Class<T>) type);
    }
}
