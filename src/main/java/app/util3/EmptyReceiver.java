/*
 * Accepts broadcasts and does nothing with them; NO_VALUE is zero.
 */
package app.util3;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class EmptyReceiver extends BroadcastReceiver {
    public static final int NO_VALUE = 0;

    @Override
    public final void onReceive(Context context, Intent intent) {
    }
}
