package media.playback.events

import kotlinx.coroutines.CoroutineScope

/**
 * Gives the coroutine scope that work for the current playback runs in; cancelling it cancels
 * that work.
 */
interface ScopeProvider {
    val scope: CoroutineScope
}
