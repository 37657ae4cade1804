package app.streams

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleObserver

/**
 * Single of the source's first value, after which the source is disposed (Rx firstOrError). A
 * source that completes empty gives NoSuchElementException.
 */
class BufferCollector<T : Any>(
    private val source: ObservableSource<T>,
) : Single<T>() {
    override fun subscribeActual(observer: SingleObserver<in T>) {
        Observable.wrap(source).firstOrError().subscribe(observer)
    }
}
