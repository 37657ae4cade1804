package cast.framework

import io.reactivex.rxjava3.disposables.Disposable

/**
 * Adds the subscription to these subscriptions, so it is disposed with them.
 */
fun disposable.a_2.attachListener(subscription: Disposable) {
    add(subscription)
}
