/*
 * Same bridging base as the conditional variant, but the downstream is a ResultFlow rather than a
 * plain Subscriber. The upstream subscription is stored once in onSubscribe and kept as queue when
 * it is fusable. request and cancel go to the upstream, and clear and isEmpty go to queue. The
 * done flag lets only the first terminal signal through.
 */
package reactive.subscribers;

import app.scheduler.SchedulerUtils;
import org.reactivestreams.Subscription;
import io.reactivex.rxjava3.internal.subscriptions.SubscriptionHelper;
import reactive.queue.FusableSubscriber;
import reactive.queue.ResultFlow;

public abstract class BasicFuseableSubscriber<T, R> implements ResultFlow<T>, FusableSubscriber<R>
{
    public final ResultFlow<? super R> downstream;

    public Subscription subscription;

    public FusableSubscriber<T> queue;

    public boolean done;

    public BasicFuseableSubscriber(ResultFlow<? super R> downstream) { this.downstream = downstream; }

    @Override
    public void onComplete() { if (!done) { done = true; downstream.onComplete(); } }

    @Override
    public final void onSubscribe(Subscription s)
    {
        if (SubscriptionHelper.validate(subscription, s))
        {
            subscription = s;

            if (s instanceof FusableSubscriber) { queue = (FusableSubscriber<T>) s; }

            // Passing this instead of s routes the downstream's request and cancel through this
            // stage.
            downstream.onSubscribe(this);
        }
    }

    @Override
    public final void cancel() { subscription.cancel(); }

    @Override
    public final void clear() { queue.clear(); }

    @Override
    public final boolean isEmpty() { return queue.isEmpty(); }

    @Override
    public final boolean offer(R value)
    {
        throw new UnsupportedOperationException("Should not be called!");
    }

    @Override
    public void onError(Throwable t)
    {
        // Once done is set, later errors bypass the downstream and go to SchedulerUtils.onError.
        if (done) { SchedulerUtils.onError(t); }
        else { done = true; downstream.onError(t); }
    }

    @Override
    public final void request(long n) { subscription.request(n); }
}
