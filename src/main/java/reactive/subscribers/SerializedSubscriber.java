/*
 * Wraps a downstream Subscriber so that it is subscribed only once, sees signals one at a time and
 * gets a single terminal event. The inherited AtomicInteger counts work in progress: onNext emits
 * only when it moves the count from 0 to 1. A terminal signal that finds the count non-zero leaves
 * its error in errors and its increment on the count, so the emitting thread delivers it after
 * decrementing. Requests made before the upstream arrives are kept in requested and forwarded by
 * SubscriptionHelper.deferredSetOnce.
 */
package reactive.subscribers;

import androidx.fragment.app.o_2;
import app.scheduler.SchedulerUtils;
import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;
import io.reactivex.rxjava3.internal.subscriptions.SubscriptionHelper;
import util.ErrorCollector;
import flowable.FlowSubscriber;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

public final class SerializedSubscriber<T> extends AtomicInteger
        implements FlowSubscriber<T>, Subscription
{
    public final Subscriber<? super T> downstream;
    public final ErrorCollector errors;

    public final AtomicLong requested;
    public final AtomicReference<Subscription> upstream;

    public final AtomicBoolean subscribed;
    public volatile boolean done;

    public SerializedSubscriber(Subscriber<? super T> s)
    {
        this.downstream = s;
        this.errors = new ErrorCollector();

        this.requested = new AtomicLong();
        this.upstream = new AtomicReference<>();

        this.subscribed = new AtomicBoolean();
    }

    @Override
    public final void onComplete()
    {
        final Subscriber<? super T> downstream = this.downstream;
        final ErrorCollector errors = this.errors;

        done = true;

        // Only the caller that raises the count from 0 delivers. Example: during an emission the
        // count is 1 and this makes it 2; onNext's decrement then yields 1, not 0, so that thread
        // sends the terminal signal.
        if (getAndIncrement() == 0)
        {
            final Throwable current = errors.terminate();

            if (current != null) { downstream.onError(current); }
            else { downstream.onComplete(); }
        }
    }

    @Override
    public final void onSubscribe(Subscription s)
    {
        if (subscribed.compareAndSet(false,true))
        {
            // The downstream gets this wrapper before s is attached, so any request it makes now
            // is buffered in requested until deferredSetOnce stores s and forwards the total.
            downstream.onSubscribe(this);
            SubscriptionHelper.deferredSetOnce(upstream, requested, s);
        }
        else {
            s.cancel();
            cancel();

            // A second onSubscribe cancels the new subscription and the stored one, then reports
            // the rule breach as an error.
            onError(new IllegalStateException("§2.12 violated: onSubscribe must be called at most once"));
        }
    }

    @Override
    public final void cancel() { if (!done) { SubscriptionHelper.cancel(upstream); } }

    @Override
    public final void onNext(T value)
    {
        final Subscriber<? super T> downstream = this.downstream;
        final ErrorCollector errors = this.errors;

        if (get() == 0 && compareAndSet(0, 1))
        {
            downstream.onNext(value);

            // a terminal event arrived while emitting; deliver it now
            if (decrementAndGet() != 0) {
                final Throwable current = errors.terminate();

                if (current != null) { downstream.onError(current); }
                else { downstream.onComplete(); }
            }
        }
    }

    @Override
    public final void onError(Throwable t)
    {
        final Subscriber<? super T> downstream = this.downstream;
        final ErrorCollector errors = this.errors;

        done = true;

        // When errors does not accept t, the error bypasses the downstream and goes to
        // SchedulerUtils.onError.
        if (errors.add(t))
        {
            if (getAndIncrement() == 0) { downstream.onError(errors.terminate()); }
        }
        else { SchedulerUtils.onError(t); }
    }

    @Override
    public final void request(long n)
    {
        // A zero or negative amount is never forwarded; it cancels the upstream and is reported
        // downstream as an IllegalArgumentException.
        if (n <= 0)
        {
            cancel();
            onError(new IllegalArgumentException(o_2.f("§3.9 violated: positive request amount required but it was ", n)));
        }
        else { SubscriptionHelper.deferredRequest(upstream, requested, n); }
    }
}
