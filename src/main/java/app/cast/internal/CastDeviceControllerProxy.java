/*
 * Binder proxy bound to the ICastDeviceController descriptor string; it declares no calls of its
 * own.
 */
package app.cast.internal;

import android.os.IBinder;

public final class CastDeviceControllerProxy extends m9.a_2 {
    public CastDeviceControllerProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.cast.internal.ICastDeviceController");
    }
}
