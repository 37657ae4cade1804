package kg;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.core.SingleSource;

/**
 * RxJava's map on a Single, under the short name the app's compiled code uses: the source's value
 * is passed through the mapper and its result is delivered.
 */
public final class h_2<T, R> extends Single<R> {
    public final SingleSource<T> source;
    public final bg.f<? super T, ? extends R> mapper;

    public h_2(SingleSource<T> source, bg.f<? super T, ? extends R> mapper) {
        this.source = source;
        this.mapper = mapper;
    }

    @Override
    protected void subscribeActual(SingleObserver<? super R> observer) {
        Single.wrap(source).<R>map(value -> mapper.apply(value)).subscribe(observer);
    }
}
