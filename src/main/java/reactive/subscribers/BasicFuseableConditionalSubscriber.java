/*
 * Base for an intermediate stage that sits between an upstream Subscription and a Reactive Streams
 * downstream, and hands itself to that downstream as both subscription and fusable queue.
 * onSubscribe stores the upstream and, when the upstream is itself fusable, also keeps it as
 * queue. request and cancel are forwarded to the stored subscription, and clear and isEmpty to
 * queue. done guards the two terminal calls, so the downstream sees at most one of onComplete or
 * onError.
 */
package reactive.subscribers;

import app.scheduler.SchedulerUtils;
import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;
import io.reactivex.rxjava3.internal.subscriptions.SubscriptionHelper;
import reactive.queue.FusableSubscriber;
import flowable.FlowSubscriber;

public abstract class BasicFuseableConditionalSubscriber<T, R> implements FlowSubscriber<T>, FusableSubscriber<R>
{
    public final Subscriber<? super R> downstream;

    public Subscription subscription;

    public FusableSubscriber<T> queue;

    public boolean done;

    public BasicFuseableConditionalSubscriber(Subscriber<? super R> downstream) { this.downstream = downstream; }

    @Override
    public void onComplete() { if (!done) { done = true; downstream.onComplete(); } }

    @Override
    public final void onSubscribe(Subscription s)
    {
        if (SubscriptionHelper.validate(subscription, s))
        {
            subscription = s;

            if (s instanceof FusableSubscriber) { queue = (FusableSubscriber<T>) s; }

            // The downstream receives this wrapper, not s, so its request and cancel calls pass
            // through the methods below.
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
        // A second terminal error cannot go downstream once done is set, so it is routed to
        // SchedulerUtils.onError instead.
        if (done) { SchedulerUtils.onError(t); }
        else { done = true; downstream.onError(t); }
    }

    @Override
    public final void request(long n) { subscription.request(n); }
}
