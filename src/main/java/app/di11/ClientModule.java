/*
 * Each get() returns a new VodPlaybackDependency; ClientHolder.INSTANCE is the one shared
 * ClientModule, which NetworkModule uses.
 */
package app.di11;

import kf.d_2;

public final class ClientModule
implements d_2 {
    @Override
    public Object get() {
        return new VodPlaybackDependency();
    }

    public static final class ClientHolder {
        public static final ClientModule INSTANCE = new ClientModule();
    }
}
