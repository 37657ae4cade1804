package di;

import javax.inject.Provider;

/**
 * A provider handed to the factories that need a value before the value itself can be built: it
 * is created empty and given its target once, later, with setTarget. Asking it before then fails.
 */
public final class DeferredProvider<T> implements kf.d_2<T> {
    private Provider<T> target;

    @Override
    public T get() {
        if (target == null) {
            throw new IllegalStateException("DeferredProvider asked before its target was set");
        }
        return target.get();
    }

    /** Binds the deferred provider to its target; a provider can be bound only once. */
    public static <T> void setTarget(Provider<T> deferred, Provider<T> target) {
        DeferredProvider<T> provider = (DeferredProvider<T>) deferred;
        if (provider.target != null) {
            throw new IllegalStateException("DeferredProvider target already set");
        }
        provider.target = target;
    }
}
