/*
 * The common header of the cast requests: a request id, optional custom JSON data and an optional
 * command handler. It can be built from the bundle that other requests write into parcels, from
 * JSON, or directly, and toBundle produces the bundle that the bundle constructor reads. It also
 * implements CommandRequest itself and returns its own id and handler.
 */
package cast.request;

import android.annotation.TargetApi;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;

import cast.internal2.j7_2;
import cast.internal2.s6_2;
import cast.internal2.w5_2;

public final class RequestHeader implements CommandRequest {
    public j7_2 defaultHandler;
    public final g40.c_2 customData;
    public long requestId;

    public RequestHeader(Bundle bundle) {
        // The bundle must not be null. A missing requestId key reads as 0, and a missing handler
        // binder gives a null handler.
        this(bundle.getLong("requestId"), j8.a_2.a(bundle.getString("customData")), toCommandHandler(bundle.getBinder("defaultHandler")));
    }

    private static j7_2 toCommandHandler(IBinder binder) {
        j7_2 handler;
        if (binder != null) {
            // reading the static field initializes the stub class
            int stubField = s6_2.a;
            // queryLocalInterface returns the handler object itself when the binder lives in this
            // process, and otherwise the binder is wrapped in w5_2.
            IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.cast.tv.media.internal.IDefaultCommandHandler");
            handler = localInterface instanceof j7_2 ? (j7_2) localInterface : new w5_2(binder);
        } else {
            handler = null;
        }
        return handler;
    }

    public static RequestHeader fromJson(g40.c_2 json) {
        // JSON carries no binder, so headers made here have no handler and getCommandHandler
        // returns null.
        return new RequestHeader(json.u("requestId"), json.s("customData"), null);
    }

    @TargetApi(21)
    public final Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putLong("requestId", this.requestId);
        g40.c_2 json = this.customData;
        if (json != null) {
            bundle.putString("customData", json.toString());
        }
        j7_2 handler = this.defaultHandler;
        if (handler != null) {
            bundle.putBinder("defaultHandler", handler.asBinder());
        }
        return bundle;
    }

    public RequestHeader(long requestId, g40.c_2 customData, j7_2 defaultHandler) {
        this.requestId = requestId;
        this.customData = customData;
        this.defaultHandler = defaultHandler;
    }

    @Override
    public final long d() {
        return this.requestId;
    }

    @Override
    public final j7_2 getCommandHandler() {
        return this.defaultHandler;
    }
}
