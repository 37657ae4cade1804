package fg

import io.reactivex.rxjava3.observers.DisposableSingleObserver

/**
 * A Single observer under the short name the app's compiled code uses: the value goes to
 * [onSuccessAction], an error to [onErrorAction]. It is a Disposable, so the view models can keep
 * it with their other subscriptions.
 */
class g_2<T : Any>(
    private val onSuccessAction: (T) -> Unit,
    private val onErrorAction: (Throwable) -> Unit
) : DisposableSingleObserver<T>() {

    override fun onSuccess(t: T) {
        onSuccessAction(t)
    }

    override fun onError(e: Throwable) {
        onErrorAction(e)
    }
}
