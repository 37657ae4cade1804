/*
 * Creates a new SessionStateHolder on every get() call; module is only null-checked.
 */
package app.setup;

import session.SessionStateHolder;

public final class PlaybackFactory implements kf.d_2 {
    public final ModuleHolder module;

    public PlaybackFactory(ModuleHolder module) {
        this.module = module;
    }

    @Override
    public Object get() {
        this.module.getClass();
        return new SessionStateHolder();
    }
}
