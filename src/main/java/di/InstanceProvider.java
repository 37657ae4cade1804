package di;

import javax.inject.Provider;

/**
 * A provider of one object. of() gives a provider that always returns the instance it was given.
 */
public interface InstanceProvider<T> extends Provider<T> {

    static <T> InstanceProvider<T> of(T instance) {
        if (instance == null) {
            throw new NullPointerException("instance cannot be null");
        }
        return () -> instance;
    }
}
