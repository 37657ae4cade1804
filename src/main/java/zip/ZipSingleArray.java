/*
 * Zips several Single sources: once every source succeeds, their values go through a zipper
 * function in source order and its result is emitted, while the first error is emitted instead if
 * a source fails. The downstream first receives a ZipCoordinator as its disposable, and then one
 * ZipInnerObserver per source is subscribed in index order. Each inner stores its value in the
 * coordinator's shared array and decrements its pending count, and the inner that reaches zero
 * runs the zipper. A single source skips the coordinator and is mapped directly.
 */
package zip;

import app.functional.ThrowingFunction;
import app.scheduler.SchedulerUtils;
import app.util.FunctionAdapters;
import app.util.Preconditions;
import common.BundleUtils;
import disposable.Disposable;
import disposal.DisposableHelper;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import reactive.Single;
import reactive.SingleObserver;
import reactive.SingleSource;

public final class ZipSingleArray<T, R> extends Single<R> {
    /**
     * Receives an Object array whose slot i holds the value from sources[i], and must not return
     * null.
     */
    public final ThrowingFunction<? super Object[], ? extends R> zipper;
    public final SingleSource<? extends T>[] sources;

    public ZipSingleArray(FunctionAdapters.ArrayFunction zipper, SingleSource[] sources) {
        this.sources = sources;
        this.zipper = zipper;
    }

    @Override
    public final void subscribeActual(SingleObserver<? super R> observer) {
        SingleSource<? extends T>[] sourceArray = this.sources;
        // With zero sources the coordinator starts at 0 and already reports disposed, so
        // downstream gets onSubscribe but never a value or an error.
        int length = sourceArray.length;
        // A single source only needs its value mapped through the zipper.
        if (length == 1) {
            sourceArray[0].subscribe(new MappingSingle.MappingObserver<>(observer, new ZipMapper()));
            return;
        }
        ZipCoordinator<T, R> coordinator = new ZipCoordinator<>(observer, length, this.zipper);
        // onSubscribe comes before any source is subscribed, so a dispose from downstream stops
        // the loop before the remaining sources are subscribed.
        observer.onSubscribe(coordinator);
        int i = 0;
        while (i < length) {
            if (coordinator.isDisposed()) {
                return;
            }
            SingleSource<? extends T> source = sourceArray[i];
            // A null source fails the zip at its index: signalError disposes the inners of earlier
            // sources, and later sources are never subscribed.
            if (source == null) {
                coordinator.signalError(i, new NullPointerException("One of the sources is null"));
                return;
            } else {
                source.subscribe(coordinator.observers[i]);
                i++;
            }
        }
    }

    public final class ZipMapper implements ThrowingFunction<T, R> {
        @Override
        public final R apply(T value) throws Exception {
            // The lone value is wrapped in a one-element array, so the zipper sees the same shape
            // as on the multi-source path.
            R result = ZipSingleArray.this.zipper.apply(new Object[]{value});
            Preconditions.checkNotNull(result, "The zipper returned a null value");
            return result;
        }
    }

    // The counter holds the number of sources still pending; zero means finished or disposed.
    public static final class ZipCoordinator<T, R> extends AtomicInteger implements Disposable {
        public final SingleObserver<? super R> downstream;
        public final ZipInnerObserver<T>[] observers;
        public final Object[] values;
        public final ThrowingFunction<? super Object[], ? extends R> zipperFn;

        public ZipCoordinator(SingleObserver<? super R> downstream, int count, ThrowingFunction<? super Object[], ? extends R> zipperFn) {
            // For example, three sources start the count at 3, and the success that takes it to 0
            // emits.
            super(count);
            this.downstream = downstream;
            this.zipperFn = zipperFn;
            ZipInnerObserver[] innerObservers = new ZipInnerObserver[count];
            for (int k = 0; k < count; k++) {
                innerObservers[k] = new ZipInnerObserver<>(this, k);
            }
            this.observers = innerObservers;
            this.values = new Object[count];
        }

        public final void signalError(int index, Throwable e) {
            // getAndSet(0) lets only the first terminal event win; a later error finds 0 and goes
            // to SchedulerUtils.onError instead of downstream.
            if (getAndSet(0) > 0) {
                ZipInnerObserver<T>[] observers = this.observers;
                int length = observers.length;
                // Disposes every inner except the failing one: with 4 inners and index 1, inners
                // 0, 2 and 3 are disposed.
                for (int j = 0; j < index; j++) {
                    ZipInnerObserver<T> inner = observers[j];
                    inner.getClass();
                    DisposableHelper.dispose(inner);
                }
                while (true) {
                    index++;
                    if (index >= length) {
                        break;
                    }
                    ZipInnerObserver<T> inner = observers[index];
                    inner.getClass();
                    DisposableHelper.dispose(inner);
                }
                this.downstream.onError(e);
                return;
            }
            SchedulerUtils.onError(e);
        }

        @Override
        public final void dispose() {
            if (getAndSet(0) > 0) {
                ZipInnerObserver<T>[] observers = this.observers;
                int length = observers.length;
                for (int i = 0; i < length; i++) {
                    ZipInnerObserver<T> inner = observers[i];
                    inner.getClass();
                    DisposableHelper.dispose(inner);
                }
            }
        }

        @Override
        public final boolean isDisposed() {
            // Also true after all sources succeed, because the last success drops the count to 0.
            return get() <= 0;
        }
    }

    public static final class ZipInnerObserver<T> extends AtomicReference<Disposable> implements SingleObserver<T> {
        public final int index;
        public final ZipCoordinator<T, ?> parent;

        public ZipInnerObserver(ZipCoordinator<T, ?> parent, int index) {
            this.parent = parent;
            this.index = index;
        }

        @Override
        public final void onSubscribe(Disposable d) {
            DisposableHelper.setOnce(this, d);
        }

        @Override
        public final void onError(Throwable e) {
            this.parent.signalError(this.index, e);
        }

        @Override
        public final void onSuccess(T value) {
            ZipCoordinator<T, ?> coordinator = this.parent;
            int i = this.index;
            // Each inner writes only its own slot, and the decrement that follows makes these
            // writes visible to whichever inner reaches 0.
            coordinator.values[i] = value;
            // Only a decrement to exactly 0 emits. After an error or dispose the count is already
            // 0, so a late success takes it to -1 and is dropped.
            if (coordinator.decrementAndGet() == 0) {
                Object result;
                // A zipper exception or a null result is sent downstream as the error instead of a
                // success.
                try {
                    result = coordinator.zipperFn.apply(coordinator.values);
                    Preconditions.checkNotNull(result, "The zipper returned a null value");
                } catch (Throwable e) {
                    BundleUtils.throwIfFatal(e);
                    coordinator.downstream.onError(e);
                    return;
                }
                coordinator.downstream.onSuccess(result);
            }
        }
    }
}
