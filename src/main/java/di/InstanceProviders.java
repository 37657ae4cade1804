package di;

import kf.e_2;

/**
 * Providers of objects that already exist: get() returns the object given. of refuses null,
 * ofNullable takes it.
 */
public final class InstanceProviders {

    private InstanceProviders() {
    }

    public static <T> e_2<T> of(T instance) {
        return e_2.a(instance);
    }

    public static <T> e_2<T> ofNullable(T instance) {
        return e_2.b(instance);
    }
}
