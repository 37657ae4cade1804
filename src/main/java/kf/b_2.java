package kf;

import javax.inject.Provider;

/**
 * A provider made before its source exists (Dagger's delegate factory): the component creates it
 * empty to break a cycle and sets the source once, with a(), before the first get().
 */
public final class b_2<T> implements d_2<T> {
    private Provider<T> delegate;

    @Override
    public T get() {
        if (delegate == null) {
            throw new IllegalStateException();
        }
        return delegate.get();
    }

    /** Sets the source of the holder; it can be set only once. */
    @SuppressWarnings("unchecked")
    public static <T> void a(Provider<T> holder, Provider<T> delegate) {
        if (delegate == null) {
            throw new NullPointerException("delegate");
        }
        b_2<T> factory = (b_2<T>) holder;
        if (factory.delegate != null) {
            throw new IllegalStateException();
        }
        factory.delegate = delegate;
    }
}
