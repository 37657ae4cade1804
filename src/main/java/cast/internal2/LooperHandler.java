/*
 * Android Handler whose messages and posted runnables run on the given Looper's thread.
 */
package cast.internal2;

import android.os.Handler;
import android.os.Looper;

public final class LooperHandler extends Handler {
    public LooperHandler(Looper looper) {
        super(looper);
    }
}
