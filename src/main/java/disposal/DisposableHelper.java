package disposal;

import disposable.Disposable;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Atomic handling of a Disposable kept in an AtomicReference. DISPOSED marks a reference whose
 * Disposable was disposed; anything set into it afterwards is disposed at once.
 */
public enum DisposableHelper implements Disposable {
    DISPOSED;

    /**
     * Sets d only if the reference is still empty; otherwise (already set, or disposed meanwhile)
     * d is disposed and false is returned.
     */
    public static boolean setOnce(AtomicReference<Disposable> field, Disposable d) {
        if (!field.compareAndSet(null, d)) {
            d.dispose();
            return false;
        }
        return true;
    }

    /** Disposes what the reference holds and marks it DISPOSED; true if this call did it. */
    public static boolean dispose(AtomicReference<Disposable> field) {
        Disposable current = field.get();
        if (current != DISPOSED) {
            current = field.getAndSet(DISPOSED);
            if (current != DISPOSED) {
                if (current != null) {
                    current.dispose();
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void dispose() {
    }

    @Override
    public boolean isDisposed() {
        return true;
    }
}
