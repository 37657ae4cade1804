package di;

import kf.c_2;

import javax.inject.Provider;

/**
 * The scoping helpers the hand-written components use. Every "provider" form hands back a provider
 * that builds its value once and returns that same value afterwards; every "lazy" form hands back
 * a Lazy that builds the value on the first get().
 */
public final class ProviderUtils {

    private ProviderUtils() {
    }

    public static <T> vg.a_2<T> provider(Provider<T> delegate) {
        return c_2.b(delegate);
    }

    public static <T> vg.a_2<T> singleton(Provider<T> delegate) {
        return c_2.b(delegate);
    }

    public static <T> vg.a_2<T> singletonOf(Provider<T> delegate) {
        return c_2.b(delegate);
    }

    public static <T> vg.a_2<T> cached(Provider<T> delegate) {
        return c_2.b(delegate);
    }

    public static <T> vg.a_2<T> wrap(Provider<T> delegate) {
        return c_2.b(delegate);
    }

    /** Both a provider and a Lazy, as Dagger's DoubleCheck is: c_2.b always hands back a c_2. */
    public static <T> c_2<T> doubleCheck(Provider<T> delegate) {
        return (c_2<T>) c_2.b(delegate);
    }

    public static <T> vg.a_2<T> of(Provider<T> delegate) {
        return c_2.b(delegate);
    }

    public static <T> vg.a_2<T> toFactory(Provider<T> delegate) {
        return c_2.b(delegate);
    }

    public static <T> dagger.Lazy<T> lazy(Provider<T> delegate) {
        return c_2.a(delegate);
    }

    public static <T> dagger.Lazy<T> toProvider(Provider<T> delegate) {
        return c_2.a(delegate);
    }

    public static <T> dagger.Lazy<T> asProvider(Provider<T> delegate) {
        return c_2.a(delegate);
    }
}
