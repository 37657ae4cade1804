package di;

import dagger.internal.Factory;
import dagger.internal.InstanceFactory;

/**
 * Providers of objects that already exist: get() returns the object given. of refuses null,
 * ofNullable takes it.
 */
public final class InstanceProviders {

    private InstanceProviders() {
    }

    public static <T> Factory<T> of(T instance) {
        return InstanceFactory.create(instance);
    }

    public static <T> Factory<T> ofNullable(T instance) {
        return InstanceFactory.createNullable(instance);
    }
}
