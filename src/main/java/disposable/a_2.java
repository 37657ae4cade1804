package disposable;

import io.reactivex.rxjava3.disposables.CompositeDisposable;

/**
 * The subscriptions of one owner (a view model, an activity): added as they are made, and cleared
 * (e) or disposed together when the owner goes. After dispose, an added subscription is disposed
 * at once.
 */
public final class a_2 implements Disposable, io.reactivex.rxjava3.disposables.Disposable {
    private final CompositeDisposable subscriptions = new CompositeDisposable();

    public boolean add(io.reactivex.rxjava3.disposables.Disposable subscription) {
        return subscriptions.add(subscription);
    }

    /** Disposes the subscriptions held so far; later ones can still be added. */
    public void e() {
        subscriptions.clear();
    }

    @Override
    public void dispose() {
        subscriptions.dispose();
    }

    @Override
    public boolean isDisposed() {
        return subscriptions.isDisposed();
    }
}
