/*
 * Serves as one observer for Single, Maybe, Observable and Completable sources, holding the
 * upstream Disposable in itself. onSuccess, onComplete and onError mark it disposed before running
 * a callback, while onNext delivers only while it is not disposed. Callbacks are matched by
 * runtime type, and one of no matching type is skipped without error.
 */
package observers;

import app.functional.ThrowingConsumer;
import app.functional.ThrowingRunnable;

import io.reactivex.rxjava3.core.CompletableObserver;
import io.reactivex.rxjava3.core.MaybeObserver;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.exceptions.CompositeException;
import io.reactivex.rxjava3.exceptions.Exceptions;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.internal.disposables.DisposableHelper;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;

import java.util.concurrent.atomic.AtomicReference;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Subscribes to a stream with two callbacks, one for each value (or for completion) and one for
 * the error, and can be disposed to stop listening. A callback may be a consumer or action of the
 * app or of RxJava, or a Kotlin function. An error thrown by a callback goes to RxJava's error
 * handler.
 */
public final class CallbackObserver extends AtomicReference<Disposable>
        implements SingleObserver<Object>, MaybeObserver<Object>, Observer<Object>, CompletableObserver, Disposable {

    public final Object onSuccess;
    public final Object onError;

    public CallbackObserver(Object onSuccess, Object onError) {
        this.onSuccess = onSuccess;
        this.onError = onError;
    }

    @Override
    public void onSubscribe(Disposable d) {
        // setOnce accepts only the first subscription. A second one is disposed and reported to
        // RxJavaPlugins, and if this observer was already disposed, the new upstream is disposed
        // at once.
        DisposableHelper.setOnce(this, d);
    }

    @Override
    public void onSuccess(Object value) {
        // Marking it disposed first makes isDisposed true inside the callback and turns a
        // dispose() made there into a no-op. The finished upstream is dropped without being
        // disposed.
        lazySet(DisposableHelper.DISPOSED);
        deliver(value);
    }

    @Override
    public void onNext(Object value) {
        // After dispose(), later values are dropped even if the upstream still emits.
        if (!isDisposed()) {
            deliver(value);
        }
    }

    @Override
    public void onComplete() {
        lazySet(DisposableHelper.DISPOSED);
        try {
            // Action is checked first, then the app's ThrowingRunnable, then a Kotlin Function0. A
            // consumer-type onSuccess does nothing on completion.
            if (onSuccess instanceof Action) {
                ((Action) onSuccess).run();
            } else if (onSuccess instanceof ThrowingRunnable) {
                ((ThrowingRunnable) onSuccess).run();
            } else if (onSuccess instanceof Function0) {
                ((Function0<?>) onSuccess).invoke();
            }
        } catch (Throwable t) {
            // throwIfFatal rethrows VirtualMachineError, ThreadDeath and LinkageError instead of
            // reporting them.
            Exceptions.throwIfFatal(t);
            RxJavaPlugins.onError(t);
        }
    }

    @Override
    public void onError(Throwable error) {
        lazySet(DisposableHelper.DISPOSED);
        try {
            call(onError, error);
        } catch (Throwable t) {
            Exceptions.throwIfFatal(t);
            // The stream's error and the callback's failure are reported together, so neither is
            // lost.
            RxJavaPlugins.onError(new CompositeException(error, t));
        }
    }

    private void deliver(Object value) {
        try {
            call(onSuccess, value);
        } catch (Throwable t) {
            Exceptions.throwIfFatal(t);
            RxJavaPlugins.onError(t);
        }
    }

    @SuppressWarnings("unchecked")
    private static void call(Object callback, Object value) throws Throwable {
        // ThrowingConsumer is tested before RxJava's Consumer, so an object that implements both
        // is called once, as a ThrowingConsumer. A null callback matches no branch.
        if (callback instanceof ThrowingConsumer) {
            ((ThrowingConsumer<Object>) callback).accept(value);
        } else if (callback instanceof Consumer) {
            ((Consumer<Object>) callback).accept(value);
        } else if (callback instanceof Function1) {
            ((Function1<Object, ?>) callback).invoke(value);
        }
    }

    @Override
    public void dispose() {
        // Swaps in the DISPOSED marker and disposes the held upstream, if any; later calls do
        // nothing more.
        DisposableHelper.dispose(this);
    }

    @Override
    public boolean isDisposed() {
        return get() == DisposableHelper.DISPOSED;
    }
}
