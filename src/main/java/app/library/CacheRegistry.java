package app.library;

import javax.inject.Provider;

/**
 * Keeps the instance its source gives on the first get() and returns that one from then on, so
 * every consumer of a component shares it.
 */
public final class CacheRegistry<T> implements vg.a_2<T> {
    private final vg.a_2<T> cached;

    public CacheRegistry(Provider<? extends T> source) {
        this.cached = kf.c_2.b(source::get);
    }

    @Override
    public T get() {
        return cached.get();
    }
}
