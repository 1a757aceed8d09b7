// Stand-in for Minecraft.
package net.minecraft.gametest.framework;

import java.util.*;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;

/** Runs the tests that share the level together, then each isolated one alone, each on its own patch. */
public class GameTestRunner {
    private static final int PATCH = 256;
    private final MinecraftServer server;

    public GameTestRunner(MinecraftServer server) { this.server = server; }

    public List<GameTestInfo> run(List<TestFunction> functions) {
        List<GameTestInfo> infos = new ArrayList<>();
        for (TestFunction function : functions) {
            infos.add(new GameTestInfo(function, server.overworld(), new BlockPos(infos.size() * PATCH, 0, 0)));
        }
        runTogether(infos.stream().filter(info -> !info.isolated()).toList());
        infos.stream().filter(GameTestInfo::isolated).forEach(info -> runTogether(List.of(info)));
        return infos;
    }

    private void runTogether(List<GameTestInfo> batch) {
        batch.forEach(info -> info.start(this));
        while (batch.stream().anyMatch(info -> !info.isDone())) {
            server.tickServer();
            batch.stream().filter(info -> !info.isDone()).forEach(info -> info.tick(this));
        }
        server.runAllTasks();
    }
}
