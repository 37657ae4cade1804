package app.dependency;

import kf.d_2;

/**
 * Returns a new DependencyFactory on each get(); InstanceHolder keeps one shared MediaFactory,
 * which has no fields.
 */
public final class MediaFactory implements d_2 {
    @Override
    public Object get() {
        return new DependencyFactory();
    }

    public static final class InstanceHolder {
        public static final MediaFactory instance = new MediaFactory();
    }
}
