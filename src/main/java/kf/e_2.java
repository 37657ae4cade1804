package kf;

import di.Factory;

/**
 * A provider that always returns the one instance it was created with (Dagger's instance
 * factory): a() refuses null, b() allows it. It is the same kind of provider as di.ContextProvider,
 * so it is accepted where one is asked for.
 */
public final class e_2<T> extends di.ContextProvider<T> implements Factory<T> {
    public final T a;

    private e_2(T instance) {
        super(instance);
        this.a = instance;
    }

    public static <T> e_2<T> a(T instance) {
        if (instance == null) {
            throw new NullPointerException("instance cannot be null");
        }
        return new e_2<>(instance);
    }

    public static <T> e_2<T> b(T instance) {
        return new e_2<>(instance);
    }

    @Override
    public T get() {
        return a;
    }
}
