/*
 * Turns a Flowable into a single-value result: it requests everything, keeps at most one item, and
 * on completion emits that item or the default. It fails with NoSuchElementException when neither
 * exists, and with IllegalArgumentException on a second item. The shown constructor fixes
 * defaultValue to null, so an empty source always ends in NoSuchElementException. b() offers the
 * same check as a SingleOrDefault over the same source.
 */
package reactive.operators;

import java.util.NoSuchElementException;

import xf.n_2;
import xf.p_2;

/**
 * Emits single item or a default item if the Single Flowable emits no items.
 *
 * @param <T> the value type
 */
final public class SingleElement<T> extends n_2<T> implements eg.b_2<T> {
    /**
     * the source
     */
    public final xf.e_2<T> source;

    /**
     * the default value
     */
    public final T defaultValue;

    public SingleElement(hg.j_2 source) {
        this.source = source;
        this.defaultValue = null;
    }

    @Override
    public final SingleOrDefault b() {
        // Returns a new SingleOrDefault on each call, passing the same source and defaultValue.
        return new SingleOrDefault<>(source, defaultValue);
    }

    @Override
    final public void h(p_2<? super T> observer) {
        source.b(new SingleElementSubscriber<>(observer, defaultValue));
    }

    public static final class SingleElementSubscriber<T> implements xf.f<T>, zf.b_2 {
        /**
         * the upstream subscription
         */
        public h40.c_2 upstream;

        /**
         * the default value
         */
        public final T defaultValue;

        /**
         * the next value
         */
        public T value;

        /**
         * the downstream
         */
        public final p_2<? super T> downstream;

        /**
         * if done
         */
        public boolean done;

        public SingleElementSubscriber(p_2<? super T> observer, T defaultValue) {
            this.downstream = observer;
            this.defaultValue = defaultValue;
        }

        @Override
        final public void c(h40.c_2 subscription) {
            if (og.d_2.validate(upstream, subscription)) {
                upstream = subscription;
                downstream.a(this);
                // Long.MAX_VALUE is requested only after downstream.a(this), so the whole source
                // flows and the second-item check can run.
                subscription.request(Long.MAX_VALUE);
            }
        }

        @Override
        final public void d(T t) {
            if (done) return;

            /**
             * here is Single so there is only one element
             */
            if (value != null) {
                // On a second item it stops at once: done blocks later signals, and upstream is
                // cancelled and replaced by CANCELLED so isDisposed() reports true.
                done = true;
                upstream.cancel();
                upstream = og.d_2.CANCELLED;
                downstream.onError(new IllegalArgumentException("Sequence contains more than one element!"));
                return;
            }

            value = t;
        }

        @Override
        final public void onError(Throwable t) {
            if (done) {
                sg.a_2.b(t);
                return;
            }

            done = true;
            // After any terminal signal, upstream is CANCELLED, so isDisposed() returns true.
            upstream = og.d_2.CANCELLED;
            downstream.onError(t);
        }

        @Override
        final public void b() {
            if (done) return;

            done = true;
            upstream = og.d_2.CANCELLED;
            T v = value;
            // value is cleared before emitting, so the subscriber keeps no reference to the item.
            value = null;

            // With no item and a null defaultValue, v stays null and the NoSuchElementException
            // branch is taken.
            if (v == null) {
                v = defaultValue;
            }

            if (v != null) {
                downstream.onSuccess(v);
            }
            else {
                downstream.onError(new NoSuchElementException());
            }
        }

        @Override
        public final void dispose() {
            upstream.cancel();
            upstream = og.d_2.CANCELLED;
        }

        @Override
        public final boolean isDisposed() {
            return upstream == og.d_2.CANCELLED;
        }
    }
}
