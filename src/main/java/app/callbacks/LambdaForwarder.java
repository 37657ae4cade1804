/*
 * Lets one hh.l_2 act as an RxJava Predicate and Consumer. test unboxes invoke's result as a
 * Boolean and throws if it is null or another type, while accept ignores the result.
 */
package app.callbacks;

import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Predicate;

/**
 * Passes each received value on to the wrapped function.
 */
public final class LambdaForwarder implements Predicate, Consumer {
    public final int kind;
    public final hh.l_2 consumer;

    public LambdaForwarder(hh.l_2 function, int kind) {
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
