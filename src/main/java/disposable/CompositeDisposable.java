package disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the subscriptions of one owner so they can be released together. clear() disposes the
 * ones held and keeps the container usable; after dispose() an added subscription is disposed at
 * once.
 */
public final class CompositeDisposable implements Disposable {
    private final List<Disposable> disposables = new ArrayList<>();
    private boolean disposed;

    /** Returns false, disposing it, when this container is already disposed. */
    public boolean add(Disposable disposable) {
        synchronized (this) {
            if (!disposed) {
                disposables.add(disposable);
                return true;
            }
        }
        disposable.dispose();
        return false;
    }

    public boolean addAll(Disposable... items) {
        boolean added = true;
        for (Disposable item : items) {
            added &= add(item);
        }
        return added;
    }

    public void clear() {
        List<Disposable> held;
        synchronized (this) {
            held = new ArrayList<>(disposables);
            disposables.clear();
        }
        for (Disposable disposable : held) {
            disposable.dispose();
        }
    }

    @Override
    public void dispose() {
        synchronized (this) {
            disposed = true;
        }
        clear();
    }

    @Override
    public synchronized boolean isDisposed() {
        return disposed;
    }
}
