package flowable;

import io.reactivex.rxjava3.core.FlowableSubscriber;

/**
 * A Reactive Streams subscriber for the app's flowables (RxJava's FlowableSubscriber contract:
 * onSubscribe is called once, before any other signal).
 */
public interface FlowSubscriber<T> extends FlowableSubscriber<T> {
}
