// Stand-in for the Mux Data SDK's logger (no registry here serves it): only the members this app
// calls.
package af;

import android.util.Log;

/** The SDK's debug log. */
public final class b_2 {
    private b_2() {
    }

    /** Logs message under tag at debug level, while the SDK's debug log is on. */
    public static void a(String tag, String message) {
        if (debug.DebugSettings.debugEnabled) {
            Log.d(tag, message);
        }
    }
}
