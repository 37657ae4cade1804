package app.streams

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.functions.Predicate

/**
 * Observable that passes on only the source's values the predicate accepts (Rx filter).
 */
class FilteredBuffer<T : Any>(
    private val source: ObservableSource<T>,
    private val predicate: Predicate<in T>,
) : Observable<T>() {
    override fun subscribeActual(observer: Observer<in T>) {
        Observable.wrap(source).filter(predicate).subscribe(observer)
    }
}
