/*
 * Holds a cleanup action in an atomic reference. Disposing runs the action and leaves null behind,
 * and null is also what marks the disposed state.
 */
package disposable;

import java.util.concurrent.atomic.AtomicReference;

public final class RunnableDisposable
        extends AtomicReference<Runnable>
        implements Disposable {

    public RunnableDisposable(Runnable runnable) {
        super(runnable);
    }

    @Override
    public final void dispose() {
        // The action is cleared atomically, so it runs at most once
        if (get() != null) {
            // When callers race, only the one whose getAndSet returns non-null runs the action.
            Runnable runnable = getAndSet(null);
            if (runnable != null) {
                runnable.run();
            }
        }
    }

    @Override
    public final boolean isDisposed() {
        // Also true straight after construction if the runnable given was null.
        return get() == null;
    }

    @Override
    public final String toString() {
        return "RunnableDisposable(disposed=" + isDisposed() + ", " + get() + ")";
    }
}
