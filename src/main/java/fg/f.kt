package fg

import io.reactivex.rxjava3.observers.DisposableCompletableObserver

/**
 * A Completable observer under the short name the app's compiled code uses: completion runs
 * [onCompleteAction], an error goes to [onErrorAction]. It is a Disposable, so the view models can
 * keep it with their other subscriptions.
 */
class f(
    private val onCompleteAction: () -> Unit,
    private val onErrorAction: (Throwable) -> Unit
) : DisposableCompletableObserver() {

    override fun onComplete() {
        onCompleteAction()
    }

    override fun onError(e: Throwable) {
        onErrorAction(e)
    }
}
