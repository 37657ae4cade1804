package kg;

import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.core.SingleSource;

/**
 * RxJava's observeOn on a Single, under the short name the app's compiled code uses: the value or
 * error of the source is delivered on the given scheduler.
 */
public final class i_2<T> extends Single<T> {
    public final SingleSource<T> source;
    public final Scheduler scheduler;

    public i_2(SingleSource<T> source, Scheduler scheduler) {
        this.source = source;
        this.scheduler = scheduler;
    }

    @Override
    protected void subscribeActual(SingleObserver<? super T> observer) {
        Single.wrap(source).observeOn(scheduler).subscribe(observer);
    }
}
