package supply;

import javax.inject.Provider;

/**
 * Supplies one dependency of a component on each get().
 */
public interface InstanceSupplier<T> extends Provider<T> {
}
