/*
 * Returns a new AdsInfoResolver on each get() call and needs no inputs. The JVM creates the Holder
 * instance once, on first access.
 */
package app.di.feature;

import dagger.internal.Factory;

public final class AdsInfoResolverFactory implements Factory {

    // Shared instance of this stateless factory
    public static final class Holder {
        public static final AdsInfoResolverFactory INSTANCE = new AdsInfoResolverFactory();
    }

    @Override
    public Object get() {
        return new AdsInfoResolver();
    }
}
