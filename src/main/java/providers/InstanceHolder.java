package providers;

import javax.inject.Provider;

/**
 * Holds one object for a component. of() gives a holder that always returns the instance it was
 * given.
 */
public interface InstanceHolder<T> extends Provider<T> {

    static <T> InstanceHolder<T> of(T instance) {
        if (instance == null) {
            throw new NullPointerException("instance cannot be null");
        }
        return () -> instance;
    }
}
