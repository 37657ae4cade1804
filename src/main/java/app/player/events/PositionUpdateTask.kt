package app.player.events

import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.TimerTask

/**
 * Timer task that hands the current playing position to the listener.
 */
class PositionUpdateTask(
    private val listener: ExoEventListener,
) : TimerTask() {

    /**
     * Runs on the timer thread, so the work is handed to a coroutine.
     */
    override fun run() {
        // The snapshot is taken and checked on the main dispatcher, and only handling moves to IO.
        listener.playerScope.launch(listener.coroutineDispatchers.mainDispatcher) {
            val positionEvent = listener.snapshot()
                .takeIf { listener.isPositionEventValid(it) }

            // Skip if there is no valid position event
            if (positionEvent != null) {
                // The launched coroutine waits here until the event has been handled.
                withContext(listener.eventsCoroutineDispatchers.events) {
                    listener.handleEvent(positionEvent)
                }
            }
        }
    }
}
