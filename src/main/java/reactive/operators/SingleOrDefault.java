/*
 * Works like SingleElement but as a Flowable operator. It requests the whole source, stores at
 * most one item in c, and errors with IllegalArgumentException on a second item. On completion it
 * passes the stored item or defaultValue to e. The constructor always sets throwIfEmpty to true,
 * so an empty source with a null default ends in NoSuchElementException.
 */
package reactive.operators;

import java.util.NoSuchElementException;

/**
 * Filters out all but the one item emitted by the source Flowable.
 *
 * @param <T> the value type
 */
public final class SingleOrDefault<T> extends hg.a_2<T, T> {

    /**
     * the default value
     */
    public final T defaultValue;

    /**
     * true if throw the exception if empty
     */
    public final boolean throwIfEmpty;

    /**
     * defaultValue is cast to T without a check, and throwIfEmpty is fixed to true.
     */
    public SingleOrDefault(xf.e_2 source, Object defaultValue) {
        super(source);
        this.defaultValue = (T) defaultValue;
        this.throwIfEmpty = true;
    }

    @Override
    public final void c(h40.b_2<? super T> observer) {
        // A new subscriber per subscription, each carrying the same two settings.
        c.b(new SingleOrDefaultSubscriber<>(observer, defaultValue, throwIfEmpty));
    }

    public static final class SingleOrDefaultSubscriber<T> extends og.b_2<T> implements xf.f<T> {
        /**
         * The default value
         */
        public final T defaultValue;

        /**
         * if is empty, throw the exception
         */
        public final boolean throwIfEmpty;

        /**
         * the upstream subscription
         */
        public h40.c_2 upstream;

        /**
         * if done
         */
        public boolean done;

        public SingleOrDefaultSubscriber(h40.b_2<? super T> observer, T defaultValue, boolean throwIfEmpty) {
            super(observer);
            this.defaultValue = defaultValue;
            this.throwIfEmpty = throwIfEmpty;
        }

        @Override
        final public void c(h40.c_2 subscription) {
            if (og.d_2.validate(upstream, subscription)) {
                upstream = subscription;
                a.c(this);
                // The request is unbounded so that completion arrives and a second item can be
                // detected.
                subscription.request(Long.MAX_VALUE);
            }
        }

        @Override
        public final void d(T t) {
            if (done) return;
            // a second element is an error
            if (c != null) {
                // done is set first, so the upstream's later signals, including its own
                // completion, are ignored.
                done = true;
                upstream.cancel();
                a.onError(new IllegalArgumentException("Sequence contains more than one element!"));
                return;
            }

            c = t;
        }

        @Override
        final public void onError(Throwable t) {
            if (done) {
                sg.a_2.b(t);
                return;
            }

            done = true;
            a.onError(t);
        }

        @Override
        final public void b() {
            if (done)
                return;

            done = true;
            T v = c;
            // c is cleared before emitting, so the value is not held after completion.
            c = null;

            // Example: the source completes empty with a null defaultValue, so v is null;
            // throwIfEmpty is true, so downstream gets NoSuchElementException.
            if (v == null) {
                v = defaultValue;
            }
            if (v == null) {
                if (throwIfEmpty) {
                    a.onError(new NoSuchElementException());
                }
                else {
                    a.b();
                }
            }
            else {
                e(v);
            }
        }

        @Override
        public final void cancel() {
            set(4);
            // c is cleared before upstream is cancelled, so a cancelled subscriber keeps no item.
            c = null;
            upstream.cancel();
        }
    }
}
