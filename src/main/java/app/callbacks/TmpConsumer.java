/*
 * Routes both RxJava's accept and the Google Play services task OnSuccessListener callback to the
 * wrapped hh.l_2's invoke. Both paths discard whatever invoke returns.
 */
package app.callbacks;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * Passes each received value on to the wrapped function.
 */
public final class TmpConsumer implements Consumer, com.google.android.gms.tasks.OnSuccessListener {
    public final int kind;
    public final hh.l_2 consumer;

    public TmpConsumer(hh.l_2 function, int kind) {
        this.kind = kind;
        this.consumer = function;
    }

    @Override
    public final void accept(Object obj) {
        consumer.invoke(obj);
    }

    @Override
    public final void onSuccess(Object obj) {
        consumer.invoke(obj);
    }
}
