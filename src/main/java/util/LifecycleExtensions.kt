package util

import androidx.fragment.app.Fragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import lifecycle.launchOnViewLifecycle

/**
 * Coroutines tied to a fragment's view.
 */
object LifecycleExtensions {
    /** Runs the block while the fragment's view is started; see [launchOnViewLifecycle]. */
    @JvmStatic
    fun withViewLifecycleScope(fragment: Fragment, block: suspend CoroutineScope.() -> Unit): Job =
        fragment.launchOnViewLifecycle(block)
}
