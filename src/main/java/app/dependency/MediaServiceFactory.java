package app.dependency;

import kf.d_2;
import vg.a_2;

/**
 * Wraps the shared MediaFactory instance in a new DependencyProvider on each get(), so it needs no
 * constructor arguments.
 */
public final class MediaServiceFactory implements d_2 {
    public final a_2<DependencyFactory> factoryProvider = MediaFactory.InstanceHolder.instance;

    @Override
    public Object get() {
        return new DependencyProvider(factoryProvider);
    }
}
