/*
 * Resets a fragment binding holder when the observed lifecycle is destroyed: it runs the optional
 * onDestroy callback, marks the holder unbound and drops the binding.
 */
package no.tv2.android.lib.commonui.util

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBinding
import app.host.BindingHolder

class FragmentViewBindingDelegateDestroyListener(
    private val delegate: BindingHolder<ViewBinding>,
) : DefaultLifecycleObserver {

    override fun onDestroy(owner: LifecycleOwner) {
        // Runs first, while the binding is still set, so the callback can still reach it.
        delegate.onDestroy?.invoke()
        delegate.isBound = false
        delegate.binding = null
    }
}
