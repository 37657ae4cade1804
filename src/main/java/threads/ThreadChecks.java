package threads;

import android.os.Looper;

/**
 * Checks the thread work runs on.
 */
public final class ThreadChecks {
    private ThreadChecks() {
    }

    /** Throws when called on the main thread; the caller's work must run on a worker thread. */
    public static void checkWorkerThread() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException("Must not be called on the main thread");
        }
    }
}
