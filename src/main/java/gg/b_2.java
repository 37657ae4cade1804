package gg;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableObserver;
import io.reactivex.rxjava3.core.CompletableSource;
import io.reactivex.rxjava3.core.Scheduler;

/**
 * RxJava's observeOn on a Completable, under the short name the app's compiled code uses: the
 * completion or error of the source is delivered on the given scheduler.
 */
public final class b_2 extends Completable {
    public final CompletableSource source;
    public final Scheduler scheduler;

    public b_2(CompletableSource source, Scheduler scheduler) {
        this.source = source;
        this.scheduler = scheduler;
    }

    @Override
    protected void subscribeActual(CompletableObserver observer) {
        Completable.wrap(source).observeOn(scheduler).subscribe(observer);
    }
}
