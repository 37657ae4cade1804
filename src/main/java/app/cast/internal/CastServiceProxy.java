/*
 * Binder proxy bound to the ICastService descriptor string, with no calls of its own.
 */
package app.cast.internal;

import android.os.IBinder;

public final class CastServiceProxy extends m9.a_2 {
    public CastServiceProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.cast.internal.ICastService");
    }
}
