/*
 * Wraps an hh.l_2 for RxJava. accept calls invoke and drops the result. test casts that result to
 * Boolean, so a null or non-Boolean value makes test throw instead of returning.
 */
package app.callbacks;

import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Predicate;

/**
 * Passes each received value on to the wrapped function.
 */
public final class PredicateForwarder implements Consumer, Predicate {
    public final int kind;
    public final hh.l_2 consumer;

    public PredicateForwarder(hh.l_2 function, int kind) {
        this.kind = kind;
        this.consumer = function;
    }

    @Override
    public final void accept(Object obj) {
        consumer.invoke(obj);
    }

    @Override
    public final boolean test(Object obj) {
        return (Boolean) consumer.invoke(obj);
    }
}
