package observers

import androidx.fragment.app.Fragment
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import lifecycle.launchOnViewLifecycle

/**
 * Hands each value of [flow] to [action] while the fragment's view is started.
 */
fun <T> observe(fragment: Fragment, flow: Flow<T>, action: suspend (T) -> Unit): Job =
    fragment.launchOnViewLifecycle {
        flow.collect { action(it) }
    }
