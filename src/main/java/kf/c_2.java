package kf;

import javax.inject.Provider;

/**
 * A provider that asks its source once, on the first get(), and hands the same instance out from
 * then on, safely across threads.
 */
public final class c_2<T> implements vg.a_2<T>, dagger.Lazy<T> {
    private static final Object UNINITIALIZED = new Object();

    private volatile Provider<T> provider;
    private volatile Object instance = UNINITIALIZED;

    private c_2(Provider<T> provider) {
        this.provider = provider;
    }

    @SuppressWarnings("unchecked")
    @Override
    public T get() {
        Object result = instance;
        if (result == UNINITIALIZED) {
            synchronized (this) {
                result = instance;
                if (result == UNINITIALIZED) {
                    result = provider.get();
                    instance = result;
                    // The source is not needed once the instance is kept.
                    provider = null;
                }
            }
        }
        return (T) result;
    }

    /** A lazy over the provider: it is asked on the first get() only. */
    @SuppressWarnings("unchecked")
    public static <T> dagger.Lazy<T> a(Provider<T> provider) {
        if (provider instanceof dagger.Lazy) {
            return (dagger.Lazy<T>) provider;
        }
        return new c_2<>(provider);
    }

    /** The provider made single: asked once, its instance kept. */
    @SuppressWarnings("unchecked")
    public static <T> vg.a_2<T> b(Provider<T> provider) {
        if (provider instanceof c_2) {
            return (vg.a_2<T>) provider;
        }
        return new c_2<>(provider);
    }
}
