package app.singles

import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleObserver
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.Function

/**
 * Single that maps the source's value to another single and emits what that one emits (Rx
 * flatMap). An error of either single reaches the observer.
 */
class FlatMapSingle<T : Any, R : Any>(
    private val source: SingleSource<T>,
    private val mapper: Function<in T, out SingleSource<out R>>,
) : Single<R>() {
    override fun subscribeActual(observer: SingleObserver<in R>) {
        Single.wrap(source).flatMap(mapper).subscribe(observer)
    }
}
