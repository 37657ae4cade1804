package app.host

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.viewbinding.ViewBinding
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty
import no.tv2.android.lib.commonui.util.FragmentViewBindingDelegateLifecycleListener

/**
 * Holds a fragment's view binding: made from the fragment's view on first read, and dropped when
 * the view is destroyed (after [onDestroy] has run), so a new view gets a new binding.
 */
class BindingHolder<T : ViewBinding>(
    val fragment: Fragment,
    private val viewBindingFactory: (View) -> T,
    var onDestroy: (() -> Unit)? = null,
) : ReadOnlyProperty<Fragment, T> {

    var binding: T? = null

    var isBound = false

    init {
        @Suppress("UNCHECKED_CAST")
        fragment.lifecycle.addObserver(FragmentViewBindingDelegateLifecycleListener(this as BindingHolder<ViewBinding>))
    }

    override fun getValue(thisRef: Fragment, property: KProperty<*>): T {
        binding?.let { return it }
        val lifecycle = fragment.viewLifecycleOwner.lifecycle
        check(lifecycle.currentState.isAtLeast(Lifecycle.State.INITIALIZED)) {
            "Should not read the binding when the fragment's view is destroyed."
        }
        return viewBindingFactory(thisRef.requireView()).also {
            binding = it
            isBound = true
        }
    }
}
