package disposables;

import disposable.Disposable;

/**
 * A Disposable that is already disposed: the starting value of a subscription field before
 * anything has been subscribed. dispose() does nothing.
 */
public enum EmptyDisposable implements Disposable, io.reactivex.rxjava3.disposables.Disposable {
    INSTANCE;

    @Override
    public void dispose() {
    }

    @Override
    public boolean isDisposed() {
        return true;
    }
}
