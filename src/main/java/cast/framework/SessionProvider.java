/*
 * Base for providers that create sessions for one application id. It holds the application context
 * and a SessionProviderStub bound to itself.
 */
package cast.framework;

import android.content.Context;

public abstract class SessionProvider {
    public final Context appContext;
    public final String applicationId;
    public final SessionProviderStub sessionManager = new SessionProviderStub(this);

    public SessionProvider(Context context, String str) {
        u8.n_2.h(context);
        // Stores the application context rather than the given one, so the provider does not keep
        // the caller's context.
        this.appContext = context.getApplicationContext();
        u8.n_2.e(str);
        this.applicationId = str;
    }

    public abstract CastSessionImpl createSession(String str);

    public abstract boolean isSessionEnabled();
}
