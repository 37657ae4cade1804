/*
 * Returns a new NoopConnectivity on every get(); InstanceHolder keeps one shared factory instance.
 */
package app.provider;

public final class ProviderFactory implements kf.d_2 {
    @Override
    public Object get() {
        return new NoopConnectivity();
    }

    public static final class InstanceHolder {
        public static final ProviderFactory INSTANCE = new ProviderFactory();
    }
}
