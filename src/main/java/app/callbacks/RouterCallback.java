/*
 * Adapts a wrapped hh.l_2 to four callback interfaces. apply returns invoke's result unchanged,
 * and d and accept call invoke but discard its result. test casts the result to Boolean and throws
 * when it is null or of another type.
 */
package app.callbacks;

import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Predicate;

/**
 * Passes each received value on to the wrapped function.
 */
public final class RouterCallback implements bg.f, Consumer, Predicate, androidx.lifecycle.d0_2 {
    public final int kind;
    public final hh.l_2 consumer;

    public RouterCallback(hh.l_2 function, int kind) {
        this.kind = kind;
        this.consumer = function;
    }

    @Override
    public final Object apply(Object obj) {
        return consumer.invoke(obj);
    }

    @Override
    public final void d(Object obj) {
        consumer.invoke(obj);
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
