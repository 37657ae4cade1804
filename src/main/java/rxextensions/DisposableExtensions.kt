package rxextensions

import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable

/**
 * Helpers for keeping subscriptions in a composite, so they end together.
 */
object DisposableExtensions {
    /** Adds [disposable] to [disposables] and returns it. */
    fun addTo(disposables: CompositeDisposable, disposable: Disposable): Disposable {
        disposables.add(disposable)
        return disposable
    }
}
