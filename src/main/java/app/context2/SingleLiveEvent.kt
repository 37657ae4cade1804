package app.context2

import androidx.annotation.MainThread
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import logging.Logger2
import java.util.concurrent.atomic.AtomicBoolean

/**
 * A lifecycle-aware observable that sends only new updates after subscription.
 */
class SingleLiveEvent<T> : MutableLiveData<T>() {

    private val pending = AtomicBoolean(false)

    @MainThread
    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {

        // Each value reaches only one observer, because the first wrapper to run clears the
        // pending flag.
        if (hasActiveObservers()) {
            Logger2.e("Multiple observers registered but only one will be notified of changes.")
        }

        // Deliver a value only if it was set since the last delivery
        super.observe(owner, Observer<T> { t ->
            if (pending.compareAndSet(true, false)) {
                observer.onChanged(t)
            }
        })
    }

    @MainThread
    override fun setValue(value: T?) {
        // The flag is set before dispatch so observers notified during super.setValue see the
        // value as pending.
        pending.set(true)
        super.setValue(value)
    }

    private companion object {
        const val START_VERSION = 0
    }
}
