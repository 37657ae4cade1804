package reactive.queue;

import java.util.concurrent.Callable;

/**
 * A {@link Callable} whose {@code call} throws no checked exception.
 */
public interface TaskCallable<T> extends Callable<T> {
    /**
     * Narrows Callable.call by dropping the checked exception, so callers need no try block.
     */
    @Override
    T call();
}
