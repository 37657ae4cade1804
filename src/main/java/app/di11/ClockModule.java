/*
 * Each get() returns a new AssetPlaybackDependency; ClockHolder.INSTANCE is the shared ClockModule
 * that ViewModelModule uses.
 */
package app.di11;

import kf.d_2;

public final class ClockModule
implements d_2 {
    @Override
    public Object get() {
        return new AssetPlaybackDependency();
    }

    public static final class ClockHolder {
        public static final ClockModule INSTANCE = new ClockModule();
    }
}
