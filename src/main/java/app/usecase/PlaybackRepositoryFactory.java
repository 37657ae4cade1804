package app.usecase;

import kf.d_2;

/**
 * Hands out a new ExperimentAssignment on each get(); InstanceHolder keeps a single shared
 * factory, which has no fields.
 */
public final class PlaybackRepositoryFactory implements d_2 {
    @Override
    public Object get() {
        return new ExperimentAssignment();
    }

    public static final class InstanceHolder {
        public static final PlaybackRepositoryFactory instance = new PlaybackRepositoryFactory();
    }
}
