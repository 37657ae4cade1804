/*
 * Holds a scheduler, a clock and an initially empty map for pending work; the static initializer
 * registers the log tag with WorkLogger when the class is first loaded.
 */
package work.scheduling;

import androidx.lifecycle.b0_2;
import app.work.WorkLogger;

import java.util.HashMap;

public final class DelayedWorkTracker {
    public static final int TAG;
    public final b0_2 clock;
    public final HashMap pendingWork;
    public final Scheduler scheduler;

    static {
        // Always 0; WorkScheduleRunnable reads it when it runs.
        TAG = 0;
        WorkLogger.setTag("DelayedWorkTracker");
    }

    public DelayedWorkTracker(final Scheduler scheduler, final b0_2 clock) {
        super();
        this.scheduler = scheduler;
        this.clock = clock;
        this.pendingWork = new HashMap();
    }
}
