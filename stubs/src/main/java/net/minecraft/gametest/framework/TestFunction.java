// Stand-in for Minecraft.
package net.minecraft.gametest.framework;

import java.util.function.Consumer;

public record TestFunction(String name, int maxTicks, boolean isolated, Consumer<GameTestHelper> function) {}
