/*
 * Each get() returns a new LivePlaybackDependency; ContextHolder.INSTANCE is the shared
 * ContextModule that PlayerModule uses.
 */
package app.di11;

import kf.d_2;

public final class ContextModule
implements d_2 {
    @Override
    public Object get() {
        return new LivePlaybackDependency();
    }

    public static final class ContextHolder {
        public static final ContextModule INSTANCE = new ContextModule();
    }
}
