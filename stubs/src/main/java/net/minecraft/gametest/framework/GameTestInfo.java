// Stand-in for Minecraft.
package net.minecraft.gametest.framework;

import java.util.*;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;

public class GameTestInfo {
    private final TestFunction function;
    private final ServerLevel level;
    private final BlockPos origin;
    private final List<GameTestListener> listeners = new ArrayList<>();
    private final List<Runnable> tickers = new ArrayList<>();
    private int tick;
    private boolean done;
    private Throwable error;
    private GameTestAssertException lastRetry;

    public GameTestInfo(TestFunction function, ServerLevel level, BlockPos origin) {
        this.function = function;
        this.level = level;
        this.origin = origin;
    }

    public String getTestName() { return function.name(); }
    boolean isolated() { return function.isolated(); }
    public ServerLevel getLevel() { return level; }
    public BlockPos getOrigin() { return origin; }
    public int getTick() { return tick; }
    public boolean isDone() { return done; }
    public Throwable getError() { return error; }
    public void addListener(GameTestListener listener) { listeners.add(listener); }
    void addTicker(Runnable ticker) { tickers.add(ticker); }
    void retryFailed(GameTestAssertException failed) { lastRetry = failed; }

    /**
     * Runs the test function at once, with no structure placed and no setup ticks as in Minecraft.
     */
    void start(GameTestRunner runner) {
        listeners.forEach(listener -> listener.testStructureLoaded(this));
        run(runner, () -> function.function().accept(new GameTestHelper(this)));
    }

    void tick(GameTestRunner runner) {
        tick++;
        for (Runnable ticker : List.copyOf(tickers)) {
            run(runner, ticker);
            if (done) { return; }
        }
        if (tick >= function.maxTicks()) {
            fail(runner, lastRetry != null ? lastRetry
                    : new GameTestAssertException("timed out after " + function.maxTicks() + " ticks"));
        }
    }

    void succeed() { done = true; }

    private void run(GameTestRunner runner, Runnable step) {
        boolean wasDone = done;
        try {
            step.run();
        } catch (RuntimeException | AssertionError failure) {
            fail(runner, failure);
            return;
        }
        if (!wasDone && done) { listeners.forEach(listener -> listener.testPassed(this, runner)); }
    }

    private void fail(GameTestRunner runner, Throwable failure) {
        done = true;
        error = failure;
        listeners.forEach(listener -> listener.testFailed(this, runner));
    }
}
