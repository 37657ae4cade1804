package app.util

import androidx.fragment.app.Fragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import lifecycle.launchOnViewLifecycle as launchOnView

/**
 * Helpers for fragments that talk to what hosts them.
 */
object FragmentExtensions {

    /**
     * The object a fragment reports to: its parent fragment when it is nested, else its activity.
     * Null before the fragment is attached.
     */
    fun findListener(fragment: Fragment): Any? = fragment.parentFragment ?: fragment.activity

    /**
     * Runs the block while the fragment's view is started; see [lifecycle.launchOnViewLifecycle].
     */
    fun launchOnViewLifecycle(fragment: Fragment, block: suspend CoroutineScope.() -> Unit): Job =
        launchOnView(fragment, block)
}
