package tg;

import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * RxJava's shared schedulers under the short names the app's compiled code reads: a is the
 * computation scheduler, b the io one.
 */
public final class a_2 {
    public static final Scheduler a = Schedulers.computation();
    public static final Scheduler b = Schedulers.io();

    private a_2() {
    }
}
