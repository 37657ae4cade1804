package app.auth.ui2

import eventlog.DroppedEvent

/**
 * Store of events waiting to be sent. Queries hand their cursor to a [Function].
 */
interface EventStore {

    fun interface Function {
        fun apply(t: Any?): Any?
    }

    /**
     * Counts the event with this id as dropped for the given reason; message names the event.
     */
    fun recordDroppedEvent(id: Int, reason: DroppedEvent.Reason, message: String?)
}
