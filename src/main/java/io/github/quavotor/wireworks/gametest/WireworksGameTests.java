package io.github.quavotor.wireworks.gametest;

import java.util.function.Consumer;

import net.minecraft.gametest.framework.GameTestHelper;
import net.neoforged.neoforge.event.RegisterGameTestsEvent;

/** Registers Wireworks' game tests with the game test server. */
public final class WireworksGameTests {

    private WireworksGameTests() {}

    public static void register(RegisterGameTestsEvent event) {
        Registrar tests = new Registrar(event);
        BioresinTests.register(tests);
        PlasticAndBatteryTests.register(tests);
        PlaysAloneTests.register(tests);
        SteamTurbineTests.register(tests);
        ReactorTests.register(tests);
        GalleryTests.register(tests);
    }

    /** Names each test class's tests: most run beside the others, isolated ones alone. */
    public record Registrar(RegisterGameTestsEvent event) {

        public void test(String name, int maxTicks, Consumer<GameTestHelper> test) {
            event.register(name, maxTicks, false, test);
        }

        public void isolated(String name, int maxTicks, Consumer<GameTestHelper> test) {
            event.register(name, maxTicks, true, test);
        }
    }
}
