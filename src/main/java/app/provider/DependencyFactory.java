/*
 * Returns a new ProfileAuth on every get(); InstanceHolder keeps one shared factory instance.
 */
package app.provider;

public final class DependencyFactory implements kf.d_2 {
    public static final class InstanceHolder {
        public static final DependencyFactory INSTANCE = new DependencyFactory();
    }

    @Override
    public Object get() {
        return new ProfileAuth();
    }
}
