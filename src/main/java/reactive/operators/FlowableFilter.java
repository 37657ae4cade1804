/*
 * Mirrors the source to the subscriber and ends the stream right after the first item that
 * satisfies the predicate, with that item already delivered. Each subscriber gets its own
 * FilterSubscriber. Its done flag drops any item, error or completion that arrives after the
 * stream has ended.
 */
package reactive.operators;

import app.dispatch2.FilterPredicate;
import lb.w0_2;
import io.reactivex.rxjava3.functions.Predicate;

/**
 * Relays items until one matches the predicate, then completes.
 */
public final class FlowableFilter<T> extends hg.a_2<T, T> {

    /**
     * the test predicate
     */
    public final Predicate<? super T> predicate;

    public FlowableFilter(ig.b_2 source, FilterPredicate predicate) {
        super(source);
        this.predicate = predicate;
    }

    @Override
    public final void c(h40.b_2<? super T> observer) {
        // A new FilterSubscriber per subscriber keeps done and upstream separate between
        // subscriptions.
        c.b(new FilterSubscriber<>(observer, predicate));
    }

    /**
     * Relays each item downstream and completes once the predicate matches one.
     */
    public static final class FilterSubscriber<T> implements xf.f<T>, h40.c_2 {
        /**
         * the test predicate
         */
        public final Predicate<? super T> predicate;

        /**
         * the upstream subscription
         */
        public h40.c_2 upstream;

        /**
         * if done
         */
        public boolean done;

        /**
         * the downstream
         */
        public final h40.b_2<? super T> downstream;

        public FilterSubscriber(h40.b_2<? super T> downstream, Predicate<? super T> predicate) {
            this.downstream = downstream;
            this.predicate = predicate;
        }

        @Override
        public final void c(h40.c_2 subscription) {
            // Stores the subscription and hands this subscriber downstream only when
            // og.d_2.validate accepts it.
            if (og.d_2.validate(this.upstream, subscription)) {
                this.upstream = subscription;
                downstream.c(this);
            }
        }

        @Override
        public final void d(T value) {
            if (done) return;
            // The item is emitted before it is tested, so the matching item reaches downstream:
            // with items 1, 2, 3 and a test of x == 2, downstream sees 1 and 2, then completion.
            downstream.d(value);

            boolean ex;
            try {
                ex = predicate.test(value);
            } catch (Throwable throwable) {
                w0_2.h0(throwable);
                upstream.cancel();
                onError(throwable);
                return;
            }

            if (ex) {
                // done is set before cancelling so that any item or signal the upstream still
                // sends is dropped.
                done = true;
                upstream.cancel();
                downstream.b();
            }
        }

        @Override
        public final void onError(Throwable t) {
            if (done) {
                sg.a_2.b(t);
                return;
            }
            done = true;
            downstream.onError(t);
        }

        @Override
        public final void b() {
            if (done) return;
            done = true;
            downstream.b();
        }

        @Override
        public final void request(long n) {
            // Requests pass straight through to upstream; nothing is buffered here.
            upstream.request(n);
        }

        @Override
        public final void cancel() {
            upstream.cancel();
        }
    }
}
