/*
 * A lifecycle observer that overrides only the stop callback of its owner.
 */
package no.tv2.android.lib.commontoolkit.extensions

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

class DebouncedClickObserver : DefaultLifecycleObserver {
    override fun onStop(owner: LifecycleOwner) {
        throw NullPointerException()
    }
}
