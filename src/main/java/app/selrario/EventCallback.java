/*
 * Binder listener that passes each incoming event to the owning service's executor as an
 * EventDispatchTask, adding one extra origin string.
 */
package app.selrario;

import android.os.Bundle;
import android.os.RemoteException;
import ipc.EventListenerStub;

public final class EventCallback extends EventListenerStub {
    public final TagService service;

    public EventCallback(TagService analyticsService) {
        this.service = analyticsService;
    }

    @Override
    public final void onEvent(long j, Bundle bundle, String str, String str2) throws RemoteException {
        String str3 = "+gtm";
        String valueOf = String.valueOf(str);
        // The extra string is str plus "+gtm", so "app" becomes "app+gtm" and a null str yields
        // "null+gtm"; the original str is passed along too.
        this.service.executor.execute(new EventDispatchTask(this, str2, bundle, valueOf.length() != 0 ? valueOf.concat(str3) : new String(str3), j, str));
    }
}
