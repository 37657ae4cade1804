/*
 * Creates a SetupSession from the current Setup value and the session provider itself, not a
 * resolved session, so looking up the session is left to SetupSession.
 */
package app.setup;

import app.model.Setup;

import app.data.SdkLibraryAccess;

public final class SetupSessionFactory implements kf.d_2 {
    public final vg.a_2<Setup> setupProvider;
    public final vg.a_2<SdkLibraryAccess> sessionProvider;

    public SetupSessionFactory(vg.a_2 setupProvider, kf.b_2 sessionProvider) {
        this.setupProvider = setupProvider;
        this.sessionProvider = sessionProvider;
    }

    @Override
    public Object get() {
        return new SetupSession(setupProvider.get(), sessionProvider);
    }
}
