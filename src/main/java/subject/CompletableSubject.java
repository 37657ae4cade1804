/*
 * A Completable that is also a CompletableObserver: the first onComplete or onError it receives is
 * relayed to every subscriber present at that moment and replayed to anyone who subscribes later.
 * Subscribers live in a copy-on-write array swapped by compare-and-set. The TERMINATED sentinel
 * marks the end, and done lets only the first terminal call win, with later errors passed to
 * SchedulerUtils.onError.
 */
package subject;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import app.scheduler.SchedulerUtils;

import disposable.Disposable;

import xf.Completable;
import xf.CompletableObserver;

public final class CompletableSubject extends Completable implements CompletableObserver {

    /**
     * Both arrays are empty, so they are told apart by identity: EMPTY means no subscribers yet,
     * TERMINATED means none can be added.
     */
    public static final CompletableInner[] EMPTY = new CompletableInner[0];
    public static final CompletableInner[] TERMINATED = new CompletableInner[0];

    final AtomicReference<CompletableInner[]> observers = new AtomicReference(EMPTY);
    final AtomicBoolean done = new AtomicBoolean();
    /**
     * Written before observers is swapped to TERMINATED, so a subscriber that then sees TERMINATED
     * reads it here; null there means the subject completed.
     */
    Throwable error;

    @Override
    public void onSubscribe(Disposable disposable) {
        // An upstream arriving after termination is disposed at once.
        if(observers.get() == TERMINATED) {
            disposable.dispose();
        }
    }

    @Override
    public void onComplete() {
        if(done.compareAndSet(false, true)) {
            for(CompletableInner inner : observers.getAndSet(TERMINATED)) {
                inner.downstream.onComplete();
            }
        }
    }

    @Override
    public void onError(Throwable throwable) {
        if(throwable == null) throw new NullPointerException("onError called with null. Null values are generally not allowed in 2.x operators and sources.");
        if(done.compareAndSet(false, true)) {
            error = throwable;
            for(CompletableInner inner : observers.getAndSet(TERMINATED)) {
                inner.downstream.onError(throwable);
            }
        } else {
            SchedulerUtils.onError(throwable);
        }
    }

    @Override
    protected void subscribeActual(CompletableObserver observer) {
        CompletableInner inner = new CompletableInner(observer, this);
        // onSubscribe runs before the add, so the observer may dispose inner synchronously; that
        // dispose finds nothing to remove yet, hence the isDisposed check after adding.
        observer.onSubscribe(inner);
        boolean added;
        // Append the observer unless the subject has already terminated
        while(true) {
            CompletableInner[] current = observers.get();
            if(current == TERMINATED) {
                added = false;
                break;
            }
            int length = current.length;
            CompletableInner[] next = new CompletableInner[length + 1];
            System.arraycopy(current, 0, next, 0, length);
            next[length] = inner;
            if(observers.compareAndSet(current, next)) {
                added = true;
                break;
            }
        }
        if(added) {
            if(inner.isDisposed()) {
                remove(inner);
            }
        } else {
            // The subject terminated before the add, so the stored outcome is replayed directly.
            Throwable throwable = error;
            if(throwable != null) {
                observer.onError(throwable);
            } else {
                observer.onComplete();
            }
        }
    }

    /**
     * Rebuilds the array without inner and retries if another thread swapped it meanwhile. For [a,
     * b, c], removing b finds index 1, copies a, then copies c into slot 1, giving [a, c]. A
     * zero-length array, EMPTY or TERMINATED, returns at once, and an inner that is not found
     * leaves the array unchanged.
     */
    void remove(CompletableInner inner) {
        while(true) {
            CompletableInner[] current = observers.get();
            int length = current.length;
            if(length == 0) return;
            int index = -1;
            for(int i = 0; i < length; i++) {
                if(current[i] == inner) {
                    index = i;
                    break;
                }
            }
            if(index < 0) return;
            CompletableInner[] next;
            if(length == 1) next = EMPTY;
            else {
                next = new CompletableInner[length - 1];
                System.arraycopy(current, 0, next, 0, index);
                System.arraycopy(current, index + 1, next, index, length - index - 1);
            }
            if(observers.compareAndSet(current, next)) return;
        }
    }

    /**
     * The parent reference doubles as the disposed flag: null means disposed, and getAndSet(null)
     * lets remove run at most once even when dispose is called concurrently.
     */
    static final class CompletableInner extends AtomicReference<CompletableSubject> implements Disposable {
        final CompletableObserver downstream;

        CompletableInner(CompletableObserver observer, CompletableSubject parent) {
            downstream = observer;
            lazySet(parent);
        }

        @Override
        public void dispose() {
            CompletableSubject parent = getAndSet(null);
            if(parent != null) parent.remove(this);
        }

        @Override
        public boolean isDisposed() {
            return get() == null;
        }
    }

}
