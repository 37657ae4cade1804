/*
 * Multicasts each onNext item to the subscribers registered at that moment and relays the terminal
 * signal; items are not kept, so a late subscriber gets only the stored error or completion.
 * Subscribers sit in a copy-on-write array changed by compare-and-set in add and remove. The
 * TERMINATED sentinel ends subscription, and each PublishInner carries its own disposed flag so
 * emission can skip subscribers that disposed but remain in the array snapshot.
 */
package subject;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import app.scheduler.SchedulerUtils;

import disposable.Disposable;

import qe.Observable;

import xf.Observer;

public final class PublishSubject<T> extends Observable<T> {

    /**
     * Both are empty; identity distinguishes ended from merely having no subscribers.
     */
    public static final PublishInner[] TERMINATED = new PublishInner[0];
    public static final PublishInner[] EMPTY = new PublishInner[0];

    final AtomicReference<PublishInner<T>[]> observers = new AtomicReference(EMPTY);
    /**
     * Set before the array is swapped to TERMINATED, so subscribeActual can read it once add
     * fails; null there means completion.
     */
    Throwable error;

    @Override
    protected void subscribeActual(Observer<? super T> observer) {
        PublishInner<T> pk = new PublishInner(observer, this);
        // onSubscribe comes before add, so a dispose during it finds nothing to remove; the
        // isDisposed check after add cleans up that case.
        observer.onSubscribe(pk);
        if(add(pk)) {
            if(pk.isDisposed()) {
                remove(pk);
            }
        } else {
            Throwable throwable = error;
            if(throwable != null) {
                observer.onError(throwable);
            } else {
                observer.onComplete();
            }
        }
    }

    @Override
    public void onSubscribe(Disposable disposable) {
        if(observers.get() == TERMINATED) {
            disposable.dispose();
        }
    }

    @Override
    public void onNext(T item) {
        if(item == null) throw new NullPointerException("onNext called with null. Null values are generally not allowed in 2.x operators and sources.");
        // Iterates a snapshot: a subscriber added during the loop misses this item, and one
        // disposed after the snapshot is skipped by its flag.
        for(PublishInner<T> pk : observers.get()) {
            if(!pk.get()) {
                pk.downstream.onNext(item);
            }
        }
    }

    @Override
    public void onError(Throwable t) {
        if(t == null) throw new NullPointerException("onError called with null. Null values are generally not allowed in 2.x operators and sources.");

        if(observers.get() == TERMINATED) {
            SchedulerUtils.onError(t);
            return;
        }
        error = t;

        // Subscribers that disposed while still in the array get no callback; the error goes to
        // SchedulerUtils.onError once for each of them instead.
        for(PublishInner<T> pk : observers.getAndSet(TERMINATED)) {
            if(pk.get()) {
                SchedulerUtils.onError(t);
            } else {
                pk.downstream.onError(t);
            }
        }
    }

    @Override
    public void onComplete() {
        // A second onComplete, or one after onError, finds TERMINATED and does nothing.
        if(observers.get() != TERMINATED) {
            for(PublishInner<T> pk: observers.getAndSet(TERMINATED)) {
                if(!pk.get()) {
                    pk.downstream.onComplete();
                }
            }
        }
    }

    // Returns false if the subject has already terminated
    boolean add(PublishInner<T> pk) {
        while(true) {
            PublishInner<T>[] current = observers.get();
            if(current == TERMINATED) return false;
            int length = current.length;
            // Appends at the end: a two-element array becomes a three-element copy with pk at
            // index 2.
            PublishInner<T>[] next= new PublishInner[length + 1];
            System.arraycopy(current, 0, next, 0, length);
            next[length] = pk;
            if(observers.compareAndSet(current, next)) return true;
        }
    }

    void remove(PublishInner<T> pk) {
        while(true) {
            PublishInner<T>[] current = observers.get();
            // Removal after termination or from the empty state returns at once, and a pk that is
            // not found leaves the array unchanged.
            if(current == TERMINATED || current == EMPTY) return;
            int length = current.length;
            int index = -1;
            for(int i = 0; i < length; i++) {
                if(current[i] == pk) {
                    index = i;
                    break;
                }
            }
            if(index < 0) return;
            PublishInner<T>[] next;
            if(length == 1) next = EMPTY;
            else {
                next = new PublishInner[length - 1];
                System.arraycopy(current, 0, next, 0, index);
                System.arraycopy(current, index + 1, next, index, length - index - 1);
            }
            if(observers.compareAndSet(current, next)) return;
        }
    }

    /**
     * The boolean itself is the disposed flag, and compareAndSet(false, true) in dispose lets
     * remove run only once.
     */
    static final class PublishInner<T> extends AtomicBoolean implements Disposable {
        final Observer<? super T> downstream;
        final PublishSubject<T> parent;

        public PublishInner(Observer<? super T> observer, PublishSubject<T> parent) {
            downstream = observer;
            this.parent = parent;
        }

        @Override
        public void dispose() {
            if(this.compareAndSet(false, true)) {
                parent.remove(this);
            }
        }

        @Override
        public boolean isDisposed() {
            return get();
        }
    }
}
