package observers

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.viewbinding.ViewBinding
import app.host.BindingHolder
import no.tv2.android.lib.commonui.util.FragmentViewBindingDelegateDestroyListener

/**
 * Follows the fragment's view lifecycles: each new view gets a listener that drops the binding
 * when that view is destroyed.
 */
class ViewBindingObserver(
    private val delegate: BindingHolder<ViewBinding>,
) : Observer<LifecycleOwner?> {

    override fun onChanged(value: LifecycleOwner?) {
        value?.lifecycle?.addObserver(FragmentViewBindingDelegateDestroyListener(delegate))
    }
}
