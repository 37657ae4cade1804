/*
 * Each get() returns a new ExtendedPlaybackDependency; StoreHolder.INSTANCE is the shared
 * StoreModule that CacheModule uses.
 */
package app.di11;

import kf.d_2;

public final class StoreModule
implements d_2 {
    @Override
    public Object get() {
        return new ExtendedPlaybackDependency();
    }

    public static final class StoreHolder {
        public static final StoreModule INSTANCE = new StoreModule();
    }
}
