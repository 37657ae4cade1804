/*
 * A lifecycle observer that also acts as a coroutine scope and receives each lifecycle event its
 * owner reports.
 */
package no.tv2.android.lib.commontoolkit.extensions

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope

internal class LiveLauncherObserver : LifecycleEventObserver, CoroutineScope {
    override val coroutineContext: CoroutineContext
        get() = throw NullPointerException()


    override fun onStateChanged(
        source: LifecycleOwner,
        event: Lifecycle.Event
    ) {
        // Only ON_DESTROY is handled; every other event falls into the empty branch and is
        // ignored.
        when (event) {
            Lifecycle.Event.ON_DESTROY -> throw NullPointerException()
            else -> {}
        }

    }
}
