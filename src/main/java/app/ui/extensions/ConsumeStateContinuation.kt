package app.ui.extensions

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Runs [block] each time the view lifecycle reaches STARTED and cancels it when it stops.
fun Fragment.consumeState(block: suspend CoroutineScope.() -> Unit) {
    // The loop is tied to the view lifecycle, so this must be called only once the fragment's view
    // exists.
    viewLifecycleOwner.lifecycleScope.launch {
        viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            block()
        }
    }
}
