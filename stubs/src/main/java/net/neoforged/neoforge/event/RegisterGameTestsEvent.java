// Stand-in for NeoForge.
package net.neoforged.neoforge.event;

import java.util.*;
import java.util.function.Consumer;

import net.minecraft.gametest.framework.*;
import net.neoforged.bus.api.Event;

public class RegisterGameTestsEvent extends Event {
    private final List<TestFunction> tests = new ArrayList<>();

    public void register(String name, int maxTicks, boolean isolated, Consumer<GameTestHelper> test) {
        tests.add(new TestFunction(name, maxTicks, isolated, test));
    }

    public List<TestFunction> getTests() { return tests; }
}
