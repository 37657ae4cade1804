package app.util

import androidx.fragment.app.Fragment
import args.FragmentArgs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import lifecycle.launchOnViewLifecycle as launchOnView

/**
 * Helpers for fragments that talk to what hosts them.
 */
object FragmentExtensions {

    /**
     * What a screen was opened with: the navigation its route put in the fragment's arguments (the
     * slides popup casts it to its NavigationSlides).
     */
    fun findListener(fragment: Fragment): Any? = FragmentArgs.read(fragment)

    /**
     * Runs the block while the fragment's view is started; see [lifecycle.launchOnViewLifecycle].
     */
    fun launchOnViewLifecycle(fragment: Fragment, block: suspend CoroutineScope.() -> Unit): Job =
        launchOnView(fragment, block)
}
