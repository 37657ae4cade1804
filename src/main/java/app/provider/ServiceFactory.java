/*
 * Returns a new ViewingSessionStore on every get(); InstanceHolder keeps one shared factory
 * instance.
 */
package app.provider;

public final class ServiceFactory implements kf.d_2 {
    public static final class InstanceHolder {
        public static final ServiceFactory INSTANCE = new ServiceFactory();
    }

    @Override
    public Object get() {
        return new ViewingSessionStore();
    }
}
