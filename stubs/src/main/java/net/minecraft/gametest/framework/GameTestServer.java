// Stand-in for Minecraft.
package net.minecraft.gametest.framework;

import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.*;
import net.neoforged.fml.ModList;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.neoforged.neoforge.event.*;
import net.neoforged.neoforgespi.language.IModInfo;
import net.neoforged.neoforge.registries.RegisterEvent;

/**
 * Holds no level and does not tick; it registers content, loads pack data and brewing once, then
 * hands the collected tests to the runner in a single pass.
 */
public class GameTestServer extends MinecraftServer {
    private final List<TestFunction> tests;

    private GameTestServer(List<TestFunction> tests) { this.tests = tests; }

    public static GameTestServer create() {
        System.setProperty("log4j2.loggerContextFactory", "org.apache.logging.log4j.simple.SimpleLoggerContextFactory");
        Bootstrap.bootStrap();
        ModList mods = ModList.load();
        BuiltInRegistries.ACCESS.all().forEach(registry -> mods.post(new RegisterEvent(registry)));
        mods.post(new RegisterCapabilitiesEvent());
        GameTestServer server = new GameTestServer(mods.post(new RegisterGameTestsEvent()).getTests());
        for (IModInfo mod : mods.getMods()) {
            mods.getModFileById(mod.getModId()).getFile().getContents().getContentRoots()
                    .forEach(root -> server.getPackRepository().add("mod/" + mod.getModId(), root, true));
        }
        mods.post(new AddPackFindersEvent(server.getPackRepository()));
        server.loadData();
        server.buildBrewing();
        return server;
    }

    public List<GameTestInfo> runTests() { return new GameTestRunner(this).run(tests); }

    public static void main(String[] args) {
        List<GameTestInfo> results = create().runTests();
        long failed = results.stream().filter(info -> info.getError() != null).count();
        for (GameTestInfo info : results) {
            System.out.println((info.getError() == null ? "PASS " : "FAIL ") + info.getTestName()
                    + (info.getError() == null ? "" : ": " + info.getError().getMessage()));
        }
        System.out.println((results.size() - failed) + " passed, " + failed + " failed");
        System.exit(failed > 0 ? 1 : 0);
    }
}
