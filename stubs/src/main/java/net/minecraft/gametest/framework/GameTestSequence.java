// Stand-in for Minecraft.
package net.minecraft.gametest.framework;

import java.util.*;

/** Steps run in order, once per test tick: idles wait their ticks, waits retry until they stop failing. */
public class GameTestSequence {
    private final GameTestInfo info;
    private final List<Step> steps = new ArrayList<>();
    private int next;
    private long idleFrom = -1;

    private record Step(Runnable action, int idle, boolean retried) {}

    GameTestSequence(GameTestInfo info) {
        this.info = info;
        info.addTicker(this::tick);
    }

    public GameTestSequence thenIdle(int ticks) {
        steps.add(new Step(null, ticks, false));
        return this;
    }

    public GameTestSequence thenExecute(Runnable action) {
        steps.add(new Step(action, 0, false));
        return this;
    }

    public GameTestSequence thenWaitUntil(Runnable check) {
        steps.add(new Step(check, 0, true));
        return this;
    }

    public void thenSucceed() { steps.add(new Step(info::succeed, 0, false)); }

    private void tick() {
        while (next < steps.size() && !info.isDone()) {
            Step step = steps.get(next);
            if (step.action() == null) {
                if (idleFrom < 0) { idleFrom = info.getTick(); }
                if (info.getTick() - idleFrom < step.idle()) { return; }
                idleFrom = -1;
            } else if (step.retried()) {
                try {
                    step.action().run();
                } catch (GameTestAssertException failed) {
                    info.retryFailed(failed);
                    return;
                }
            } else {
                step.action().run();
            }
            next++;
        }
    }
}
