package util;

import io.reactivex.rxjava3.exceptions.CompositeException;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Gathers the errors of a stream atomically until it terminates. add() combines errors into a
 * CompositeException; once terminate() has been called, add() refuses further errors.
 */
public final class ErrorCollector extends AtomicReference<Throwable> {
    private static final Throwable TERMINATED = new TerminatedMarker();

    /** Adds t; false if the collector was already terminated (the caller then reports t itself). */
    public boolean add(Throwable t) {
        for (;;) {
            Throwable current = get();
            if (current == TERMINATED) {
                return false;
            }
            Throwable update = current == null ? t : new CompositeException(current, t);
            if (compareAndSet(current, update)) {
                return true;
            }
        }
    }

    /** Takes the gathered error (null if none) and refuses any later one. */
    public Throwable terminate() {
        Throwable current = get();
        if (current != TERMINATED) {
            current = getAndSet(TERMINATED);
        }
        return current == TERMINATED ? null : current;
    }

    private static final class TerminatedMarker extends Throwable {
        TerminatedMarker() {
            super("No further exceptions", null, false, false);
        }
    }
}
