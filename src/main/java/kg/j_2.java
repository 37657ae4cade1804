package kg;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.core.SingleSource;

/**
 * RxJava's onErrorReturn on a Single, under the short name the app's compiled code uses: a value
 * passes unchanged, an error is turned into a value by the function.
 */
public final class j_2<T> extends Single<T> {
    public final SingleSource<T> source;
    public final bg.f<? super Throwable, ? extends T> valueSupplier;

    public j_2(SingleSource<T> source, bg.f<? super Throwable, ? extends T> valueSupplier) {
        this.source = source;
        this.valueSupplier = valueSupplier;
    }

    @Override
    protected void subscribeActual(SingleObserver<? super T> observer) {
        Single.wrap(source).onErrorReturn(error -> valueSupplier.apply(error)).subscribe(observer);
    }
}
