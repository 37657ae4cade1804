/*
 * Holder.instance shares one factory, created when Holder first loads; each get() returns a new
 * CacheHolder.
 */
package app.di.providers2;

import kf.d_2;

public final class ProvidersFactory implements d_2 {

    public static final class Holder {
        public static final ProvidersFactory instance = new ProvidersFactory();
    }

    @Override
    public final Object get() {
        return new CacheHolder();
    }
}
