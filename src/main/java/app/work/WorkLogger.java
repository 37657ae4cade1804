package app.work;

import android.util.Log;

/**
 * The debug log of the background work scheduling, under the tag of the class that set it last.
 */
public final class WorkLogger {
    private static final WorkLogger INSTANCE = new WorkLogger();
    private static volatile String tag = "WM";

    private WorkLogger() {
    }

    public static WorkLogger getInstance() {
        return INSTANCE;
    }

    /** Tags later lines with "WM-" and the given name, e.g. "WM-DelayedWorkTracker". */
    public static void setTag(String name) {
        tag = "WM-" + name;
    }

    /** Notes that a work step ran. */
    public void log() {
        Log.d(tag, "work step");
    }
}
