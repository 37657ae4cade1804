package di;

import javax.inject.Provider;

/**
 * A provider that asks its source once and hands the same instance out from then on; usable both
 * as a provider and as a lazy.
 */
public final class CachedProvider<T> implements vg.a_2<T>, dagger.Lazy<T> {
    private final vg.a_2<T> cached;

    private CachedProvider(Provider<T> source) {
        this.cached = kf.c_2.b(source);
    }

    @SuppressWarnings("unchecked")
    public static <T> CachedProvider<T> of(Provider<T> source) {
        if (source instanceof CachedProvider) {
            return (CachedProvider<T>) source;
        }
        return new CachedProvider<>(source);
    }

    @Override
    public T get() {
        return cached.get();
    }
}
