// Stand-in for Minecraft.
package net.minecraft.gametest.framework;

import java.util.function.Consumer;

/** A registered game test: run alone when {@code isolated}, else beside the other tests. */
public record TestFunction(String name, int maxTicks, boolean isolated, Consumer<GameTestHelper> function) {}
