/*
 * When the fragment is created, starts watching its view lifecycle owner with a
 * ViewBindingObserver that shares the same binding holder.
 */
package no.tv2.android.lib.commonui.util

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBinding
import observers.ViewBindingObserver
import app.host.BindingHolder

class FragmentViewBindingDelegateLifecycleListener(
    private val delegate: BindingHolder<ViewBinding>,
) : DefaultLifecycleObserver {
    override fun onCreate(owner: LifecycleOwner) {
        // Using the fragment as the LiveData owner ties the observer to the fragment's lifecycle,
        // so it is removed when the fragment is destroyed.
        delegate.fragment.viewLifecycleOwnerLiveData.observe(
            delegate.fragment,
            ViewBindingObserver(delegate),
        )
    }
}
