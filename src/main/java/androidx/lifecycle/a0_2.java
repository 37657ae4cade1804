package androidx.lifecycle;

import java.util.concurrent.atomic.AtomicReference;
import org.reactivestreams.Publisher;
import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

/**
 * A LiveData fed by a reactive-streams Publisher (AndroidX's LiveDataReactiveStreams.fromPublisher,
 * under the short name the app's compiled code uses): it subscribes while it has active observers
 * and cancels when the last one goes away. Values are posted to the main thread; an error from the
 * publisher is rethrown there.
 */
public final class a0_2<T> extends LiveData<T> {
    private final Publisher<T> publisher;
    private final AtomicReference<Subscription> subscription = new AtomicReference<>();

    public a0_2(Publisher<T> publisher) {
        this.publisher = publisher;
    }

    @Override
    protected void onActive() {
        super.onActive();
        publisher.subscribe(new Subscriber<T>() {
            @Override
            public void onSubscribe(Subscription s) {
                if (subscription.compareAndSet(null, s)) {
                    s.request(Long.MAX_VALUE);
                } else {
                    s.cancel();
                }
            }

            @Override
            public void onNext(T item) {
                postValue(item);
            }

            @Override
            public void onError(Throwable error) {
                subscription.set(null);
                android.os.Handler handler = new android.os.Handler(android.os.Looper.getMainLooper());
                handler.post(() -> {
                    throw new RuntimeException("LiveData does not handle errors. Errors from publishers should be handled upstream and propagated as state", error);
                });
            }

            @Override
            public void onComplete() {
                subscription.set(null);
            }
        });
    }

    @Override
    protected void onInactive() {
        super.onInactive();
        Subscription s = subscription.getAndSet(null);
        if (s != null) {
            s.cancel();
        }
    }
}
