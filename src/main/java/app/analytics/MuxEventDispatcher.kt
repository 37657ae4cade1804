/*
 * Queues events onto the bus on the main dispatcher, passing a MarkReadyEvent only once unless
 * forced.
 */
package app.analytics

import events.Event
import events.EventQueue
import app.coroutines.AppCoroutineDispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import timber.log.Timber

class MuxEventDispatcher(
    private val muxEventBus: EventQueue,
    private val topLevelScope: CoroutineScope,
    private val appCoroutineDispatchers: AppCoroutineDispatchers,
) {
    /**
     * Set by the first MarkReadyEvent; nothing in this class clears it.
     */
    internal var sessionStarted = false

    /**
     * True only means dispatch was launched, not that it succeeded.
     */
    fun dispatch(event: Event, force: Boolean = false): Boolean {
        // Events of this type only go out once, unless forced.
        if (event is MarkReadyEvent) {
            if (sessionStarted && !force) return false
            sessionStarted = true
        }
        topLevelScope.launch(appCoroutineDispatchers.mainDispatcher) {
            try {
                muxEventBus.dispatch(event)
            } catch (throwable: Throwable) {
                Timber.tag("MuxEventDispatcher").e(throwable)
            }
        }
        return true
    }
}
