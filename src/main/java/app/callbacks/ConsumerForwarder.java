/*
 * Adapts a wrapped hh.l_2 for RxJava. accept calls its invoke and discards the result. test
 * returns that result cast to Boolean, so a null or non-Boolean result makes test throw.
 */
package app.callbacks;

import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Predicate;

/**
 * Passes each received value on to the wrapped function.
 */
public final class ConsumerForwarder implements Consumer, Predicate {
    public final int kind;
    public final hh.l_2 consumer;

    public ConsumerForwarder(hh.l_2 function, int kind) {
        this.kind = kind;
        this.consumer = function;
    }

    @Override
    public final boolean test(Object obj) {
        return (Boolean) consumer.invoke(obj);
    }

    @Override
    public final void accept(Object obj) {
        consumer.invoke(obj);
    }
}
