/*
 * A terminal subscriber that runs caller-supplied callbacks on subscription, on each item and on
 * errors, and can be disposed. The inherited AtomicReference holds the upstream subscription.
 * SubscriptionHelper.CANCELLED stored in it marks both disposal and termination, so after onError
 * or onComplete, later items are ignored and a late error goes to SchedulerUtils.onError. If the
 * onSubscribe or onNext callback throws, the upstream is cancelled and the failure becomes
 * onError. A failure in a terminal callback goes to SchedulerUtils.onError.
 */
package reactive.subscribers;

import app.dispatch2.ActionRequired;
import app.factory2.PlayableUseCase;
import app.functional.ThrowingAction;
import app.functional.ThrowingConsumer;
import app.scheduler.SchedulerUtils;
import app.util.Actions;
import io.reactivex.rxjava3.exceptions.CompositeException;
import disposable.Disposable;
import org.reactivestreams.Subscription;
import common.BundleUtils;
import io.reactivex.rxjava3.internal.subscriptions.SubscriptionHelper;
import reactive.operators.SubscriptionConsumer;
import flowable.FlowSubscriber;

import java.util.concurrent.atomic.AtomicReference;

public final class CallbackSubscriber<T> extends AtomicReference<Subscription>
        implements FlowSubscriber<T>, Subscription, Disposable
{
    public final ThrowingConsumer<? super T> onNextConsumer;
    public final ThrowingConsumer<? super Throwable> onErrorConsumer;
    public final ThrowingAction onCompleteAction;
    public final ThrowingConsumer<? super Subscription> onSubscribeConsumer;

    public CallbackSubscriber(ActionRequired onNextAction, PlayableUseCase onErrorAction,
                              SubscriptionConsumer onSubscribeAction)
    {
        // Completion has no caller-supplied callback here, so onComplete always runs
        // Actions.EMPTY_ACTION.
        this.onCompleteAction = Actions.EMPTY_ACTION;
        this.onNextConsumer = onNextAction;
        this.onErrorConsumer = onErrorAction;
        this.onSubscribeConsumer = onSubscribeAction;
    }

    @Override
    public final void onComplete()
    {
        if (get() != SubscriptionHelper.CANCELLED)
        {
            // mark as terminated before running the callback
            lazySet(SubscriptionHelper.CANCELLED);

            try { onCompleteAction.run(); }
            catch (Throwable e) { BundleUtils.checkFatal(e); SchedulerUtils.onError(e); }
        }
    }

    @Override
    public final void onSubscribe(Subscription s)
    {
        if (SubscriptionHelper.setOnce(this, s))
        {
            // The consumer receives this object rather than s, so its request and cancel calls go
            // through request and cancel below.
            try { onSubscribeConsumer.accept(this); }
            catch (Throwable e) {
                BundleUtils.checkFatal(e);
                s.cancel();
                // s.cancel() stops the upstream first; onError then marks the reference CANCELLED
                // and runs the error callback once.
                onError(e);
            }
        }
    }

    @Override
    public final void cancel() { SubscriptionHelper.cancel(this); }

    @Override
    public final void onNext(T value)
    {
        if (!isDisposed())
        {
            try { onNextConsumer.accept(value); }
            catch (Throwable t) {
                BundleUtils.checkFatal(t);
                get().cancel();
                onError(t);
            }
        }
    }

    @Override
    public final void dispose() { SubscriptionHelper.cancel(this); }

    @Override
    public final boolean isDisposed() { return get() == SubscriptionHelper.CANCELLED; }

    @Override
    public final void onError(Throwable t)
    {
        if (get() != SubscriptionHelper.CANCELLED)
        {
            lazySet(SubscriptionHelper.CANCELLED);

            try { onErrorConsumer.accept(t); }
            catch (Throwable e) {
                BundleUtils.checkFatal(e);
                // Both the original error and the callback's own failure are kept by wrapping them
                // in one CompositeException.
                SchedulerUtils.onError(new CompositeException(t, e));
            }
        }
        else { SchedulerUtils.onError(t); }
    }

    @Override
    public final void request(long n)
    {
        get().request(n);
    }
}
