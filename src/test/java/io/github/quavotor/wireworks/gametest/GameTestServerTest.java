package io.github.quavotor.wireworks.gametest;

import static org.junit.jupiter.api.Assertions.fail;

import java.util.stream.Stream;

import org.junit.jupiter.api.DynamicTest;
import org.junit.jupiter.api.TestFactory;

import net.minecraft.gametest.framework.GameTestServer;

/** Every registered game test, run by the same server the start command runs, as one JUnit test each. */
class GameTestServerTest {

    @TestFactory
    Stream<DynamicTest> everyGameTestPasses() {
        return GameTestServer.create().runTests().stream()
                .map(info -> DynamicTest.dynamicTest(info.getTestName(), () -> {
                    if (info.getError() != null) {
                        fail(info.getError().getMessage(), info.getError());
                    }
                }));
    }
}
