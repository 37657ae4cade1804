/*
 * BundleCallbackStub subclass that hands each Bundle received on binder code 1, unchanged, to the
 * b method of its listener.
 */
package app.cast.internal;

import android.os.Bundle;

public final class TaskBundleListener extends BundleCallbackStub {
    public final da.j_2 listener;

    public TaskBundleListener(da.j_2 listener) {
        this.listener = listener;
    }

    @Override // app.cast.internal.BundleCallback
    public final void onBundleReceived(Bundle bundle) {
        this.listener.b(bundle);
    }
}
