/*
 * Factory that the API registration uses to build each client; it always returns a new CastClient
 * from the given context, looper, settings and connection callbacks.
 */
package app.cast.internal;

import android.content.Context;
import android.os.Looper;

public final class CastClientFactory extends r8.a_2.a_3 {
    @Override
    public final r8.a_2.e_2 buildClient(Context context, Looper looper, u8.c_2 clientSettings, Object obj, r8.e_2.a_2 connectionCallbacks, r8.e_2.b_2 connectionFailedListener) {
        r8.a_2.c_2.c_3 options = (r8.a_2.c_2.c_3) obj;
        return new CastClient(context, looper, clientSettings, connectionCallbacks, connectionFailedListener);
    }
}
