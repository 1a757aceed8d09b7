/*
 * Hooks the mod into NeoForge when it is constructed. The deferred registers and the capability
 * and game test listeners go on the mod bus, the brewing recipe and the pole network tick go on
 * the game bus, and then the gallery registers itself. registerCapabilities finds each multi-block
 * machine through anchorEntity rather than through the block entity it is handed, so a query on a
 * generator or the reactor resolves to that machine's anchor.
 */
package io.github.quavotor.wireworks;

import io.github.quavotor.libworks.gallery.GalleryPack;
import io.github.quavotor.wireworks.gametest.WireworksGameTests;

import java.util.List;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterGameTestsEvent;
import net.neoforged.neoforge.event.brewing.RegisterBrewingRecipesEvent;
import net.neoforged.neoforge.event.tick.LevelTickEvent;

/** The mod: registers the blocks, items, fluids, capabilities, brewing recipe, pole networks, gallery and game tests. */
@Mod(Wireworks.MOD_ID)
public final class Wireworks {
    public static final String MOD_ID = "wireworks";

    public Wireworks(IEventBus modBus) {
        WireworksRegistries.register(modBus);
        SteamFluids.register(modBus);
        // RegisterCapabilitiesEvent and RegisterGameTestsEvent are mod bus events, while brewing
        // recipes and level ticks fire on NeoForge.EVENT_BUS, so a listener added to the wrong bus
        // would never run.
        modBus.addListener(RegisterCapabilitiesEvent.class, Wireworks::registerCapabilities);
        modBus.addListener(RegisterGameTestsEvent.class, WireworksGameTests::register);
        NeoForge.EVENT_BUS.addListener(RegisterBrewingRecipesEvent.class, BioresinBrewing::register);
        // LevelTickEvent.Post fires after each level's tick, so PoleNetworks.tick runs once per
        // level each tick.
        NeoForge.EVENT_BUS.addListener(LevelTickEvent.Post.class, PoleNetworks::tick);
        GalleryPack.register(modBus, MOD_ID);
    }

    /**
     * Every block of a steam generator fills its tank, on every side; generators and accumulators hand on their energy;
     * the boiler takes water; the reactor answers through its ports and item face.
     */
    private static void registerCapabilities(RegisterCapabilitiesEvent event) {
        for (SteamGeneratorBlock generator : List.of(WireworksRegistries.STEAM_ENGINE.get(), WireworksRegistries.STEAM_TURBINE.get())) {
            event.registerBlock(Capabilities.Fluid.BLOCK, (level, pos, state, entity, side) ->
                    generator.anchorEntity(level, pos, state) instanceof SteamGeneratorBlockEntity anchor ? anchor.tank() : null,
                    generator);
        }
        for (MachineBlock machine : List.of(WireworksRegistries.SOLAR_PANEL.get(), WireworksRegistries.ACCUMULATOR.get(),
                WireworksRegistries.STEAM_ENGINE.get(), WireworksRegistries.STEAM_TURBINE.get())) {
            // All four machines answer on every side; a null from the lambda means the block
            // offers no energy, as when anchorEntity finds no MachineBlockEntity.
            event.registerBlock(Capabilities.Energy.BLOCK, (level, pos, state, entity, side) ->
                    machine.anchorEntity(level, pos, state) instanceof MachineBlockEntity anchor ? anchor.energy() : null, machine);
        }
        // The boiler is a single block, so the entity passed in is used as it is, and its water
        // tank is exposed.
        event.registerBlock(Capabilities.Fluid.BLOCK, (level, pos, state, entity, side) ->
                entity instanceof BoilerBlockEntity boiler ? boiler.water : null, WireworksRegistries.BOILER.get());
        MachineBlock reactor = WireworksRegistries.REACTOR.get();
        // Position and side are handed on to port, so which reactor tank answers depends on where
        // the pipe touches; the item face below ignores both.
        event.registerBlock(Capabilities.Fluid.BLOCK, (level, pos, state, entity, side) ->
                reactor.anchorEntity(level, pos, state) instanceof ReactorBlockEntity anchor ? anchor.port(pos, side) : null, reactor);
        event.registerBlock(Capabilities.Item.BLOCK, (level, pos, state, entity, side) ->
                reactor.anchorEntity(level, pos, state) instanceof ReactorBlockEntity anchor ? anchor.itemFace() : null, reactor);
    }
}
