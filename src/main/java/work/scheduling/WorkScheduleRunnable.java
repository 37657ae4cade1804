/*
 * When run, hands one piece of work to the tracker's scheduler after a logging step.
 */
package work.scheduling;

import app.work.WorkLogger;
import tasks.ActionRequired;

public final class WorkScheduleRunnable implements Runnable {
    public final DelayedWorkTracker tracker;
    public final ActionRequired work;

    public WorkScheduleRunnable(final DelayedWorkTracker tracker, final ActionRequired work) {
        super();
        this.tracker = tracker;
        this.work = work;
    }

    @Override
    public final void run() {
        final WorkLogger instance = WorkLogger.getInstance();
        final int tag = DelayedWorkTracker.TAG;
        final StringBuilder sb = new StringBuilder();
        sb.append("Scheduling work ");
        // The message carries the work's workId, so each scheduling can be told apart.
        sb.append(this.work.workId);
        final String string = sb.toString();
        instance.log();
        // The scheduler is reached through the tracker, so only the tracker is needed at
        // construction.
        this.tracker.scheduler.schedule(this.work);
    }
}
