package lifecycle

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Runs the block in the scope of the fragment's view each time the view is started, and cancels it
 * when the view is stopped; it ends for good when the view is destroyed. Call it once the view
 * exists (from onViewCreated on).
 */
fun Fragment.launchOnViewLifecycle(block: suspend CoroutineScope.() -> Unit): Job {
    val owner = viewLifecycleOwner
    return owner.lifecycleScope.launch {
        owner.repeatOnLifecycle(Lifecycle.State.STARTED, block)
    }
}

/** Same as [Fragment.launchOnViewLifecycle], with the fragment passed in. */
@JvmName("launchOnViewLifecycleOf")
fun launchOnViewLifecycle(fragment: Fragment, block: suspend CoroutineScope.() -> Unit): Job =
    fragment.launchOnViewLifecycle(block)

/** Same as [Fragment.launchOnViewLifecycle]. */
fun Fragment.launchWithViewLifecycle(block: suspend CoroutineScope.() -> Unit): Job = launchOnViewLifecycle(block)

/** Same as [Fragment.launchOnViewLifecycle]. */
fun Fragment.launchInViewScope(block: suspend CoroutineScope.() -> Unit): Job = launchOnViewLifecycle(block)

/** Same as [Fragment.launchOnViewLifecycle]. */
fun Fragment.launchInLifecycle(block: suspend CoroutineScope.() -> Unit): Job = launchOnViewLifecycle(block)

/** Same as [Fragment.launchOnViewLifecycle], with the fragment passed in. */
@JvmName("launchInLifecycleOf")
fun launchInLifecycle(fragment: Fragment, block: suspend CoroutineScope.() -> Unit): Job =
    fragment.launchOnViewLifecycle(block)

/** Same as [Fragment.launchOnViewLifecycle]. */
fun Fragment.launchAndRepeatWithViewLifecycle(block: suspend CoroutineScope.() -> Unit): Job =
    launchOnViewLifecycle(block)

/** Same as [Fragment.launchOnViewLifecycle]. */
fun Fragment.launchOnView(block: suspend CoroutineScope.() -> Unit): Job = launchOnViewLifecycle(block)
