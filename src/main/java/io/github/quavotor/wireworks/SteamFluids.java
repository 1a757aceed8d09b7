package io.github.quavotor.wireworks;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.material.Fluid;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/** Steam, which the steam engine burns, and superheated steam, which the reactor makes for the steam turbine. */
public final class SteamFluids {
    private static final DeferredRegister<Fluid> FLUIDS = DeferredRegister.create(Registries.FLUID, Wireworks.MOD_ID);

    public static final DeferredHolder<Fluid, Fluid> STEAM_SOURCE = FLUIDS.register("steam", Fluid::new);
    public static final DeferredHolder<Fluid, Fluid> SUPERHEATED_STEAM_SOURCE = FLUIDS.register("superheated_steam", Fluid::new);

    private SteamFluids() {}

    static void register(IEventBus modBus) {
        FLUIDS.register(modBus);
    }
}
