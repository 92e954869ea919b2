// Stand-in for the game's plug-in API: a timer whose task runs on the server's main thread.
package net.risingworld.api;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class Timer {

    private final float interval;
    private final float delay;
    private final int repetitions;
    private Runnable task;
    private ScheduledFuture<?> future;
    private int runs;

    // repetitions: how often the task runs in all, -1 for ever
    public Timer(float interval, float delay, int repetitions, Runnable task) {
        this.interval = interval;
        this.delay = delay;
        this.repetitions = repetitions;
        this.task = task;
    }

    public void setTask(Runnable task) {
        this.task = task;
    }

    public void start() {
        runs = 0;
        future = Server.mainThread.scheduleAtFixedRate(this::tick, (long) (delay * 1000), (long) (interval * 1000), TimeUnit.MILLISECONDS);
    }

    private void tick() {
        if (repetitions >= 0 && runs >= repetitions) {
            kill();
            return;
        }
        runs++;
        task.run();
    }

    public void kill() {
        if (future != null) {
            future.cancel(false);
        }
    }
}
