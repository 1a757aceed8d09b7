package io.github.quavotor.wireworks;

import io.github.quavotor.wireworks.gametest.WireworksGameTests;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterGameTestsEvent;
import net.neoforged.neoforge.event.brewing.RegisterBrewingRecipesEvent;

/** The mod: registers the blocks, items and brewing recipe, and the game tests. */
@Mod(Wireworks.MOD_ID)
public final class Wireworks {
    public static final String MOD_ID = "wireworks";

    public Wireworks(IEventBus modBus) {
        WireworksRegistries.register(modBus);
        modBus.addListener(RegisterGameTestsEvent.class, WireworksGameTests::register);
        NeoForge.EVENT_BUS.addListener(RegisterBrewingRecipesEvent.class, BioresinBrewing::register);
    }
}
