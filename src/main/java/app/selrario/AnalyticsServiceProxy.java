/*
 * Wraps a binder in a proxy bound to the analytics service interface descriptor, handing both to
 * InterfaceProxy.
 */
package app.selrario;

import android.os.IBinder;

public final class AnalyticsServiceProxy extends InterfaceProxy {
    public AnalyticsServiceProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.analytics.internal.IAnalyticsService");
    }
}
